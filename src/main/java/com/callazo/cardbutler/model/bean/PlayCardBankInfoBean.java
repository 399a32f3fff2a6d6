/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.callazo.cardbutler.model.bean;

public class PlayCardBankInfoBean {
}
