package com.callazo.cardbutler.model;

/**
 * Event asking for the user's login state to be read again.
 */
public class RefreshUserInfo {
}
