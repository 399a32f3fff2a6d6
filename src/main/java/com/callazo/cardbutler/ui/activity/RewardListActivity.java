/*
 * Reward list screen with three tabs, each backed by its own fragment class. initViews styles the
 * title bar and makes its left area finish the activity. initData2 builds the tab strip, links it
 * to the ViewPager, installs the fragment adapter and selects the tab given by the "index" extra.
 * Tab titles and TabInfo entries are held in two separate lists whose positions must line up,
 * because the strip reads titles by index and the adapter builds pages from the TabInfo entries.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.model.bean.TabInfo;
import com.callazo.cardbutler.ui.adapter.FirstPageFragmentAdapter;
import com.callazo.cardbutler.ui.fragment.ApplyCardRewardListFragment;
import com.callazo.cardbutler.ui.fragment.InviteRewardListFragment;
import com.callazo.cardbutler.ui.fragment.LoansRewardFragment;
import com.callazo.cardbutler.ui.widget.FirstPagerTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 奖励列表
 */
public class RewardListActivity extends CustomActivity {
    @BindView(R.id.magic_indicator2)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mPager;

    List<Fragment> fragments = new ArrayList<>();
    private FirstPageFragmentAdapter pagerAdapter;

    /**
     * Titles in display order; position n must match the TabInfo with index n added in
     * initRewardTabs, so adding a tab means adding to both lists.
     */
    private static final String[] TAB_TITLES = new String[]{"邀请奖励", "办卡奖励", "备用金奖励"};
    private List<String> tabTitleList = Arrays.asList(TAB_TITLES);
    private ArrayList<TabInfo> tabInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_list;
    }

    @Override
    protected void initViews() {
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.bg_white));

        RelativeLayout left = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RewardListActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.titler_bar_reward_list_string);
    }

    @Override
    protected void initData2() {
        initRewardTabs();
    }


    /**
     * 初始化奖励标签页
     */
    private void initRewardTabs() {
        // Each entry pairs a page position with the fragment class that the adapter creates for
        // that page.
        tabInfos.add(new TabInfo(0, InviteRewardListFragment.class));
        tabInfos.add(new TabInfo(1, ApplyCardRewardListFragment.class));
        tabInfos.add(new TabInfo(2, LoansRewardFragment.class));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, so it must equal the number of TabInfo
                // entries given to the adapter.
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FirstPagerTitleView simplePagerTitleView = new FirstPagerTitleView(context);
                simplePagerTitleView.setText(tabTitleList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.font_light_gray));
                // Normal and selected titles share size 15 and differ only in color and boldness.
                simplePagerTitleView.setNormalFontSize(15);
                simplePagerTitleView.setSelectedFontSize(15);

                simplePagerTitleView.setSelectBold(true);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.font_black_gray));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the binding below then moves the
                        // indicator as well.
                        mPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);

                // The indicator is a 2dp red line, inset by 10dp on each side of the selected
                // title.
                indicator.setColors(getResources().getColor(R.color.font_new_red));
                indicator.setLineHeight(UIUtil.dip2px(RewardListActivity.this, 2));
                indicator.setXOffset(UIUtil.dip2px(RewardListActivity.this, 10));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The container is read after setNavigator, which is when the navigator builds it.
        // Dividers are drawn only between titles, padded 15dp, using the splitter drawable.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlight follows swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mPager);

        pagerAdapter = new FirstPageFragmentAdapter(RewardListActivity.this, getSupportFragmentManager(), tabInfos);
        // An offscreen limit equal to the tab count keeps all three fragments alive while
        // switching tabs.
        mPager.setOffscreenPageLimit(tabInfos.size());
        mPager.setAdapter(pagerAdapter);

        // The starting tab comes from the "index" extra and defaults to the first tab; false
        // switches without the scroll animation, and ViewPager clamps an index past the last tab.
        int index = getIntent().getIntExtra("index", 0);
        mPager.setCurrentItem(index, false);
    }


    /**
     * Bound to no view ids; it only passes the view to analytics tracking.
     */
    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
