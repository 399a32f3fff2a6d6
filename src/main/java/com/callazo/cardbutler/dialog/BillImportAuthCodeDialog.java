/*
 * Dialog for entering an image code during bill import. It shows the code image from base64 text,
 * enables the right button and a clear button while input is non-empty, and reloads the image
 * through a refresh request followed by a task-state query. Callers must fill taskKey, cardId,
 * channel and source before a reload, because both requests send them as form parameters. While
 * the state has no code yet, a Handler message restarts the cycle every second until a code
 * arrives, an error occurs or the dialog is dismissed. The close button dismisses and then
 * notifies the CloseListener.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.bean.RefreshVerfyCode;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 账单导入的验证码输入框
 */
public class BillImportAuthCodeDialog extends BaseProgressDialog {
    /**
     * Form parameters sent by requestAuthCode and queryTaskState; a null value is put into the map
     * as is.
     */
    public String taskKey;
    public String cardId;
    public String channel;
    public String source;

    private View clearButton;
    private ImageView codeImage;
    private EditText codeInput;
    private CloseListener closeListener;


    public BillImportAuthCodeDialog(@NonNull Context context) {
        super(context);
        // Empty text hides the left button and the content text, leaving the right button for
        // confirming the entry.
        setLeftButtonText("");
        setContentText("");
        clearButton = findViewById(R.id.et_code_num_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeInput.setText("");
            }
        });
        codeImage = (ImageView) findViewById(R.id.logoff_code);

        codeInput = (EditText) findViewById(R.id.logoff_input_code);
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right button is enabled only while the input holds at least one character.
                getRightButton().setEnabled(!TextUtils.isEmpty(s.toString()));
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.change_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a manual reload of the code image with the spinner showing.
                requestAuthCode();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * The string is decoded as base64 image data, not fetched; null or empty text leaves the
     * current image.
     */
    public void showCodeImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Bitmap t = AppUtil.decodeBase64Bitmap(url);
            codeImage.setImageBitmap(t);
        }
    }

    private void requestAuthCode() {
        // The spinner stays up across the refresh and the state query, and is hidden only when a
        // code arrives or a step fails.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("taskKey", taskKey);
        map.put("cardId", cardId);
        map.put("channel", channel);
        map.put("source", source);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.refreshVerifyCodeUrl, "refreshVerfyCode")
                .params(map)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RefreshVerfyCode>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(RefreshVerfyCode response, int id) {
                        handleRefreshResult(response, id);
                    }

                    public void handleRefreshResult(RefreshVerfyCode response, int id) {
                        if (response == null) {
                            hideProgress();
                            return;
                        } else if ("0".equals(response.code)) {
                            queryTaskState();
                        } else {
                            hideProgress();
                            ToastUtils.showNonEmptyToast(response.msg);
                        }
                    }
                });
    }

    /**
     * 查询任务状态，获取验证码
     */
    private void queryTaskState() {
        Map<String, String> map = new HashMap<>();
        map.put("taskKey", taskKey);
        map.put("cardId", cardId);
        map.put("channel", channel);
        map.put("source", source);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.cardStatusUrl, "SELECT_TASK_STATE")
                .params(map)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<CreateTaskBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(CreateTaskBean response, int id) {
                        handleTaskState(response, id);
                    }

                    public void handleTaskState(CreateTaskBean response, int id) {
                        if (response != null) {
                            if ("0".equals(response.code)) {
                                // Code "0" without a verfyCode means the image is not ready, so
                                // another cycle is queued after 1000 ms, but only while the dialog
                                // is showing.
                                if (TextUtils.isEmpty(response.getData().verfyCode)) {
                                    if (isShowing()) {
                                        handler.sendEmptyMessageDelayed(100, 1000);
                                    }
                                } else {

                                    hideProgress();
                                    // A code was returned: its base64 text is decoded straight
                                    // into the image view.
                                    codeImage.setImageBitmap(AppUtil.decodeBase64Bitmap(response.getData().verfyCode));
                                }
                            } else {
                                hideProgress();
                                ToastUtils.showNonEmptyToast(response.msg);
                            }
                        } else {
                            hideProgress();
                        }
                    }
                });
    }

    /**
     * Returns the current input, which may be empty.
     */
    public String getInputCode() {
        return codeInput.getText().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_import_auth_code_dialog_layout;

    }

    @Override
    public void dismiss() {
        // Removing message 100 after dismissing stops any queued cycle, so no more requests start
        // once the dialog is closed.
        super.dismiss();
        if (handler != null) {
            handler.removeMessages(100);
        }
    }


    /**
     * Bound to the Looper of the thread that creates the dialog. Each message, sent as 100 by
     * handleTaskState, reruns requestAuthCode, so both the refresh request and the state query are
     * sent again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //一秒后查询验证码
            requestAuthCode();
        }
    };

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }
}
