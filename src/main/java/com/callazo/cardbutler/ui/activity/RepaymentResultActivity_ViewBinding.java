/*
 * Connects RepaymentResultActivity to its layout. The constructor finds each annotated view in the
 * source view, stores it in the activity's field, and wires the two banner image views to the
 * activity's onClick through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners. It can run only once per binding, because it sets target to null and a second call
 * throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class RepaymentResultActivity_ViewBinding<T extends RepaymentResultActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * The banner views are kept here so that unbind can still remove their click listeners after
     * the activity's fields are cleared.
     */
    private View taskImgView;

    private View networkImgView;

    @UiThread
    public RepaymentResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that names the field when the id is
        // missing from source or the view has another type, so the layout must contain every id
        // bound here.
        target.repayment_result_img = Utils.findRequiredViewAsType(source, R.id.repayment_result_img, "field 'repayment_result_img'", ImageView.class);
        target.repayment_result_status = Utils.findRequiredViewAsType(source, R.id.repayment_result_status, "field 'repayment_result_status'", TextView.class);
        target.repayment_result_type = Utils.findRequiredViewAsType(source, R.id.repayment_result_type, "field 'repayment_result_type'", TextView.class);
        target.repayment_result_pay_states_img = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_states_img, "field 'repayment_result_pay_states_img'", ImageView.class);
        target.repayment_result_pay_success_line = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_success_line, "field 'repayment_result_pay_success_line'", ImageView.class);
        target.repayment_result_pay_states_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_states_string, "field 'repayment_result_pay_states_string'", TextView.class);
        target.repayment_result_pay_money_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_money_string, "field 'repayment_result_pay_money_string'", TextView.class);
        target.repayment_result_pay_time_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_time_string, "field 'repayment_result_pay_time_string'", TextView.class);
        target.repayment_result_bank_states_img = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_states_img, "field 'repayment_result_bank_states_img'", ImageView.class);
        target.repayment_result_bank_success_line = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_success_line, "field 'repayment_result_bank_success_line'", ImageView.class);
        target.repayment_result_bank_states_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_states_string, "field 'repayment_result_bank_states_string'", TextView.class);
        target.repayment_result_bank_states_hint_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_states_hint_string, "field 'repayment_result_bank_states_hint_string'", TextView.class);
        target.repayment_result_bank_states_hint2_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_states_hint2_string, "field 'repayment_result_bank_states_hint2_string'", TextView.class);
        target.repayment_result_credit_card_states = Utils.findRequiredViewAsType(source, R.id.repayment_result_credit_card_states, "field 'repayment_result_credit_card_states'", ImageView.class);
        target.repayment_result_credit_card_states_string = Utils.findRequiredViewAsType(source, R.id.repayment_result_credit_card_states_string, "field 'repayment_result_credit_card_states_string'", TextView.class);
        View view;
        // The banner views are first fetched as plain views, so the same instance can be cast into
        // the field and also given the click listener. The description names onClick as well, so
        // an error for a missing view mentions both uses.
        view = Utils.findRequiredView(source, R.id.repayment_result_bannner_task_img, "field 'repayment_result_bannner_task_img' and method 'onClick'");
        target.repayment_result_bannner_task_img = Utils.castView(view, R.id.repayment_result_bannner_task_img, "field 'repayment_result_bannner_task_img'", ImageView.class);
        taskImgView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so a quick double tap opens one web page, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, and onClick switches on its id to pick the task
                // or network banner.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.repayment_result_bannner_network_img, "field 'repayment_result_bannner_network_img' and method 'onClick'");
        target.repayment_result_bannner_network_img = Utils.castView(view, R.id.repayment_result_bannner_network_img, "field 'repayment_result_bannner_network_img'", ImageView.class);
        networkImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the null check and the clearing below act on the
        // same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these are cleared the activity holds no view references, and any later use of
        // these fields in the activity sees null.
        target.repayment_result_img = null;
        target.repayment_result_status = null;
        target.repayment_result_type = null;
        target.repayment_result_pay_states_img = null;
        target.repayment_result_pay_success_line = null;
        target.repayment_result_pay_states_string = null;
        target.repayment_result_pay_money_string = null;
        target.repayment_result_pay_time_string = null;
        target.repayment_result_bank_states_img = null;
        target.repayment_result_bank_success_line = null;
        target.repayment_result_bank_states_string = null;
        target.repayment_result_bank_states_hint_string = null;
        target.repayment_result_bank_states_hint2_string = null;
        target.repayment_result_credit_card_states = null;
        target.repayment_result_credit_card_states_string = null;
        target.repayment_result_bannner_task_img = null;
        target.repayment_result_bannner_network_img = null;

        // The listeners are removed so that the views no longer keep a listener that references
        // the activity.
        taskImgView.setOnClickListener(null);
        taskImgView = null;
        networkImgView.setOnClickListener(null);
        networkImgView = null;

        this.target = null;
    }
}
