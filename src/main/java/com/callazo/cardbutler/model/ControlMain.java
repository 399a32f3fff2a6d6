package com.callazo.cardbutler.model;

/**
 * Event asking the main screen to switch to the tab with this index.
 */
public class ControlMain {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
