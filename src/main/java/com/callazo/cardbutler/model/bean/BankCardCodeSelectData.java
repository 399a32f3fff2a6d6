/*
 * Adds one public CreditCardDataBean field to ButlerCommonBean, read and written directly.
 */
package com.callazo.cardbutler.model.bean;

public class BankCardCodeSelectData extends ButlerCommonBean {

    public CreditCardDataBean data;
}
