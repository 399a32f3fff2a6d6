/*
 * Shows a dialog with two buttons. Each dismisses it and then opens either the card-application
 * web page, with the current token as tk, or the bill import screen.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoansDialog extends BaseDialog {
    
    public LoansDialog( @NonNull Context context) {
        super(context);
        findViewById(R.id.apply_card).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // The token is read at click time, not at construction. %s formats whatever
                // getToken returns, so a null result gives "tk=null".
                IntentUtils.openApplyCard(context,String.format("https://apply.example/app/#/apply-card-index?tk=%s", AppUtil.getToken()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bill_pager).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                IntentUtils.openImportBill(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loans;
    }
}
