/*
 * Runs as a started background service that drives card-refresh polling through EventBus. A
 * PollEventBus triggers a blocking JSON POST on an io thread, and the response's outer code and
 * nested data code decide what happens next: fail or succeed the card through PollingVar, ask for
 * a verification code, open the bank login screen, forward an auth code, or poll again after 4000
 * ms. Verification codes and gateway logins arrive as other events and go out as form posts whose
 * callbacks branch on the same code values. Channel "1" results take a separate route through
 * PollHeadResultEventBus, PollHeadStopEventBus and PollVerificationCodeResultEventBus events, and
 * several of those branches clear the shared polling flag. A timer subscription, replaced on each
 * start command and disposed on destroy, advances the progress of refreshing cards held in
 * PollingVar.refreshBeans.
 */
package com.callazo.cardbutler.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.model.eventbus.BillImportAuthCodeEvent;
import com.callazo.cardbutler.model.eventbus.FreeSecretLoginEventBus;
import com.callazo.cardbutler.model.eventbus.HeadVerificationStickyEventBus;
import com.callazo.cardbutler.model.eventbus.PollEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadResultEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadStopEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeResultEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.BankLoginActivity;
import com.callazo.cardbutler.utils.ButlerCommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.JSONUtils;
import com.callazo.cardbutler.utils.Utils;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PollServerV2 extends Service {

    /**
     * Content type of the JSON body sent by the blocking status poll in requestPollTask.
     */
    public static final MediaType jsonMediaType
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Subscription of the progress timer. It is held so onStartCommand can drop the previous timer
     * before starting a new one, and so onDestroy can stop it.
     */
    Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.d("启动 poll service ");
        // Registration is what lets the @Subscribe handlers below receive events. It is paired
        // with the unregister in onDestroy, so the default bus does not keep a destroyed service
        // reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Disposing first stops timer ticks from writing to views once the service is going away.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        KLog.d(" poll service onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound; everything else reaches
        // it through EventBus.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the running timer instead of adding a second one. Without
        // this, repeated startService calls would stack timers and advance every bar several times
        // per tick.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        startProgressUpdates();
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, which this method never reads, and
        // restarts the timer.
        return START_STICKY;
    }


    private void startProgressUpdates() {
        // Ticks are observed on the main thread because each one may write to a ProgressBar and a
        // TextView. The emitted value is cast to Integer and added to each eligible card's stored
        // progress.
        Utils.timerRandomInt()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Captured here so the enclosing service can dispose this exact
                        // subscription later.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object time) {
                        updateProgress((Integer) time);
                    }

                    void updateProgress(Integer time) {
                        // With no cards in the shared map there is nothing to advance. The timer
                        // keeps running and returns here on every tick.
                        if (PollingVar.refreshBeans.isEmpty()) {
                            return;
                        }
                        for (Map.Entry<String, RefreshBean> refreshBeanEntry :
                                PollingVar.refreshBeans.entrySet()) {

                            RefreshBean refreshBean = refreshBeanEntry.getValue();

                            // Only cards in REFRESHING or VERIFICATION_DOWN state advance; cards
                            // in any other state keep their last value.
                            if (RefreshState.REFRESHING == refreshBean.getState()
                                    || RefreshState.VERIFICATION_DOWN == refreshBean.getState()) {

                                int process = refreshBean.getProcess();
                                // The check runs before adding, so the last step can pass 80. For
                                // example, 78 with a tick of 5 becomes 83, and then the check
                                // fails and the value stays at 83 on later ticks.
                                if (process < 80) {//进度未到80时继续增长
                                    int newProcess = process + time;

                                    KLog.i("process:", refreshBean.getCardId() + " : " + newProcess);
                                    refreshBean.setProcess(newProcess);

                                    // The view is held weakly, so a cleared or missing item view
                                    // is skipped. The bean's stored progress is still updated in
                                    // that case.
                                    WeakReference<RelativeLayout> layoutWeakReference = refreshBean.getView();
                                    if (layoutWeakReference != null) {
                                        RelativeLayout relativeLayout = layoutWeakReference.get();
                                        if (relativeLayout != null) {
                                            // Both views are looked up by id inside the item
                                            // layout. The text shows the same number as the bar
                                            // followed by a percent sign, e.g. 42%.
                                            ProgressBar refreshProg = relativeLayout.findViewById(R.id.item_update_process_bar);
                                            refreshProg.setProgress(newProcess);
                                            TextView refreshProcess = relativeLayout.findViewById(R.id.item_update_process_tv);
                                            refreshProcess.setText(newProcess + "%");
                                        }
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 轮询
     *
     * @param pollEventBus 请求信息
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final PollEventBus pollEventBus) {
        // With ThreadMode.POSTING this handler runs on whatever thread posted the event. The
        // blocking HTTP call is therefore moved to Schedulers.io() through a one-item Observable;
        // the emitted "1" is ignored and only the captured final fields are used.
        if (pollEventBus != null) {
            KLog.i("PollServer", " 轮询任务:" + pollEventBus.toString());

            final String taskkey = pollEventBus.getTaskkey();
            final String cardId = pollEventBus.getCardId();
            final String channel = pollEventBus.getChannel();
            final String source = pollEventBus.getSource();

            Observable.just("1")
                    .observeOn(Schedulers.io())//切换到异步线程
                    .subscribe(new Consumer() {

                        @Override
                        public void accept(Object s) throws Exception {
                            runPoll((String) s);
                        }

                        void runPoll(String s) throws Exception {
                            requestPollTask(taskkey, cardId, channel, source);
                        }
                    });


        }
    }

    /**
     * Performs one synchronous status request and routes the outcome. It blocks its thread, and
     * both callers here run it off the main thread (the io scheduler and RxJava's timer, which
     * emits on the computation scheduler). PollingVar callbacks are handed to the main thread
     * through one-shot workers, while channel "1" results go to PollingVar.postPollHeadResultEvent
     * from the current thread.
     */
    private void requestPollTask(String taskKey, String cardId, String channel, String source) {
        String tag = "adapter";

        Log.d(tag, "轮询：" + taskKey + "," + cardId);

        // The four poll fields become one JSON object sent as the request body. The form posts in
        // requestFreeSecretLogin and submitVerificationCode send form parameters instead.
        Map<String, Object> params = new HashMap<>(4);
        params.put("taskKey", taskKey);
        params.put("cardId", cardId);
        params.put("channel", channel);
        params.put("source", source);

        //同步请求
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        String jsonBody = JSONUtils.toJsonString(params);
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonBody);
        // The request is built directly on the shared OkHttpClient rather than through HttpUtil,
        // so the common values from ButlerCommonUtils are added by hand as HTTP headers, one
        // header per map entry.
        HashMap<String,String> map = ButlerCommonUtils.buildRequestParams();
        Headers.Builder build = new Headers.Builder();
        Set<Map.Entry<String,String>> set = map.entrySet();
        for (Map.Entry<String,String> entry : set){
            build.add(entry.getKey(),entry.getValue());
        }
        Request request = new Request.Builder()
                .headers(build.build())
                .url(CardButlerApiUrls.cardStatusUrl)
                .post(requestBody)
                .build();
        try {
            // execute() blocks until a response arrives or throws. Any exception from here down,
            // including a Gson parse error or a null pointer in the branching, lands in the catch
            // at the end and is reported as a "404"-style failure.
            Response response = okHttpClient.newCall(request).execute();


            if (response != null) {
                // Non-2xx statuses skip parsing and go to the else branch, which closes the
                // response and reports failure.
                if (response.isSuccessful()) {

                    // The body stream belongs to the response, so parsing has to finish before
                    // the response is closed in the finally block.
                    Reader json = response.body().charStream();

                    Gson gson = new Gson();
                    CreateTaskBean createTaskBean;
                    try {
                        // Gson returns null for an empty body, which leaves createTaskBean null;
                        // each channel handles that case below.
                        createTaskBean = gson.fromJson(json, CreateTaskBean.class);
                    } finally {
                        response.close();
                    }

                    Log.d("emailRefresh", "轮询任务，轮询前：" + taskKey + "，cardId:" + cardId);

                    // Channel "1" does no decoding here. It forwards the outer code and message as
                    // a PollHeadResultEventBus, the type handled by the last handler in this
                    // class. When parsing produced null it sends "500" with an empty message
                    // instead.
                    if ("1".equals(channel)) {
                        //邮箱刷新结果
                        String emailCode = "500";
                        String emailMsg = "";
                        if (createTaskBean != null) {
                            emailCode = createTaskBean.getCode();
                            emailMsg = createTaskBean.getMsg();
                        }
                        PollingVar.postPollHeadResultEvent(new PollHeadResultEventBus(taskKey, emailCode,
                                cardId, channel, source, emailMsg, createTaskBean));
                    } else {
                        if (createTaskBean == null) {
                            KLog.i(tag, "轮询：createTaskBean为空");

                            // This method runs on a background thread, so every PollingVar
                            // callback for other channels is scheduled on a fresh main-thread
                            // worker.
                            AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                @Override
                                public void run() {
                                    PollingVar.onRefreshFailed(cardId);
                                }
                            });

                        } else {
                            String code = createTaskBean.getCode();

                            // Any outer code other than "0", including null, fails the card
                            // without looking at data.
                            if (!"0".equals(code)) {//总返回码
                                Log.d(tag, "轮询：code：" + code);

                                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                    @Override
                                    public void run() {

                                        //轮询状态
                                        PollingVar.onRefreshFailed(cardId);
                                    }
                                });

                            } else {

                                CreateTaskBean.DataBean data = createTaskBean.getData();//根据code去判断是否下一个环节

                                if (data != null) {
                                    String newTaskKey = data.getTaskKey();
                                    // When the server issues a new task key, the stored
                                    // RefreshBean is updated before branching; the delayed re-poll
                                    // for 120 also uses newTaskKey. A null taskKey throws here and
                                    // ends in the catch-all failure path.
                                    if (!taskKey.equals(newTaskKey)) {

                                        Log.d(tag, "轮询：code：" + code + ",替换 taskkey:" + newTaskKey);

                                        //更新任务
                                        updateTaskKey(cardId, newTaskKey);
                                    }
                                    // dataCode selects the next step. A value not listed below, or
                                    // null, matches no branch, so no callback runs and the card's
                                    // state is left as it was.
                                    String dataCode = data.getCode();

                                    if ("101".equals(dataCode)) {//还需要登录
                                        Log.d(tag, "轮询：code：" + code + ",网银登录");

                                        // Failure is reported first. The login screen only opens
                                        // when polling is not flagged as running and the response
                                        // carries a non-empty bank code.
                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {

                                                PollingVar.onRefreshFailed(cardId);

                                                if (!PollingVar.isPolling() && !TextUtils.isEmpty(data.getBankCode())) {
                                                    openBankLogin(data.getBankCode(), data.getBankName());
                                                }
                                            }
                                        });

                                    } else if ("102".equals(dataCode)) {//输入验证码

                                        Log.d(tag, "轮询：code：" + code + ",验证码");

                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                PollingVar.onVerificationCodeInput(cardId, data);
                                            }
                                        });
                                    } else if ("103".equals(dataCode)) {
                                        // The auth code event is posted from this io thread, and
                                        // only while polling is flagged. Otherwise the 103 result
                                        // is dropped without failing the card.
                                        postBillImportAuthCode(taskKey, cardId, channel, source, data.verfyCode, data);

                                    } else if ("120".equals(dataCode)) {
                                        //刷新轮询
                                        Log.d(tag, "轮询：code：" + code + ",2秒后的轮询：" + newTaskKey + "," + cardId);

                                        Log.d("ooo1111", "2秒后的轮询：" + newTaskKey + "," + cardId);

                                        // The next poll runs after 4000 ms on RxJava's computation
                                        // scheduler by calling this method again with newTaskKey.
                                        // The subscription is not stored in disposable, so
                                        // onDestroy does not cancel a pending re-poll.
                                        Observable.timer(4000, TimeUnit.MILLISECONDS)
                                                .subscribe(new Consumer() {
                                                    @Override
                                                    public void accept(Object aLong) throws Exception {
                                                        runDelayedPoll((Long) aLong);
                                                    }



                                                    // Each 120 reply schedules exactly one further poll.
                                                    // The chain therefore continues until the server
                                                    // returns another code or a request fails.
                                                    void runDelayedPoll(Long aLong) throws Exception {
                                                        //延迟发起轮询（更新轮询任务id）
                                                        requestPollTask(newTaskKey, cardId, channel, source);
                                                    }
                                                });


                                    } else if ("119".equals(dataCode)) {

                                        Log.d(tag, "轮询：code：" + code + ",其他错误码：");

                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {

                                                PollingVar.onRefreshFailed(cardId);
                                            }
                                        });


                                    } else if ("0".equals(dataCode)) {//成功
                                        //成功的通知

                                        Log.d(tag, "轮询：code：" + code + ",成功：");

                                        // Success is reported on the main thread, like the failure
                                        // paths.
                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                PollingVar.onRefreshSuccess(cardId);
                                            }
                                        });
                                    }
                                } else {
                                    //data为空
                                    Log.d(tag, "轮询：code：" + code + ",失败：CreateTaskBean.DataBean为空");

                                    // An outer code of "0" with no data object is still treated as
                                    // a failure for the card.
                                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                        @Override
                                        public void run() {

                                            PollingVar.onRefreshFailed(cardId);
                                        }
                                    });

                                }
                            }
                        }
                    }
                } else {

                    // The body is never read on this path, so the response is closed here instead
                    // of in the parsing block above.
                    response.close();
                    // A failed HTTP status on channel "1" is reported as code "404" with an empty
                    // CreateTaskBean. The PollHeadResultEventBus handler turns that into a
                    // PollHeadStopEventBus with code "404".
                    if (channel.equals("1")) {
                        PollingVar.postPollHeadResultEvent(new PollHeadResultEventBus(taskKey, "404",
                                cardId, channel, source, "", new CreateTaskBean()));
                    } else {

                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                            @Override
                            public void run() {

                                PollingVar.onRefreshFailed(cardId);
                            }
                        });
                    }
                }
            } else {

                if (channel.equals("1")) {
                    PollingVar.postPollHeadResultEvent(new PollHeadResultEventBus(taskKey,
                            "404", cardId, channel, source, "", new CreateTaskBean()));
                } else {

                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                        @Override
                        public void run() {

                            PollingVar.onRefreshFailed(cardId);
                        }
                    });
                }
            }
        } catch (Exception e) {

            // Network, parsing and runtime errors share one path. Channel "1" passes the exception
            // message along with code "404"; other channels just fail the card on the main thread.
            if (channel.equals("1")) {
                PollingVar.postPollHeadResultEvent(new PollHeadResultEventBus(taskKey,
                        "404", cardId, channel, source, e.getMessage(), new CreateTaskBean()));
            } else {

                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                    @Override
                    public void run() {

                        PollingVar.onRefreshFailed(cardId);
                    }
                });
            }
        }

    }

    /**
     * Forwards the auth code only while polling is flagged; when the flag is off the 103 result is
     * dropped. The event is posted synchronously on the caller's thread.
     */
    private void postBillImportAuthCode(String taskKey, String cardId, String channel, String source, String verfyCode, CreateTaskBean.DataBean bean) {

        if (PollingVar.isPolling()) {
            EventBus.getDefault().post(new BillImportAuthCodeEvent(taskKey, cardId, channel, source, verfyCode, bean));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final FreeSecretLoginEventBus requestBean) {
        String tag = "adapter";
        if (requestBean != null) {
            Log.d(tag, " 免密登录:" + requestBean.toString());

            final String cardId = requestBean.getCardId();


            requestFreeSecretLogin(
                    requestBean.getBankCode(),
                    requestBean.getCardNum(),
                    cardId
            );

        }
    }

    /**
     * @param bankCode 银行代码
     * @param cardNum  银行卡号
     * @param cardId   卡片id
     */
    private void requestFreeSecretLogin(String bankCode, String cardNum, final String cardId) {

        // The three values go out as form parameters to createGatewayUrl. The callback below reads
        // the reply with the same code scheme as the poll, but calls PollingVar directly instead
        // of through a main-thread worker.
        Map<String, String> params = new HashMap<>(3);

        params.put("bankCode", bankCode);
        params.put("cardNum", cardNum);
        params.put("cardId", cardId);

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.createGatewayUrl, "PollServerV2")
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<CreateTaskBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        PollingVar.onRefreshFailed(cardId);
                    }

                    @Override
                    public void onResponse(CreateTaskBean createTaskBean, int id) {

                        if (createTaskBean == null) {

                            PollingVar.onRefreshFailed(cardId);
                        } else {

                            if (!"0".equals(createTaskBean.getCode())) {//code为成功码0继续执行

                                PollingVar.onRefreshFailed(cardId);
                            } else {

                                // When data is null nothing is reported, so the card keeps its
                                // current state. The same holds for a data code not matched below.
                                if (createTaskBean.getData() != null) {//拿到网关成功后的 code和数据，重新发起刷新任务

                                    final CreateTaskBean.DataBean data = createTaskBean.getData();
                                    String code = data.getCode();

                                    if ("0".equals(code)) {//成功
                                        PollingVar.onRefreshSuccess(cardId);

                                    } else if ("120".equals(code)) {
                                        //延时 4 秒再重新发起一次轮询

                                        Handler handler = new Handler();

                                        // new Handler() binds to the Looper of the thread running
                                        // this callback, so that thread must have one, such as the
                                        // main thread. After 4000 ms the stored task key is
                                        // updated and a new PollEventBus is handed to
                                        // PollingVar.postPollEvent.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                updateTaskKey(cardId, data.getTaskKey());

                                                PollingVar.postPollEvent(new PollEventBus(data.getTaskKey(),
                                                        data.getCardId(), data.getChannel(), data.getSource()));

                                            }
                                        }, 4000);

                                    } else if ("102".equals(code)) {//输入验证码

                                        // The key is updated before the verification prompt, so
                                        // the stored RefreshBean matches the task key in data.
                                        updateTaskKey(cardId, data.getTaskKey());

                                        PollingVar.onVerificationCodeInput(cardId, data);

                                    } else if ("101".equals(code)) {//还需要登录
                                        // Same rule as in the poll: report failure, then open bank
                                        // login only when not polling and a bank code is present.
                                        PollingVar.onRefreshFailed(cardId);

                                        if (!PollingVar.isPolling() && !TextUtils.isEmpty(data.getBankCode())) {
                                            openBankLogin(data.getBankCode(), data.getBankName());
                                        }

                                    }
                                }
                            }

                        }
                    }
                });

    }

    /**
     * 更新轮询子任务
     *
     * @param cardId 卡片id
     * @param newTaskKey 新生成的轮询子任务id
     */
    private void updateTaskKey(String cardId, String newTaskKey) {
        // Looks the card up by id in the shared map. An unknown card id is ignored, and a null
        // newTaskKey is stored as it is.
        RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
        if (refreshBean != null) {
            refreshBean.setTaskKey(newTaskKey);
        }
    }

    /**
     * 打开银行登录界面
     */
    private void openBankLogin(String bankCode, String bankName) {

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context, which has no task of its own. The bank code and name travel as the Abbr and
        // BankName extras.
        Intent intent = new Intent(this, BankLoginActivity.class);
        intent.putExtra("Abbr", bankCode);
        intent.putExtra("BankName", bankName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 接受到用户输入验证码
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(PollVerificationCodeEventBus event) {
        String tag = "adapter";
        // Runs on the posting thread and hands the user's code, with its task key, card id and
        // channel, to submitVerificationCode.
        if (event != null) {

            Log.d(tag, "Pollserver2接收到数据：" + event.toString());

            Log.d(tag, " 输入验证码任务:" + event.toString());

            submitVerificationCode(event.getTaskKey(), event.getCodeMsg(),
                    event.getCardId(), event.getChannel());


        }
    }

    /**
     * 输入验证码
     *
     * @param taskKey 轮询id
     * @param codeMsg 验证码
     * @param cardId  卡片id
     * @param channel 渠道
     */
    private void submitVerificationCode(String taskKey, String codeMsg, final String cardId, final String channel) {

        // Five form fields go to mutualUrl, with extData always empty. The reply is split by
        // channel: channel "1" answers with result or sticky prompt events and clears the polling
        // flag on its final branches, while other channels use PollingVar callbacks.
        HashMap<String, String> params = new HashMap<>(5);

        params.put("taskKey", taskKey);
        params.put("codeMsg", codeMsg);
        params.put("cardId", cardId);
        params.put("channel", channel);
        params.put("extData", "");

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.mutualUrl, "PollServerV2")
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<CreateTaskBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // On a request error, channel "1" clears the polling flag and reports
                        // "404" with an empty message; other channels just fail the card.
                        if ("1".equals(channel)) {

                            PollingVar.setPolling(false);
                            EventBus.getDefault().post(new PollVerificationCodeResultEventBus("404", cardId, "", null, channel));
                        } else {
                            PollingVar.onRefreshFailed(cardId);
                        }
                    }

                    @Override
                    public void onResponse(CreateTaskBean createTaskBean, int id) {

                        KLog.i("adapter", String.valueOf(createTaskBean));

                        if ("1".equals(channel)) {
                            if (createTaskBean == null) {
                                PollingVar.setPolling(false);

                                //邮箱刷新结果
                                EventBus.getDefault().post(new PollVerificationCodeResultEventBus("500"
                                        , cardId, "", null, channel));
                            } else {
                                String code = createTaskBean.getCode();
                                // For channel "1" the outer code itself is inspected. "1" and
                                // "500" end the flow with the server's message, and any other
                                // outer code, including "0", moves on to data.
                                if ("1".equals(code)) {
                                    PollingVar.setPolling(false);

                                    EventBus.getDefault().post(new PollVerificationCodeResultEventBus(code
                                            , cardId, createTaskBean.getMsg(), null, channel));
                                } else if ("500".equals(code)) {
                                    PollingVar.setPolling(false);

                                    //邮箱刷新结果
                                    EventBus.getDefault().post(new PollVerificationCodeResultEventBus("500"
                                            , cardId, createTaskBean.getMsg(), null, channel));
                                } else {
                                    CreateTaskBean.DataBean data = createTaskBean.getData();

                                    if (data != null) {

                                        String dataCode = data.getCode();
                                        // Data code 0 is followed by a fresh poll after 4000 ms,
                                        // built from the task fields in data, rather than by an
                                        // immediate result. The Handler needs the callback thread
                                        // to have a Looper.
                                        if ("0".equals(dataCode)) { // 登录成功

                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PollingVar.postPollEvent(new PollEventBus(data.getTaskKey(),
                                                            data.getCardId(), data.getChannel(), data.getSource()));

                                                }


                                            }, 4000);


                                        } else if ("102".equals(dataCode)) {//验证码重新输入


                                            //post EventBus  CreateTaskBean
                                            EventBus.getDefault().postSticky(new HeadVerificationStickyEventBus(createTaskBean));

                                        } else if ("103".equals(dataCode)) {

                                            // Every field comes from data rather than from the
                                            // method arguments, so the auth code event carries the
                                            // server's task key, card id, channel and source.
                                            postBillImportAuthCode(createTaskBean.getData().taskKey, createTaskBean.getData().getCardId()
                                                    , createTaskBean.getData().getChannel(), createTaskBean.getData().getSource(),
                                                    createTaskBean.getData().verfyCode, createTaskBean.getData());

                                        } else if ("120".equals(dataCode)) {
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PollingVar.postPollEvent(new PollEventBus(data.getTaskKey(),
                                                            data.getCardId(), data.getChannel(), data.getSource()));

                                                }


                                            }, 4000);
                                        } else if ("101".equals(dataCode)) {

                                            // For 101 the outer code, not dataCode, is reported. A
                                            // data code not listed here leaves the flag and the UI
                                            // untouched.
                                            PollingVar.setPolling(false);
                                            EventBus.getDefault().post(new PollVerificationCodeResultEventBus(code
                                                    , cardId, createTaskBean.getMsg(), null, channel));
                                        }
                                    } else {
                                        // Missing data ends the flow with code "2", the same code
                                        // the PollHeadResultEventBus handler uses when data is
                                        // null.
                                        PollingVar.setPolling(false);

                                        //递归结果
                                        EventBus.getDefault().post(new PollVerificationCodeResultEventBus("2"
                                                , cardId, createTaskBean.getMsg(), null, channel));
                                    }
                                }
                            }

                        } else {
                            if (createTaskBean == null) {
                                KLog.i("adapter", "Pollserver2验证码验证结果 response 为空");

                                PollingVar.onRefreshFailed(cardId);

                            } else {
                                String code = createTaskBean.getCode();

                                // Outside channel "1", any outer code other than "0", including
                                // null, fails the card before data is read.
                                if (!"0".equals(code)) {//code为成功码0继续执行
                                    KLog.i("adapter", "Pollserver2验证码验证结果 responseCode：" + code);

                                    PollingVar.onRefreshFailed(cardId);
                                } else {

                                    final CreateTaskBean.DataBean data = createTaskBean.getData();

                                    if (data != null) {

                                        final String code2 = data.getCode();
                                        // Here too, a data code of 0 leads to another poll after
                                        // 4000 ms rather than to onRefreshSuccess.
                                        if ("0".equals(code2)) {//成功

                                            Handler handler = new Handler();

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    PollEventBus pollEventBus = new PollEventBus(data.getTaskKey(),
                                                            data.getCardId(), data.getChannel(), data.getSource());

                                                    // On this path the outer code is always "0", so the
                                                    // log line records that value next to the event
                                                    // about to be posted.
                                                    KLog.i("adapter", "Pollserver2验证码验证结果 responseCode：" + code + ",执行轮询前数据：" + pollEventBus.toString());
                                                    PollingVar.postPollEvent(pollEventBus);

                                                }
                                            }, 4000);

                                        } else if ("102".equals(code2)) {//输入验证码

                                            // 102 hands data to PollingVar for code input without
                                            // updating the stored task key, unlike the gateway
                                            // login path.
                                            PollingVar.onVerificationCodeInput(cardId, data);
                                        } else if ("120".equals(code2)) {
                                            //刷新轮询
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    //延迟发起轮询
                                                    PollingVar.postPollEvent(new PollEventBus(data.getTaskKey(),
                                                            data.getCardId(), data.getChannel(), data.getSource()));
                                                }
                                            }, 4000);
                                        } else if ("101".equals(code2)) {//还需要登录
                                            // Failure is reported first; the login screen only
                                            // opens when polling is not flagged and a bank code is
                                            // present.
                                            PollingVar.onRefreshFailed(cardId);

                                            if (!PollingVar.isPolling() && !TextUtils.isEmpty(data.getBankCode())) {
                                                openBankLogin(data.getBankCode(), data.getBankName());
                                            }

                                        } else if ("119".equals(code2)) {
                                            // 119 only fails the card; any data code not listed
                                            // here matches no branch and changes nothing.
                                            PollingVar.onRefreshFailed(cardId);
                                        }
                                    } else {

                                        // A "0" outer code without data still fails the card.
                                        PollingVar.onRefreshFailed(cardId);
                                    }

                                }

                            }
                        }
                    }
                });

    }


    /**
     * 轮询子任务结果
     *
     * @param result 轮询子任务结果
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(PollHeadResultEventBus result) {
        // Handles channel "1" poll results and runs on the posting thread. Each branch either
        // stops the flow with a PollHeadStopEventBus and clears the polling flag, or continues by
        // polling again, posting a sticky verification prompt, or forwarding an auth code.
        if (result != null) {

            String code = result.getCode();

            if ("404".equals(code)) {

                // The flag is only cleared if it is set. "404" stops the flow with an empty
                // message and no bean.
                if (PollingVar.isPolling()) {
                    PollingVar.setPolling(false);
                }

                //无响应 或 异常
                EventBus.getDefault().post(new PollHeadStopEventBus("404", "", null));
            } else if ("500".equals(code)) {
                //刷新出错

                if (PollingVar.isPolling()) {
                    PollingVar.setPolling(false);
                }

                EventBus.getDefault().post(new PollHeadStopEventBus(code, result.getMessage(), result.getBean()));
            } else if ("0".equals(code)) {//网络请求成功

                // From requestPollTask, "0" only arrives with the parsed bean, because a null bean
                // is sent as "500". A null bean from another poster would throw at getData.
                CreateTaskBean bean = result.getBean();
                CreateTaskBean.DataBean data = bean.getData();
                // A missing data object stops the flow with code "2" and the server's outer
                // message.
                if (data == null) {//待定

                    if (PollingVar.isPolling()) {
                        PollingVar.setPolling(false);
                    }

                    EventBus.getDefault().post(new PollHeadStopEventBus("2", bean.getMsg(), bean));
                } else {

                    final String dataCode = data.getCode();

                    if ("0".equals(dataCode)) {//成功

                        if (PollingVar.isPolling()) {
                            PollingVar.setPolling(false);
                        }

                        //成功的通知
                        EventBus.getDefault().post(new PollHeadStopEventBus(dataCode, data.getMsg(), bean));

                    } else if ("101".equals(dataCode)) {//还需要登录

                        if (PollingVar.isPolling()) {
                            PollingVar.setPolling(false);
                        }

                        EventBus.getDefault().post(new PollHeadStopEventBus(dataCode, "", bean));

                    } else if ("120".equals(dataCode)) {
                        //刷新轮询
                        Observable.timer(4000, TimeUnit.MILLISECONDS)
                                .subscribe(new Consumer() {


                                    @Override
                                    public void accept(Object aLong) throws Exception {
                                        runDelayedPoll((Long) aLong);
                                    }

                                    // The re-poll reuses the original task key, card id, channel
                                    // and source from the result. The other-channel path in
                                    // requestPollTask switches to the server's new key instead.
                                    void runDelayedPoll(Long aLong) throws Exception {
                                        //延迟发起轮询
                                        PollingVar.postPollEvent(new PollEventBus(result.getTaskKey(),
                                                result.getCardId(), result.getChannel(), result.getSource()));

                                    }
                                });
                    } else if ("102".equals(dataCode)) {

                        //post EventBus
                        EventBus.getDefault().postSticky(new HeadVerificationStickyEventBus(bean));

                    } else if ("119".equals(dataCode)) {
                        //post EventBus
                        if (PollingVar.isPolling()) {
                            PollingVar.setPolling(false);
                        }
                        // 119 stops the flow with an empty message but keeps the bean, so
                        // receivers can still read the response.
                        EventBus.getDefault().post(new PollHeadStopEventBus(dataCode, "", bean));
                    } else if ("103".equals(dataCode)) {

                        // The try covers the chained getters on the bean. A failure is only
                        // printed, and the polling flag stays as it was.
                        try {
                            postBillImportAuthCode(result.getTaskKey(), result.getCardId(),
                                    result.getChannel(), result.getSource(),
                                    result.getBean().getData().verfyCode, result.getBean().getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {//码有问题
                // Any other outer code, including null, clears the flag and stops the flow with
                // that code and the result's message.
                if (PollingVar.isPolling()) {
                    PollingVar.setPolling(false);
                }
                EventBus.getDefault().post(new PollHeadStopEventBus(code, result.getMessage(), null));
            }
        }
    }

}
