/*
 * Binds wanka_cards_layout to the target's field and attaches debounced click listeners to it and
 * to wanka_bill_layout; both listeners forward to target.onClick. unbind clears the field,
 * detaches both listeners and drops the target, and it throws if called a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class WankaBillDetailActivity_ViewBinding<T extends WankaBillDetailActivity>
        implements Unbinder {
    protected T target;

    /**
     * Both view fields are kept only so unbind can detach the listeners attached in the
     * constructor.
     */
    private View wankaCardsLayoutView;

    private View wankaBillLayoutView;

    @UiThread
    public WankaBillDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.wanka_cards_layout, "field 'wanka_cards_layout' and method 'onClick'");
        // Stored as a plain View, so the target can change its visibility without a cast.
        target.wanka_cards_layout = view;
        wankaCardsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up only for its click; the target has no field for it, so unbind only removes its
        // listener.
        view = Utils.findRequiredView(source, R.id.wanka_bill_layout, "method 'onClick'");
        wankaBillLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wanka_cards_layout = null;

        wankaCardsLayoutView.setOnClickListener(null);
        wankaCardsLayoutView = null;
        wankaBillLayoutView.setOnClickListener(null);
        wankaBillLayoutView = null;

        this.target = null;
    }
}
