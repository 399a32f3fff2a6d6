/*
 * Field-less class with an explicit empty constructor; only the type itself signals the request.
 */
package com.callazo.cardbutler.model.eventbus;

public class CloseWebViewPagerEvent {

    public CloseWebViewPagerEvent() {

    }
}
