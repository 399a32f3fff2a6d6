/*
 * Carries a public show flag; the no-argument constructor leaves it false.
 */
package com.callazo.cardbutler.model.eventbus;

public class HomeDialogEvent {

    public boolean isShow;

    public HomeDialogEvent() {
    }

    public HomeDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
