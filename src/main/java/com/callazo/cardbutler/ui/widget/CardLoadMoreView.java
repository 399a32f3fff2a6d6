/*
 * Footer for the list adapter's load-more feature; one text view in one layout stands for the
 * loading, failed and ended states alike.
 */
package com.callazo.cardbutler.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.callazo.cardbutler.R;

public class CardLoadMoreView extends LoadMoreView {
    @Override public int getLayoutId() {
        return R.layout.item_play_card_footer1_layout;
    }

    @Override protected int getLoadingViewId() {
        // All three state getters return this id, so showing any state shows this same view.
        return R.id.view_tv;
    }

    @Override protected int getLoadFailViewId() {
        return R.id.view_tv;
    }

    @Override protected int getLoadEndViewId() {
        return R.id.view_tv;
    }
}
