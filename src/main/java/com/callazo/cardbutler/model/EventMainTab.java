/*
 * Carries one flag, read and written unchanged; it stays false until setVisible(true) runs.
 */
package com.callazo.cardbutler.model;

public class EventMainTab {
    /**
     * 是否切换到主页
     */
    boolean isVisible;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
