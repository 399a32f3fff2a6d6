/*
 * Single-button error dialog that shows a minimum and a maximum amount taken from the "minMoney"
 * and "maxMoney" arguments. The confirm button logs an analytics event, dismisses the dialog and
 * then calls the optional listener's onConfirm.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class DialogExtraCashError extends DialogBaseFragment {
    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        // "10" and "5000" are kept only when there are no arguments at all. With a bundle, each
        // value comes straight from getString, which returns null for a missing key and leaves
        // that view showing nothing.
        String minMoney = "10";
        String maxMoney = "5000";
        if (b != null) {
            minMoney = b.getString("minMoney");
            maxMoney = b.getString("maxMoney");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_extra_case_error_layout, null);
        TextView minText = (TextView) v.findViewById(R.id.dialog_content_min_money_string);
        TextView maxText = (TextView) v.findViewById(R.id.dialog_content_string_3);
        minText.setText(minMoney);
        maxText.setText(maxMoney);
        TextView okBtn = (TextView)v.findViewById(R.id.dialog_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logged on every confirm, before the dismiss, using the base class's context.
                MobclickAgent.onEvent(context, "mine_qtx_jecw_qd");
                dismiss();
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Unlike a null check, this assigns whatever is passed, so null clears the listener.
     */
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DialogClickListener {
        void onConfirm();
    }


}
