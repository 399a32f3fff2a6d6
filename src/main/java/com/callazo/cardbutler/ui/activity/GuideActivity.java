/*
 * Shows a full-screen, four-page swipeable introduction with a row of dot indicators, then moves
 * on to the main screen. initData2 inflates every page and dot once and hooks page selection to
 * setIndicator. The inner adapter never inflates anything; it only attaches and detaches views
 * already held in pages, so pages must be filled before the pager asks for items.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends CustomActivity {


    public static final String TAG = "GuideActivity";

    /**
     * One dot per page, matched to pages by index; both hold four entries, and setIndicator relies
     * on that match.
     */
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;

    private List<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Besides supplying the layout id, this switches this activity's window to full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    protected void initData2() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        GuideViewPager viewPagerAdapter = new GuideViewPager();
        // Fills pages before setAdapter below, so the pager's first getCount already sees four
        // pages.
        initData();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData() {
        // Meant to run once: a second call would rebuild the four dots but append four more views
        // to pages, putting the two out of step.
        indicators = new ImageView[4];
        pages.add(LayoutInflater.from(this).inflate(R.layout.item_pager1, null));
        pages.add(LayoutInflater.from(this).inflate(R.layout.item_pager2, null));
        pages.add(LayoutInflater.from(this).inflate(R.layout.item_pager4, null));
        pages.add(LayoutInflater.from(this).inflate(R.layout.item_pager3, null));
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(this);
            // Page 0 is shown first, so its dot starts selected; each later dot gets a 36-pixel
            // left margin to space the row.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_selected);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_unselected);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(36, 0, 0, 0);
                indicators[i].setLayoutParams(params);
            }
            indicatorLayout.addView(indicators[i]);
        }
    }


    private class GuideViewPager extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Attaches the kept view and returns that same view as the page key, which
            // isViewFromObject then matches by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Takes a View so it can serve as a click handler; records that the first launch is done
     * before opening the main screen, then finishes so Back does not return to the guide.
     */
    public void experienceNow(View view) {
        SPUtils.markFirstLaunchDone(this);
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        finish();
    }

    public void setIndicator(int position) {
        for (int c = 0; c < indicators.length; c++) {
            // Marks every dot selected, then resets all but position; for example, position 2
            // leaves dots 0, 1 and 3 unselected and dot 2 selected.
            indicators[c].setBackgroundResource(R.drawable.ic_indicators_selected);
            if (position == c) {
                continue;
            } else {
                indicators[c].setBackgroundResource(R.drawable.ic_indicators_unselected);
            }
        }
    }


}
