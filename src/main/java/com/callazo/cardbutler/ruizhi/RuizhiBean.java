package com.callazo.cardbutler.ruizhi;

/**
 * @describe:睿智认证的bean
 */
public class RuizhiBean {
}
