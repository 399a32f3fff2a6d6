/*
 * Root intercept type; every subclass defines how to start login.
 */
package com.callazo.cardbutler.interc;

public abstract class BaseIntercept {

    public abstract void login();
}
