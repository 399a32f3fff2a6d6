/*
 * Tags an auth event with an int origin code; the no-argument constructor leaves from at 0.
 */
package com.callazo.cardbutler.model.eventbus;

public class AuthEvent {
    public int from;
    public AuthEvent() {
    }

    public AuthEvent(int from) {
        this.from = from;
    }
}
