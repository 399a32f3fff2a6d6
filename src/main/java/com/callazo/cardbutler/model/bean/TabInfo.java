package com.callazo.cardbutler.model.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a fragment pager: its index and the fragment class to create for it. fragment holds
 * the instance the pager attached.
 */
public class TabInfo {

    private int id;
    private Class<? extends Fragment> clss;
    public Fragment fragment;

    public TabInfo(int id, Class<? extends Fragment> clss) {
        this.id = id;
        this.clss = clss;
    }

    public Fragment createFragment() {
        try {
            fragment = clss.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
