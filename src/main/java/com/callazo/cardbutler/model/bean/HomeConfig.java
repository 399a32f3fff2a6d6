/*
 * Groups a CardRgigts object, a list of HomeHeaderTabConfig activities and one HomeCardConfig
 * under a public data field.
 */
package com.callazo.cardbutler.model.bean;

import java.util.ArrayList;

public class HomeConfig extends ButlerCommonBean {
    public DataBean data;
    public static class DataBean{
        public CardRgigts cardRights;
        public ArrayList<HomeHeaderTabConfig> activitys;
        public HomeCardConfig card;
    }
}
