/*
 * Adds nothing to ButlerCommonBean and exists only as a separate response type.
 */
package com.callazo.cardbutler.model.bean;

public class UserDevice extends ButlerCommonBean {
}
