/*
 * Shows a rotating news headline in two text views. setData stores the list and starts a ticker
 * that advances a shared index, swaps which views are visible with slide animations and writes the
 * current title into the visible ones. The ticker repeats every 3 seconds only while the list
 * holds more than one item. getIndex and getNewsId read the index the ticker last moved to.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.LeadNews;

import java.util.ArrayList;

public class HomeNewsLayout extends RelativeLayout {

    /**
     * -1 means no item has been shown yet; the first tick moves it to 0.
     */
    private int currentIndex = -1;
    private ArrayList<LeadNews.DataBean> news;
    /**
     * Kept so a later setData can remove the pending run before posting a new one.
     */
    private Runnable ticker;

    public HomeNewsLayout(Context context) {
        this(context, null);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr, 0);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflateLayout();
    }

    private void inflateLayout() {
        View relativeLayout = LayoutInflater.from(getContext()).inflate(R.layout.wokong_news_layout, this, false);
        addView(relativeLayout);
    }

    public void setData(ArrayList<LeadNews.DataBean> news) {

        this.news = news;
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Null or empty data posts no ticker.
        if(news==null||news.isEmpty()){

            return;
        }

        // The first switch happens 1000 ms after data is set; a ticker from earlier data stops.
        removeCallbacks(ticker);
        postDelayed(ticker = new Runnable() {
            @Override
            public void run() {
                // The index wraps to 0 past the end, e.g. with 3 items it runs 0, 1, 2, 0.
                currentIndex++;
                if (currentIndex >= news.size()) {
                    currentIndex = 0;
                }

                TextView tips = (TextView) findViewById(R.id.tv_select_num_tip);
                TextView tipsTime = (TextView) findViewById(R.id.tv_time_tip);

                // Each tick flips the visibility of both views, so a view shown on one tick is
                // hidden on the next.
                tips.setVisibility(tips.getVisibility() == VISIBLE ? GONE : VISIBLE);
                tipsTime.setVisibility(tipsTime.getVisibility() == VISIBLE ? GONE : VISIBLE);

                // The animation follows the new visibility: a view that just became visible slides
                // in from the bottom, and one that just became hidden slides out at the top.
                Animation animation = AnimationUtils.loadAnimation(getContext(),tips.getVisibility() == VISIBLE?R.anim.slide_bottom_in:R.anim.slide_top_out);
                Animation animation2 = AnimationUtils.loadAnimation(getContext(),tipsTime.getVisibility() == VISIBLE?R.anim.slide_bottom_in:R.anim.slide_top_out);
                tips.startAnimation(animation);
                tipsTime.startAnimation(animation2);
                // With a single item the ticker runs once and is not posted again.
                if(news.size()>1){
                    postDelayed(this, 3000);
                }

                if(tips.getVisibility() == VISIBLE){
                    tips.setText(news.get(currentIndex).title);
                }

                if(tipsTime.getVisibility() == VISIBLE){
                    tipsTime.setText(news.get(currentIndex).title);
                }
            }
        }, 1000);
    }

    public int getIndex() {
        return currentIndex;
    }

    /**
     * Returns the current item's id, or an empty string when the lookup throws, such as before the
     * first tick while the index is still -1 or when no data was set.
     */
    public String getNewsId() {
        String newsId;
        try {
            newsId = news.get(currentIndex).newsId;
        }catch (Exception e){
            e.printStackTrace();
            newsId = "";
        }
        return newsId;
    }
}
