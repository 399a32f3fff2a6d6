package com.callazo.cardbutler.model;

/**
 * Event asking the tab page to reload.
 */
public class RefreshPage {
}
