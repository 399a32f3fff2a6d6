/*
 * Confirmation dialog that hides or deletes one credit card on the server. The bank name, card
 * number and card id come from the arguments, and a radio group sets cardMode. The confirm button
 * sends a GET to the hide or delete URL built from cardId, and the reply goes through
 * handleDeleteResult. On success that reports the chosen mode to the callback and closes the
 * dialog; otherwise it shows a toast and leaves the dialog open. Cancel calls the callback's
 * onConfirm and closes without any request.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.listener.DialogDeleteCreditCardCallback;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;

public class DialogDeleteCard extends DialogBaseFragment implements View.OnClickListener {
    String bankName;
    String bankNum;
    private String cardId;
    DialogDeleteCreditCardCallback callback;

    /**
     * Starts at 0, so confirming without touching the radio group hides the card.
     */
    private int cardMode = 0; // 0 隐藏卡片，1 删除 默认隐藏

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            bankName = b.getString("bankName");
            bankNum = b.getString("bankNum");
            cardId = b.getString("cardId");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Together with setCanceledOnTouchOutside(false) below, taps outside the dialog don't
        // close it.
        builder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_delete_card_layout, null);
        TextView bankNamTV = (TextView) v.findViewById(R.id.dialog_bank_name_tv);
        TextView bankNumTV = (TextView) v.findViewById(R.id.dialog_bank_num_tv);
        bankNamTV.setText(bankName);
        bankNumTV.setText(bankNum);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radio_group);
        // The hide event is logged once when the dialog is built, matching the initial mode, and
        // again whenever the hide option is checked.
        MobclickAgent.onEvent(context, "scxyk_yc");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.hide_card_btn:
                        MobclickAgent.onEvent(context, "scxyk_yc");
                        cardMode = 0;
                        break;
                    case R.id.delete_card_btn:
                        MobclickAgent.onEvent(context, "scxyk_sc");
                        cardMode = 1;
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) v.findViewById(R.id.enter_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.AnimationDialogFragmentBillPay;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_btn:
                String url = "";
                // Any mode other than 0 takes the delete URL. In both cases cardId is put into the
                // chosen format string.
                if (cardMode == 0) {
                    //隐藏卡片
                    url = String.format(CardButlerApiUrls.hiddenCreditCardUrl, cardId);
                } else {
                    //删除卡片
                    url = String.format(CardButlerApiUrls.delCreditCardUrl, cardId);
                }
                requestDeleteCard(url);
                break;
            case R.id.cancel_btn:
                if (callback != null) {
                    // The cancel path reports through onConfirm and sends no request.
                    callback.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestDeleteCard(String url) {
        // onBefore shows the progress dialog before the request goes out. onError dismisses it
        // directly, and onResponse does so through handleDeleteResult.
        HttpUtil
                .newGetBuilder(url, simpleName).build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        handleDeleteResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // A network error leaves the dialog open, so the user can confirm again.
                        ToastUtils.showNonEmptyToast(getResources().getString(R.string.network_error));
                    }
                });
    }

    /**
     * A null response is treated as a network error. A code other than "0" shows the server's
     * message and keeps the dialog open. Only "0" calls onDeleteCard with the mode that was used
     * and then closes the dialog. dismissAllowingStateLoss lets it close even if the reply arrives
     * after the host has saved its state.
     */
    public void handleDeleteResult(ButlerCommonBean bean, int id) {
        dismissProgressDialog();
        if (bean == null) {
            ToastUtils.showNonEmptyToast(getResources().getString(R.string.network_error));
        } else {
            if (!"0".equals(bean.getCode())) {  // code为0时操作成功
                ToastUtils.showNonEmptyToast(bean.getMsg());
            } else {
                if (callback != null) {
                    callback.onDeleteCard(cardMode);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * The callback is optional; without one the dialog still closes after success and on cancel.
     */
    public void setCallback(DialogDeleteCreditCardCallback calback) {
        this.callback = calback;
    }
}
