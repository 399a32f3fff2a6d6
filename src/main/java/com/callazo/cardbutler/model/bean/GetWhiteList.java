/*
 * Extends CommonBean with a string code and a plain int data value, which is 0 if unset.
 */
package com.callazo.cardbutler.model.bean;

public class GetWhiteList extends CommonBean {
    public String code;
    public int data;
}
