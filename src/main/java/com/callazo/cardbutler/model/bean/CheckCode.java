package com.callazo.cardbutler.model.bean;

/**
 * @description:验证验证码是否正确
 */
public class CheckCode extends ButlerCommonBean {

}
