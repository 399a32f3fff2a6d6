/*
 * Pages a list of TabInfo entries as fragments through FragmentStatePagerAdapter. getItem asks the
 * tab at a position to create its fragment. instantiateItem writes back into that tab whichever
 * fragment the pager actually attaches, so the tab keeps a reference to the live page.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.callazo.cardbutler.model.bean.TabInfo;

import java.util.ArrayList;

public class FirstPageFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<TabInfo> tabs	= null;

    Context context;

    public FirstPageFragmentAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int pos) {
        // A null list, a position past the end or a null tab all give null instead of a fragment.
        if (tabs != null && pos < tabs.size()) {
            TabInfo mTabInfo = tabs.get(pos);
            if (mTabInfo != null) {
                return mTabInfo.createFragment();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return tabs!= null && tabs.size()>0?tabs.size():0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super.instantiateItem can return a fragment restored from saved state without calling
        // getItem, so the result is stored rather than the one createFragment built. This runs
        // only for positions below getCount, so tabs is not null here.
        tabs.get(position).fragment = (Fragment) super.instantiateItem(container, position);
        return tabs.get(position).fragment;
    }
}
