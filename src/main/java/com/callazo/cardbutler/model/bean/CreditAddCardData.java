/*
 * Adds one public data field of type CreditCardDataBean to ButlerCommonBean.
 */
package com.callazo.cardbutler.model.bean;

public class CreditAddCardData extends ButlerCommonBean {
    public CreditCardDataBean data;

}
