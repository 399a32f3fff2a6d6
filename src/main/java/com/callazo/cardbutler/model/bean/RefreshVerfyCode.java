/*
 * Adds no members to ButlerCommonBean and only gives that base its own type.
 */
package com.callazo.cardbutler.model.bean;

public class RefreshVerfyCode extends ButlerCommonBean {
}
