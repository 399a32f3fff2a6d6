package com.megvii.demo.bean.point;

/**
 * One event log entry, as held by RequestenvBean.
 */
public class EventBean {
}
