/*
 * Carries one public show flag, set at construction and also writable directly.
 */
package com.callazo.cardbutler.model.eventbus;

public class CloseFlootViewEvent {

    public boolean isShow;

    public CloseFlootViewEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
