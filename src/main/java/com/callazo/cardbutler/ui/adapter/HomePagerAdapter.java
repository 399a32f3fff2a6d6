/*
 * Pages a replaceable list of fragments through FragmentStatePagerAdapter. setFragments swaps the
 * list. getItemPosition always returns POSITION_NONE, so the pager drops and re-creates every page
 * on notifyDataSetChanged instead of keeping pages from the old list.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private int cachedCount;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is held by reference. A null argument throws NullPointerException at size(). The
     * pager picks up the new list only after notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        cachedCount = fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
