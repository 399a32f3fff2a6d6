/*
 * Wires the views of BankProcessActivity into its fields and its tv_go_first click into onClick,
 * and unbind undoes that wiring. The constructor needs a fully inflated layout, because each
 * required lookup fails when its id is missing.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

import pl.droidsonroids.gif.GifImageView;

public class BankProcessActivity_ViewBinding<T extends BankProcessActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View goFirstView;

    @UiThread()
    public BankProcessActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mGifBg = Utils.findRequiredViewAsType(source, R.id.gif_bg, "field 'mGifBg'", GifImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_go_first, "field 'tv_go_first' and method 'onClick'");
        target.tv_go_first = Utils.castView(view, R.id.tv_go_first, "field 'tv_go_first'", TextView.class);
        goFirstView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onClick once.
        goFirstView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bankProcessResult = Utils.findRequiredViewAsType(source, R.id.bank_process_result, "field 'bankProcessResult'", TextView.class);
        target.bankProcessBar = Utils.findRequiredViewAsType(source, R.id.bank_process_bar, "field 'bankProcessBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mGifBg = null;
        target.tv_go_first = null;
        target.bankProcessResult = null;
        target.bankProcessBar = null;

        goFirstView.setOnClickListener(null);
        goFirstView = null;
        this.target = null;
    }
}
