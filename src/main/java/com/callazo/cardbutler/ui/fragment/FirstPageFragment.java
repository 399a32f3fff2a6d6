package com.callazo.cardbutler.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.model.bean.TabInfo;
import com.callazo.cardbutler.ui.adapter.FirstPageFragmentAdapter;

import java.util.ArrayList;

/**
 * 首页: the home tab, whose pager holds the home bill list and the news.
 */
public class FirstPageFragment extends CustomFragment {

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_page;
    }

    @Override
    protected void initData() {
        if (tabs.isEmpty()) {
            tabs.add(new TabInfo(0, BillListFragment.class));
            tabs.add(new TabInfo(1, NewsFragment.class));
        }
    }

    @Override
    protected void initViews(View rootView) {
        pager = (ViewPager) rootView.findViewById(R.id.first_page_pager);
        pager.setAdapter(new FirstPageFragmentAdapter(getContext(), getChildFragmentManager(), tabs));
    }

    /** Shows the page at this index ("firstPageIndex"); an index outside the pager changes nothing. */
    public void showPage(int index) {
        if (pager != null && index >= 0 && index < tabs.size()) {
            pager.setCurrentItem(index, false);
        }
    }
}
