/*
 * Shows a dialog that asks for the SMS code sent to the bank-reserved phone number and hands the
 * typed code back to the caller as the activity result. `initData2` reads the launch extras, sets
 * which optional rows are visible and registers this activity as the one click listener. `onClick`
 * then branches on the tapped view's id. The branches dial the hotline, open the FAQ page, close
 * the dialog, return the code or explain missing SMS. Each click ends with an analytics track
 * call.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行预留手机验证码弹窗
 */
public class DialogBankVerificationCode2Activity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Filled from the "mobile" extra; if that extra is absent it becomes null and the prompt reads
     * "...发送至null" by string concatenation.
     */
    private String mobile = "";
    private EditText verificationEditText; //验证码
    private Button verificationButton; //确定

    private boolean showHelp = false; //是否显示帮助按钮
    private boolean fromPayFlow = false; //是否来自支付流程
    /**
     * If the intent is null this keeps the Java default false and the hotline is hidden; an intent
     * without the "isTel" extra shows it instead, because of the true default below.
     */
    private boolean isTel; //是否显示客服热线

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_bank_verification_code2;
    }

    @Override
    protected void initData2() {
        Intent intent = getIntent();
        if (null != intent) {
            mobile = intent.getStringExtra("mobile");
            String bankName = intent.getStringExtra("bankName");
            showHelp = intent.getBooleanExtra("help", false);
            fromPayFlow = intent.getBooleanExtra("pay", false);
            isTel = intent.getBooleanExtra("isTel",true);
        }
        // 关闭
        View dialog_bank_verification_code_close_layout = contentView.findViewById(R.id.dialog_bank_verification_code_close_layout);
        dialog_bank_verification_code_close_layout.setOnClickListener(this);
        // 帮助
        View dialog_bank_help_layout = contentView.findViewById(R.id.dialog_bank_help_layout);
        // The help row is only shown when the caller passed "help"=true; its click listener is
        // still registered, but a GONE view cannot be tapped.
        dialog_bank_help_layout.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        verificationButton = (Button) contentView.findViewById(R.id.dialog_bank_verification_code_btn);
        verificationEditText = (EditText) contentView.findViewById(R.id.dialog_bank_verification_code_et);
        TextView dialog_bank_name = (TextView) contentView.findViewById(R.id.dialog_bank_name);
        // 短信验证码
        dialog_bank_name.setText("动态验证码已发送至" + mobile);

        dialog_bank_help_layout.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        // 收不到验证码
        contentView.findViewById(R.id.verification_null).setOnClickListener(this);
        // 客服热线
        View consumer_hotline_layout = contentView.findViewById(R.id.consumer_hotline_layout);
        consumer_hotline_layout.setOnClickListener(this);
        consumer_hotline_layout.setVisibility(isTel?View.VISIBLE:View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch is keyed on a view id registered in `initData2`; an id not listed falls
        // through to the tracking call only.
        switch (v.getId()) {

            case R.id.consumer_hotline_layout:
                // 跳转至手机拨号
                final String hotline = getResources().getString(R.string.consumer_hotline_string);
                // The number is shown in a confirm dialog first. ACTION_DIAL only opens the dialer
                // with the number filled in, so the user still places the call.
                new AlertDialog.Builder(this)
                        .setTitle(hotline)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + hotline));
                                startActivity(intent);
                                // Records which dialog button was pressed; it runs only for the
                                // "呼叫" button because the negative button has no listener.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            // 常见问题点击事件
            case R.id.dialog_bank_help_layout:
                // The analytics event is sent before the FAQ page opens, whatever happens when the
                // page loads.
                MobclickAgent.onEvent(activityContext, "ljhk_txyzmtc_cjwt");
                Intent commonIntent = new Intent(activityContext, PublicWebActivity.class);
                String url = "https://app.example/app/#/common-problems";
                commonIntent.putExtra("url", url);
                startActivity(commonIntent);
                break;
            // 关闭点击事件
            case R.id.dialog_bank_verification_code_close_layout:
                // When opened from the payment flow, closing first opens the paid-order list so
                // the user does not return to the payment screen; otherwise the dialog just
                // finishes.
                if (fromPayFlow) {
                    startActivity(new Intent(activityContext, PayedOrderListActivity.class));
                }
                finish();
                break;
            // 验证码点击事件
            case R.id.dialog_bank_verification_code_btn:

                Editable text = verificationEditText.getText();
                // Only a non-empty code is returned. An empty field shows a toast and keeps the
                // dialog open, so the caller never receives an empty "validateCode".
                if (text != null && text.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("validateCode", text.toString());
                    // The result must be set before `finish()` so the caller's `onActivityResult`
                    // receives RESULT_OK with the code.
                    setResult(RESULT_OK, intent);
                    finish();
                    // Disabling the button after `finish()` blocks a second tap from firing before
                    // the activity is actually torn down.
                    verificationButton.setClickable(false);
                } else {
                    ToastUtils.showNonEmptyToast("验证码不能为空");
                }
                break;
            case R.id.verification_null:
                // Shows only explanatory text from `code_hide_pay` with a close icon; the empty
                // button labels and null listeners give it no actions.
                DialogUtils.showCommonDialogNewNew(this, "收不到短信验证码？",
                        ""+getString(R.string.code_hide_pay),
                        getResources().getColor(R.color.dialog_contact),
                        "", "", -1, R.drawable.close, null, null);
                break;
        }
        // Tracks the click for every id, including ids no case handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
