/*
 * Connects SettingCreditCardActivity's annotated fields and click handler to its layout. The
 * constructor looks up the four views, assigns them to the target, and routes taps on the date
 * text and the confirm button to target.onClick through debouncing listeners. unbind reverses this
 * once, clearing the fields and listeners.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class SettingCreditCardActivity_ViewBinding<T extends SettingCreditCardActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so unbind can remove the click listeners installed on them.
     */
    private View dateClickView;
    private View okClickView;

    @UiThread
    public SettingCreditCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.manualCardBankName = Utils.findRequiredViewAsType(source, R.id.manual_card_bank_name, "field 'manualCardBankName'", TextView.class);
        target.manualCardNo = Utils.findRequiredViewAsType(source, R.id.manual_card_no, "field 'manualCardNo'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding. The description string names
        // both, so the error message is clear if the view is absent.
        view = Utils.findRequiredView(source, R.id.manual_card_date, "field 'manualCardDate' and method 'onClick'");
        target.manualCardDate = Utils.castView(view, R.id.manual_card_date, "field 'manualCardDate'", TextView.class);
        dateClickView = view;
        // Butter Knife's debouncing listener ignores rapid repeat taps before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.manual_card_info_ok, "field 'manualCardInfoOk' and method 'onClick'");
        target.manualCardInfoOk = Utils.castView(view, R.id.manual_card_info_ok, "field 'manualCardInfoOk'", Button.class);
        okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.manualCardBankName = null;
        target.manualCardNo = null;
        target.manualCardDate = null;
        target.manualCardInfoOk = null;

        dateClickView.setOnClickListener(null);
        dateClickView = null;
        okClickView.setOnClickListener(null);
        okClickView = null;

        this.target = null;
    }
}
