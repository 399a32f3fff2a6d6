/*
 * Connects the share-choose screen's views to fields of the target activity and sends clicks on
 * the share button and link row to its onClick. The constructor looks up each view in source by id
 * and fails if one is absent. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind then nulls the target's fields so the activity no longer holds the view tree,
 * and it can run only once.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ShareChooseActivity_ViewBinding<T extends ShareChooseActivity>
        implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor;
     * chooseLinkLayoutView serves the same purpose for the link row.
     */
    private View chooseShareBtnView;

    private View chooseLinkLayoutView;

    @UiThread
    public ShareChooseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.posterList = Utils.findRequiredViewAsType(source, R.id.poster_list, "field 'posterList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.choose_share_btn, "field 'chooseShareBtn' and method 'onClick'");
        target.chooseShareBtn = Utils.castView(view, R.id.choose_share_btn, "field 'chooseShareBtn'", Button.class);
        chooseShareBtnView = view;
        // The debounced listener ignores rapid repeat taps. Both clickable views call the same
        // target.onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_link_layout, "field 'chooseLinkLayout' and method 'onClick'");
        target.chooseLinkLayout = Utils.castView(view, R.id.choose_link_layout, "field 'chooseLinkLayout'", RelativeLayout.class);
        chooseLinkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.chooseLinkImg = Utils.findRequiredViewAsType(source, R.id.choose_link_img, "field 'chooseLinkImg'", ImageView.class);
        target.chooseLinkTitle = Utils.findRequiredViewAsType(source, R.id.choose_link_title, "field 'chooseLinkTitle'", TextView.class);
        target.shareType1HintTv = Utils.findRequiredViewAsType(source, R.id.share_type1_hint_tv, "field 'shareType1HintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of touching views whose references were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.posterList = null;
        target.chooseShareBtn = null;
        target.chooseLinkLayout = null;
        target.chooseLinkImg = null;
        target.chooseLinkTitle = null;
        target.shareType1HintTv = null;

        // Listeners are detached as well as fields nulled, because each anonymous listener holds a
        // reference to the target.
        chooseShareBtnView.setOnClickListener(null);
        chooseShareBtnView = null;
        chooseLinkLayoutView.setOnClickListener(null);
        chooseLinkLayoutView = null;

        this.target = null;
    }
}
