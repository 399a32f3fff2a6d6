package com.callazo.cardbutler.web;

/**
 * Told when WebUtils.logout has logged the user out.
 */
public interface LoginListener {
    void onLogout();
}
