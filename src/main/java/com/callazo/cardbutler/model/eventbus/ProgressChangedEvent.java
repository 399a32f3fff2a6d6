/*
 * Pairs an int progress value with a page string. The int defaults to 0 and the string to null
 * until set, and nothing limits the progress range.
 */
package com.callazo.cardbutler.model.eventbus;

public class ProgressChangedEvent {

    int newProgress;
    String page;

    public int getNewProgress() {
        return newProgress;
    }

    public void setNewProgress(int newProgress) {
        this.newProgress = newProgress;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
