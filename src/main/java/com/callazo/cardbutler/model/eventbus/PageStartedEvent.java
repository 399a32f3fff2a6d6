/*
 * Carries a URL string, which stays null until setUrl is called.
 */
package com.callazo.cardbutler.model.eventbus;

public class PageStartedEvent {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
