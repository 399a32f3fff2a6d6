/*
 * Holds one type string, which stays null until setType is called.
 */
package com.callazo.cardbutler.model.eventbus;

public class LoadAppCameraEvent {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
