/*
 * Binds CommercialFragment's views and its title-bar click for Butter Knife. The constructor looks
 * up each required view in the source layout, writes it into the target's fields, and wires the
 * left title-bar layout to target.onClick through a debouncing listener; unbind reverses this by
 * nulling every bound field, detaching the listener and clearing target.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.WankaWebView;

public class CommercialFragment_ViewBinding<T extends CommercialFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View titlebarLeftLayoutView;

    @UiThread
    public CommercialFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired helpers throw when an id is absent from the layout, so a layout missing
        // any of these views fails at bind time.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.commercial_web, "field 'mWebView'", WankaWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_left_layout, "field 'titlebar_left_layout' and method 'onClick'");
        target.titlebar_left_layout = Utils.castView(view, R.id.titlebar_left_layout, "field 'titlebar_left_layout'", RelativeLayout.class);
        titlebarLeftLayoutView = view;
        // The debouncing listener drops clicks that follow another too quickly, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
        target.title_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.title_bar_title_tv, "field 'title_bar_title_tv'", TextView.class);
        target.titlebar_back_img = Utils.findRequiredViewAsType(source, R.id.titlebar_back_img, "field 'titlebar_back_img'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.titlebar_left_layout = null;
        target.title_bar = null;
        target.title_bar_title_tv = null;
        target.titlebar_back_img = null;
        target.progressBar = null;

        titlebarLeftLayoutView.setOnClickListener(null);
        titlebarLeftLayoutView = null;

        this.target = null;
    }
}
