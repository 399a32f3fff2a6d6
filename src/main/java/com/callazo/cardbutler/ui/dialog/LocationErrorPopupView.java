/*
 * Centered popup with two buttons, one reporting confirm and one reporting cancel through
 * listeners passed to setListeners. initPopupContent looks up both buttons and routes their clicks
 * to this view's onClick. onClick tells the buttons apart by reference, calls the matching
 * listener and then dismisses. setListeners returns this so it can be chained, and either listener
 * may be null.
 */
package com.callazo.cardbutler.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.callazo.cardbutler.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationErrorPopupView extends CenterPopupView implements View.OnClickListener {
    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    Button locationButton,stayHereButton;
    boolean enabledFlag=false;

    public LocationErrorPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Both buttons must be looked up here before onClick can tell them apart.
        locationButton = (Button)findViewById(R.id.location_btn);
        stayHereButton = (Button)findViewById(R.id.stay_here_btn);
        locationButton.setOnClickListener(this);
        stayHereButton.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_location_error_layout;
    }

    public LocationErrorPopupView setListeners(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The comparison is by reference against the views stored in initPopupContent; any other
        // view goes straight to click tracking.
        if (v == stayHereButton) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == locationButton) {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
        // Tracking runs for every click, after the listener call and dismissal.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
