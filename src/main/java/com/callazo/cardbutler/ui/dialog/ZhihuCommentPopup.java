/*
 * Bottom sheet with two text actions, one choosing and one cancelling. Each action dismisses the
 * sheet first. It then calls onChoose or onCancel on the PopupListener given to
 * setOnClickListener, if one is set. Height is capped through getMaxHeight, and the dismiss hook
 * does no work.
 */
package com.callazo.cardbutler.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZhihuCommentPopup extends BottomPopupView {
    PopupListener popupListener;

    public ZhihuCommentPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_temp = (TextView) findViewById(R.id.choose_card_tv);
        TextView tv_temp1 = (TextView) findViewById(R.id.cancel_choose_card_tv);
        tv_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissal starts before the callback, so the listener runs while the sheet is
                // already closing.
                dismiss();
                if (popupListener != null) {
                    popupListener.onChoose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_temp1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel follows the same order as choose: dismiss, then the callback, then click
                // tracking.
                dismiss();
                if (popupListener != null) {
                    popupListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // 85% of the value from XPopupUtils.getWindowHeight, truncated to int; for example 2000
        // gives 1700.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * Overridden with no super call, so this class adds nothing on dismissal.
     */
    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * The parameter is a PopupListener, so this overloads View.setOnClickListener instead of
     * overriding it; passing a View.OnClickListener still reaches the View method.
     */
    public void setOnClickListener(PopupListener rightClickListener) {
        popupListener = rightClickListener;
    }

    /**
     * Each tap on an action calls exactly one of these two methods.
     */
    public interface PopupListener {
        void onChoose();

        void onCancel();

    }
}
