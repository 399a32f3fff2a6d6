/*
 * Carries a single Interaction that is null until set. The field is package-private, so code in
 * the same package can also assign it directly.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.Interaction;

public class AppUrlEvent {


    Interaction interaction;

    public Interaction getInteraction() {
        return interaction;
    }

    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }
}
