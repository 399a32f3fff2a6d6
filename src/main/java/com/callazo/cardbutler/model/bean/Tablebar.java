/*
 * ButlerCommonBean whose DataBean holds a position int and four TablebarData slots, one for each
 * named tab.
 */
package com.callazo.cardbutler.model.bean;

public class Tablebar extends ButlerCommonBean{

    public DataBean data;

    public static class DataBean {
        public int position;
        public TablebarData tabbarLoan;
        public TablebarData tabbarMine;
        public TablebarData tabbarCard;
        public TablebarData tabbarHome;
    }
}
