/*
 * Carries one tab index given at construction. The value is stored without a bounds check, so a
 * receiver must verify it against its own tab count.
 */
package com.callazo.cardbutler.model.eventbus;

public class TabindexChangeEventbus {


    int mTabIndex;

    public TabindexChangeEventbus(int mTabIndex) {
        this.mTabIndex = mTabIndex;
    }

    public int getmTabIndex() {
        return mTabIndex;
    }

    public void setmTabIndex(int mTabIndex) {
        this.mTabIndex = mTabIndex;
    }
}
