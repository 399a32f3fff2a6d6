/*
 * One card entry: an image URL, an isLocal flag, a title and a link URL, all public fields.
 */
package com.callazo.cardbutler.model.bean;

public class HomeCardConfig {
    public String imageUrl;
    public boolean isLocal;
    public String title;
    public String linkUrl;
}
