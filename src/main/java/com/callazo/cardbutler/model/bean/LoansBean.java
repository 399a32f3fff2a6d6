package com.callazo.cardbutler.model.bean;

/**
 * 账单列表里的一笔借款；列表只整体传递，不读其中字段
 */
public class LoansBean {
}
