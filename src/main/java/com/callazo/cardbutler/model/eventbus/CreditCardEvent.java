/*
 * Wraps an Android Bundle. The constructor stores the given reference, and the public field can be
 * reassigned.
 */
package com.callazo.cardbutler.model.eventbus;

import android.os.Bundle;

public class CreditCardEvent {

    public CreditCardEvent(Bundle data) {
        this.data = data;
    }

    public Bundle data;
}
