/*
 * Shows progress while a bank bill import runs, and reacts to polling results that arrive over
 * EventBus. On start it reads the task extras from the Intent, turns the shared PollingVar flag on
 * and posts a poll request, while a timer moves the progress bar forward. PollHeadStopEventBus and
 * PollVerificationCodeResultEventBus results either finish the screen, open the bank login screen
 * or report success. Verification prompts arrive as a sticky HeadVerificationStickyEventBus or as
 * a BillImportAuthCodeEvent and open dialogs whose answers go back through PollingVar. Closing
 * either dialog cancels the task and turns polling off, so later prompts are ignored.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.BillImportAuthCodeDialog;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.eventbus.BillImportAuthCodeEvent;
import com.callazo.cardbutler.model.eventbus.BillImportStatesEventBus;
import com.callazo.cardbutler.model.eventbus.CancelPolling;
import com.callazo.cardbutler.model.eventbus.HeadVerificationStickyEventBus;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.model.eventbus.PollEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadStopEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeResultEventBus;
import com.callazo.cardbutler.ui.dialog.DialogBankVerificationCode;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BankProcessActivity extends CustomActivity {
    /**
     * Also used as the fragment tag when the verification code dialog is shown.
     */
    public static final String TAG = "BankProcessActivity";

    @BindView(R.id.gif_bg)
    GifImageView mGifBg;
    @BindView(R.id.tv_go_first)
    TextView tv_go_first;
    @BindView(R.id.bank_process_result)
    TextView bankProcessResult;
    @BindView(R.id.bank_process_bar)
    ProgressBar bankProcessBar;

    /**
     * Subscription to the progress timer. It is set in onSubscribe and disposed in onDestroy so
     * the timer stops updating the bar once the screen is gone.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here also delivers any pending sticky HeadVerificationStickyEventBus at
        // once. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_process;
    }

    @Override
    protected void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView backImg = (ImageView) findViewById(R.id.titlebar_back_img);
        backImg.setImageResource(R.drawable.arrow_left_black);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(BankProcessActivity.this,"tygn_fanhui");//统计
                // Does the same as the back key and the tv_go_first button. navigateToMain does
                // not call finish().
                navigateToMain();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView cetv = (TextView) findViewById(R.id.title_bar_title_tv);
        cetv.setTextSize(18);
        cetv.setTextColor(getResources().getColor(R.color.font_black_gray));
        cetv.setText(R.string.titlebar_bankprocess_string);
    }

    @Override
    protected void initData2() {
        // The import starts as soon as the base class asks for data.
        startImportProcess();
    }

    @Override
    protected synchronized void onDestroy() {
        // The timer may not have subscribed yet, so the null check guards the dispose.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This starts the whole run. It hides the result text, starts the animation, turns polling on,
     * posts the poll request and starts the progress timer. Missing extras are passed on as null.
     */
    private void startImportProcess() {
        // The result text stays hidden until a code "0" success event arrives.
        bankProcessResult.setVisibility(View.GONE);
        startFirstBgGif();
        String taskKey = getIntent().getStringExtra("taskKey");
        String cardId = getIntent().getStringExtra("cardId");
        String channel = getIntent().getStringExtra("channel");
        String source = getIntent().getStringExtra("source");
        // Polling must be on before any prompt arrives, because both dialog methods return early
        // while it is off.
        PollingVar.setPolling(true);
        PollingVar.postPollEvent(new PollEventBus(taskKey, cardId, channel, source));

        // The bar starts from zero, and each integer the timer emits is then added through
        // updateProgress.
        bankProcessBar.setProgress(0);
        Utils.timerRandomInt()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so each item is cast to Integer. Any
                        // other type would throw ClassCastException here.
                        updateProgress((Integer) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Progress only advances on its own up to 90
                    public void updateProgress(Integer num) {
                        // The check runs before the add, so the last step can pass 90. At 85 with
                        // a step of 10 the bar goes to 95 and then stays there; only a code "0"
                        // event sets it to 100.
                        int progress = bankProcessBar.getProgress();
                        if (progress < 90) {
                            bankProcessBar.setProgress(progress + num);
                        }
                    }
                });
    }

    public void startFirstBgGif() {
        // The drawable is set again on each run so the animation starts fresh.
        mGifBg.setImageResource(R.drawable.daorudonghua);
        GifDrawable gifFromResource = (GifDrawable) mGifBg.getDrawable();
        // A loop count of 0 makes the GIF repeat without end, and reset() rewinds it to the first
        // frame.
        gifFromResource.setLoopCount(0);
        gifFromResource.reset();
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Passes newTabIndex 0 for MainActivity to read.
        intent.putExtra("newTabIndex", 0);
        startActivity(intent);
        // Lets other subscribers know the import screen was left. The event carries no data.
        BillImportStatesEventBus event = new BillImportStatesEventBus();
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.tv_go_first})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_first:
                navigateToMain();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes this screen directly. It opens the
        // main screen instead.
        navigateToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PollVerificationCodeResultEventBus event) {
        // Results are ignored while the inherited paused flag is set, so a paused screen neither
        // finishes nor navigates.
        if (paused || event == null) {
            return;
        }
        String code = event.getCode();
        // Codes 404, 500, 1 and 2 all end the screen with RESULT_OK after a toast. 404 shows a
        // fixed message and the others show the event's message.
        if (code.equals("404")) {
            ToastUtils.showToast(BankProcessActivity.this, "网络异常，请检查网络后重试");
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("500".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("1".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("2".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("101".equals(code)) {
            // On 101 the bank code and bank name go to BankLoginActivity, and this screen stays
            // open. With an empty bank code the screen just finishes. Any code not listed is
            // ignored.
            CreateTaskBean.DataBean dataBean = event.getBean().getData();
            String abbr = dataBean.getBankCode();
            if (TextUtils.isEmpty(abbr)) {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            Intent intent = new Intent(BankProcessActivity.this, BankLoginActivity.class);
            intent.putExtra("Abbr", abbr);
            intent.putExtra("BankName", dataBean.getBankName());
            startActivity(intent);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(HeadVerificationStickyEventBus event) {
        if (event != null) {
            CreateTaskBean bean = event.getBean();
            // Removing the sticky event right away keeps the same prompt from being delivered
            // again when a subscriber registers later.
            EventBus.getDefault().removeStickyEvent(event);
            CreateTaskBean.DataBean dataBean = bean.getData();
            // The argument order is taskKey, cardId, source, channel, which matches showDialog's
            // parameters.
            showDialog(dataBean.getTaskKey(), dataBean.getCardId(), dataBean.getSource(), dataBean.getChannel(), dataBean.getNote());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillImportAuthCodeEvent event) {
        // verfyCode is passed on as the URL of the code image to show.
        showAuthCodeDialog(event.taskKey, event.cardId, event.channel, event.source, event.verfyCode, event.dataBean);
    }

    private void showAuthCodeDialog(final String taskKey, final String cardId, final String channel, final String source,
                                    final String codeImgUrl, final CreateTaskBean.DataBean dataBean) {
        // Prompts that arrive after the user has cancelled are dropped, because closing a dialog
        // turns polling off.
        if (!PollingVar.isPolling()) {
            return;
        }
        final BillImportAuthCodeDialog dialog = new BillImportAuthCodeDialog(this);
        dialog.taskKey = taskKey;
        dialog.cardId = cardId;
        dialog.channel = channel;
        dialog.source = source;
        dialog.showCodeImage(codeImgUrl);
        dialog.setCloseListener(new BillImportAuthCodeDialog.CloseListener() {
            @Override
            public void onClose() {
                // Closing cancels the import through NetworkUtils. Success and failure are handled
                // alike: CancelPolling is posted, the flag is cleared and the screen finishes
                // without setting a result.
                showProgressDialog();
                NetworkUtils.cancelTask(taskKey,
                        cardId,
                        channel,
                        source,
                        new NetworkUtils.CallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                                EventBus.getDefault().post(new CancelPolling());
                                PollingVar.setPolling(false);
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                dismissProgressDialog();
                                EventBus.getDefault().post(new CancelPolling());
                                PollingVar.setPolling(false);
                                finish();
                            }
                        });
            }
        });
        dialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
            @Override
            public void onClick4(View view) {
                // The typed code goes back through PollingVar together with the same task
                // identifiers.
                PollVerificationCodeEventBus event = new PollVerificationCodeEventBus(
                        taskKey, dialog.getInputCode(), channel, cardId);
                PollingVar.postPollVerificationCodeEvent(event);
            }
        });
        dialog.show();
    }


    public void showDialog(final String taskKey, final String cardId, final String source, final String channel, String note) {
        if (!PollingVar.isPolling()) {
            return;
        }
        DialogBankVerificationCode dialogBankVerificationCode = new DialogBankVerificationCode();
        Bundle bundle = new Bundle();
        bundle.putString("note", note);
        dialogBankVerificationCode.setArguments(bundle);
        // The note is passed to the dialog through its arguments Bundle.
        dialogBankVerificationCode.show(getFragmentManager(), TAG);
        dialogBankVerificationCode.setCallBack(new DialogBankVerificationCode.DialogVerificationCodeCallBack() {
            @Override
            public void onConfirm(String code) {
                // Confirm sends the entered code with taskKey, channel and cardId. source is not
                // part of this event.
                PollVerificationCodeEventBus event = new PollVerificationCodeEventBus(
                        taskKey, code, channel, cardId);
                PollingVar.postPollVerificationCodeEvent(event);
            }

            @Override
            public void onClose() {
                // Close behaves like the image-code dialog: the task is cancelled, and either
                // outcome posts CancelPolling, clears polling and finishes.
                showProgressDialog();
                NetworkUtils.cancelTask(taskKey,
                        cardId,
                        channel,
                        source,
                        new NetworkUtils.CallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgressDialog();
                                EventBus.getDefault().post(new CancelPolling());
                                PollingVar.setPolling(false);
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                dismissProgressDialog();
                                EventBus.getDefault().post(new CancelPolling());
                                PollingVar.setPolling(false);
                                finish();
                            }
                        });
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PollHeadStopEventBus event) {
        // A paused screen ignores status results in the same way as verification results.
        if (paused) {
            return;
        }
        if (event == null) {
            return;
        }
        String code = event.getCode();
        // Codes 404, 500 and 1 finish with RESULT_OK after a toast, and code 1 is also logged.
        if ("404".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, "网络异常，请检查网络后重试");
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("500".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("1".equals(code)) {
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
            KLog.e(TAG, "getTaskStatus() msg = " + event.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        } else if ("2".equals(code)) {
            // Code 2 only shows the message and keeps the screen open, while the
            // verification-result handler finishes on 2.
            ToastUtils.showToast(BankProcessActivity.this, event.getMessage());
        } else if ("0".equals(code)) {
            // On code 0 the result text appears, the bar jumps to 100, the main screen opens, and
            // a sticky LoanTestImportSuccessEventBus waits for subscribers that register later.
            KLog.d(TAG, "getTaskStatus(),导入成功，code:" + code);
            ToastUtils.showToast(BankProcessActivity.this, "导入成功");
            bankProcessResult.setVisibility(View.VISIBLE);
            bankProcessBar.setProgress(100);
            navigateToMain();
            EventBus.getDefault().postSticky(new LoanTestImportSuccessEventBus());
        } else if ("101".equals(code)) {
            // Same bank-login handling as in the verification-result handler.
            CreateTaskBean.DataBean dataBean = event.getBean().getData();
            String abbr = dataBean.getBankCode();
            if (TextUtils.isEmpty(abbr)) {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            Intent intent = new Intent(BankProcessActivity.this, BankLoginActivity.class);
            intent.putExtra("Abbr", abbr);
            intent.putExtra("BankName", dataBean.getBankName());
            startActivity(intent);
        } else if("119".equals(code)){
            // Code 119 finishes quietly with no toast. Codes not listed here are ignored.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
