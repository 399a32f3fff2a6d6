/*
 * Offers to retry a repayment: cancel closes the dialog, and retry fetches the card's
 * immediate-repayment data and opens ImmediateRepaymentActivity with it. The bank and card values
 * come from the fragment arguments in onCreateDialog; the request shows the base class's progress
 * overlay while it runs. A successful response with data is copied into a Bundle and sent on, and
 * this dialog then closes. Errors and non-zero result codes close both the overlay and the dialog.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.ImmediateRepaymentActivity;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description: 重新还款弹框
 */
public class DialogBillRepaymentOver extends DialogBaseFragment implements View.OnClickListener {

    /**
     * Passed as the request tag to HttpUtil and used as this dialog's identifier.
     */
    public static final String TAG = "DialogBillRepaymentOver";

    private Button cancelButton;
    private Button replayButton;
    private String fullCardNum;
    private String bankName;
    private String bankNum;
    private Bundle arguments;

    private String cardId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown, or the getString calls below throw on
        // null.
        arguments = getArguments();
        bankName = arguments.getString("bankName");
        bankNum = arguments.getString("bankNum");
        fullCardNum = arguments.getString("fullCardNum");
        cardId = arguments.getString("cardId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With setCanceledOnTouchOutside below, the user has to leave through one of the two
        // buttons.
        builder.setCancelable(false);
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_replay_over, null);

        cancelButton = (Button) layout.findViewById(R.id.bill_cancel);
        replayButton = (Button) layout.findViewById(R.id.bill_do_replay);

        cancelButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_cancel:
                dismiss();
                break;
            case R.id.bill_do_replay:
                // The dialog stays open during the request and closes later, from the response or
                // error path.
                requestRepaymentInfo(cardId);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 立即还款信息
    private void requestRepaymentInfo(@NonNull String cardId) {
        // The card id is put into the URL template in place of the {cardID} placeholder; a null id
        // makes replace throw, hence the non-null requirement.
        String curOnRequestUrl = CardButlerApiUrls.cardRenewUrl;
        String replace = curOnRequestUrl.replace("{cardID}", cardId);
        HttpUtil.newGetBuilder(replace, TAG).build().execute(new GenericsCallback<ImmediateRepaymentBean>(new JsonGenericsSerializator()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Runs just before the request goes out, so the overlay covers the whole network
                // wait.
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Exceptions while closing, such as when the fragment is already gone, are caught
                // and printed rather than thrown.
                try {
                    dismissProgressDialog();
                    dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(ImmediateRepaymentBean response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(ImmediateRepaymentBean response, int id) {
                dismissProgressDialog();
                if (response == null) {
                    // State-loss variants are used here because the response can arrive after the
                    // host has saved its state.
                    dismissAllowingStateLoss();
                } else {
                    // Code "0" means success; if the data is null the overlay closes but this
                    // dialog stays open.
                    if ("0".equals(response.getCode())) {
                        ImmediateRepaymentBean.DataBean data = response.getData();
                        if (data != null) {
                            openImmediateRepayment(data);
                        }
                    } else {
                        // A failure message from the server is shown only when it has text, and
                        // the dialog then closes.
                        ToastUtils.showNonEmptyToast(response.getMsg());
                        dismissAllowingStateLoss();
                    }
                }
            }
        });
    }

    /**
     * Packs the response and this dialog's card values into one Bundle under the "data" extra; it
     * uses context, so the fragment must still be attached when the response arrives.
     */
    private void openImmediateRepayment(ImmediateRepaymentBean.DataBean data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("dataBean", data);
        bundle.putString("bankName", bankName);
        bundle.putString("bankNum", bankNum);
        bundle.putString("cardId", cardId);
        // This value comes from the response, not from the fullCardNum argument read in
        // onCreateDialog.
        bundle.putString("fullCardNum", data.getFullCardNum());
        bundle.putInt("paymentDefendTpye", data.paymentDefendTpye);
        // Empty so the next screen starts with no preset amount.
        bundle.putString("repayAmount", "");
        bundle.putString("debitCardBankName", data.getDebitCardBankName());
        bundle.putString("debitCardNum", data.getDebitCardNum());
        bundle.putString("bankCode", data.getBankCode());
        bundle.putString("cardNum", data.getCardNum());
        // String concatenation turns each value into its string form, so the next screen gets
        // strings rather than the original types.
        bundle.putString("isComplement", "" + data.getIsComplement());
        bundle.putString("dialogBillPayChuxukaIsBind", "" + data.getIsBind());
        // The casts assume these getters return ArrayList instances; any other List type would
        // throw ClassCastException here.
        bundle.putParcelableArrayList("payTypeItems", (ArrayList) data.getPayTypeItems());
        bundle.putParcelableArrayList("payBankQuotas", (ArrayList) data.getPayBankQuotas());
        bundle.putString("rateRule", "" + data.getRateRule());
        bundle.putString("repayActivityImgUrl", data.getRepayActivityImgUrl());

        if(arguments != null) {
            // Passes the caller's source value through to the next screen, if there is one.
            bundle.putString("source", arguments.getString("source"));
        }

        Intent intent = new Intent(context, ImmediateRepaymentActivity.class);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
        dismissAllowingStateLoss();
    }
}
