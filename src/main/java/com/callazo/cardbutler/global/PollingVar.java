/*
 * Holds process-wide polling state and moves each bill-list row through its refresh states.
 * refreshBeans maps a card id to a RefreshBean holding its state, progress, task key and a weak
 * reference to its row layout. The on* methods look up the bean, set its state, and redraw the row
 * only while the layout is alive and tagged with that card. They also log the path taken and post
 * a BillDetailActivityEventBus. Success and failure schedule a reset to DEFAULT after 8 seconds,
 * then post UpdateBillListEventBus once no other card of the same task is still busy. clearAll
 * drops all of this state.
 */
package com.callazo.cardbutler.global;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.bean.MoxieInfoBean;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.model.eventbus.BillDetailActivityEventBus;
import com.callazo.cardbutler.model.eventbus.PollEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadResultEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeEventBus;
import com.callazo.cardbutler.model.eventbus.UpdateBillListEventBus;
import com.callazo.cardbutler.ui.listener.observer.ObservableManager;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PollingVar {
    /**
     * Shared FIFO queue. As an ArrayDeque it accepts no null elements and has no locking; only
     * clearAll empties it here.
     */
    public static Queue<MoxieInfoBean> moxieInfoQueue = new ArrayDeque<>();
    /**
     * Reset to false by clearAll; nothing else in this class sets it.
     */
    public static boolean isRefreshing = false;
    /**
     * Maps a card id to that card's refresh record. No method here removes a single entry, and
     * resetDefaultState keeps the bean with state DEFAULT, which isTaskComplete treats as
     * finished. It is a plain HashMap, so all calls must come from one thread.
     */
    public static Map<String, RefreshBean> refreshBeans = new HashMap<>();
    public static boolean isPolling() {
        return polling;
    }

    /**
     * Changed only through setPolling, which clearAll also uses.
     */
    private static boolean polling = false;

    /**
     * These three helpers post their event unchanged to the default EventBus; nothing here keeps
     * or filters it.
     */
    public static void postPollEvent(PollEventBus eventBus) {
        EventBus.getDefault().post(eventBus);
    }
    public static void postPollHeadResultEvent(PollHeadResultEventBus eventBus) {
        EventBus.getDefault().post(eventBus);
    }
    public static void postPollVerificationCodeEvent(PollVerificationCodeEventBus eventBus) {
        EventBus.getDefault().post(eventBus);
    }

    /**
     * 账单列表item验证码完成
     *
     * @param cardId
     */
    public static void onVerificationCodeFinished(final String cardId) {
        // Collects one log line that names each branch taken, so the log shows whether the bean,
        // the weak reference or the layout was missing.
        StringBuilder builder = new StringBuilder();
        builder.append("验证码完成状态，cardId:" + cardId + ",");
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            builder.append("bean 不为空，");
            // Set before any view check, so the bean holds the current state even when no row is
            // drawn.
            bean.setState(RefreshState.VERIFICATION_DOWN);
            WeakReference<RelativeLayout> view = bean.getView();
            // The weak reference lets the list drop the row; get() then returns null and only the
            // bean changes.
            if (view != null) {
                builder.append("view 弱引用不为空，");
                RelativeLayout refreshLayout = view.get();
                if (refreshLayout != null) {
                    builder.append("refreshLayout 不为空，");
                    int process = bean.getProcess();
                    String tag = (String) refreshLayout.getTag();
                    // Redraws only while the layout's tag equals this card id, so a layout
                    // re-tagged for another card is left alone. The tag must be a non-null String.
                    if (tag.equals(cardId)) {
                        TextView refreshTV = (TextView) refreshLayout.findViewById(R.id.img_refresh);
                        refreshTV.setVisibility(View.GONE);
                        TextView stateTV = (TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv);
                        stateTV.setText("");
                        stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_black_gray));
                        stateTV.setVisibility(View.GONE);
                        RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                        // Unlike the other states, this one shows the progress layout and hides
                        // the status text.
                        processLayout.setVisibility(View.VISIBLE);
                        TextView processTV = (TextView) refreshLayout.findViewById(R.id.item_update_process_tv);
                        // Progress comes from the bean. For example, 40 shows as 40% and sets the
                        // bar to 40.
                        processTV.setText(process + "%");
                        ProgressBar progressBar = (ProgressBar) refreshLayout.findViewById(R.id.item_update_process_bar);
                        progressBar.setProgress(process);
                    }
                } else {
                    builder.append("refreshLayout 为空，");
                }
            } else {
                builder.append("view 弱引用为空，");
            }
        } else {
            builder.append("bean 为空，");
        }
        KLog.i("adapter", builder.toString());
        // Posted even when no bean exists, so the detail screen still receives the state.
        postBillDetailState(cardId, RefreshState.VERIFICATION_DOWN);
    }

    /**
     * The only sender of BillDetailActivityEventBus; it pairs a card id with the state it reached.
     */
    private static void postBillDetailState(String cardId, RefreshState state) {
        EventBus.getDefault().post(new BillDetailActivityEventBus(cardId, state));
    }

    /**
     * 账单列表item刷新失败
     *
     * @param cardId
     */
    public static void onRefreshFailed(final String cardId) {
        StringBuilder builder = new StringBuilder();
        builder.append("刷新失败，cardId:" + cardId + ",");
        // The two end states and resetDefaultState drop the card from ObservableManager; the
        // verification states do not.
        ObservableManager.getInstance().removeRefreshBean(cardId);
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            builder.append("bean 不为空，");
            builder.append(",databean:" + bean.getRefreshBean());
            bean.setState(RefreshState.FAILED);
            WeakReference<RelativeLayout> view = bean.getView();
            if (view != null) {
                builder.append("view 弱引用不为空，");
                RelativeLayout refreshLayout = view.get();
                if (refreshLayout != null) {
                    builder.append("refreshLayout 不为空，");
                    String tag = (String) refreshLayout.getTag();
                    if (tag.equals(cardId)) {
                        TextView refreshTV = (TextView) refreshLayout.findViewById(R.id.img_refresh);
                        refreshTV.setVisibility(View.GONE);
                        TextView stateTV = (TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv);
                        stateTV.setVisibility(View.VISIBLE);
                        // Failure text is red; success shows grey text in the same place.
                        stateTV.setText(R.string.bill_refresh_failed_string);
                        stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_other_red));
                        RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                        TextView processTV = (TextView) refreshLayout.findViewById(R.id.item_update_process_tv);
                        processTV.setText("0%");
                        ProgressBar progressBar = (ProgressBar) refreshLayout.findViewById(R.id.item_update_process_bar);
                        progressBar.setProgress(0);
                        // Progress is zeroed and its layout hidden, so the row shows only the
                        // failure text.
                        processLayout.setVisibility(View.GONE);
                    }
                } else {
                    builder.append("refreshLayout 为空，");
                }
            } else {
                builder.append("view 弱引用为空，");
            }
        } else {
            builder.append("bean 为空，");
        }
        KLog.i("adapter", builder.toString());
        // The detail screen receives FAILED at once, before the timer below is set.
        postBillDetailState(cardId, RefreshState.FAILED);
        /**
         * 8秒钟后恢复初始状态
         */
        Observable.timer(8000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Observable.timer emits on a computation thread, so observeOn moves this
                    // callback to the main thread, where the reset can touch views.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The reset runs first, so this card's own bean is already DEFAULT when
                        // the task check looks at the other cards.
                        resetDefaultState(cardId);
                        if (isTaskComplete(cardId)) {
                            postUpdateBillList();
                        }
                    }
                });
    }

    /**
     * 恢复默认状态
     *
     * @param cardId
     */
    public static void resetDefaultState(final String cardId) {
        StringBuilder builder = new StringBuilder();
        builder.append("恢复默认状态，cardId:" + cardId + ",");
        // Also drops the card from ObservableManager, so calling this directly ends tracking there
        // too.
        ObservableManager.getInstance().removeRefreshBean(cardId);
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            builder.append("bean 不为空，");
            // State and progress return to DEFAULT and 0, but the bean stays in the map and keeps
            // its view reference and task key.
            bean.setState(RefreshState.DEFAULT);
            bean.setProcess(0);
            WeakReference<RelativeLayout> view = bean.getView();
            if (view != null) {
                builder.append("view 弱引用不为空，");
                RelativeLayout refreshLayout = view.get();
                if (refreshLayout != null) {
                    builder.append("refreshLayout 不为空，");
                    String tag = (String) refreshLayout.getTag();
                    if (tag.equals(cardId)) {
                        TextView refreshTV = (TextView) refreshLayout.findViewById(R.id.img_refresh);
                        // Only the reset shows the refresh button; every other state hides it.
                        refreshTV.setVisibility(View.VISIBLE);
                        TextView stateTV = (TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv);
                        stateTV.setText("");
                        stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_black_gray));
                        stateTV.setVisibility(View.GONE);
                        RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                        TextView processTV = (TextView) refreshLayout.findViewById(R.id.item_update_process_tv);
                        processTV.setText("0%");
                        ProgressBar progressBar = (ProgressBar) refreshLayout.findViewById(R.id.item_update_process_bar);
                        progressBar.setProgress(0);
                        processLayout.setVisibility(View.GONE);
                    }
                } else {
                    builder.append("refreshLayout 为空，");
                }
            } else {
                builder.append("view 弱引用为空，");
            }
        } else {
            builder.append("bean 为空，");
        }
        // No event is posted here, unlike the other transitions.
        KLog.i("adapter", builder.toString());
    }


    /**
     * 账单列表item刷新成功
     *
     * @param cardId
     */
    public static void onRefreshSuccess(final String cardId) {
        StringBuilder builder = new StringBuilder();
        builder.append("刷新成功状态，cardId:" + cardId + ",");
        // Removed from ObservableManager, just as on failure.
        ObservableManager.getInstance().removeRefreshBean(cardId);
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            builder.append("bean 不为空，");
            bean.setState(RefreshState.SUCCESS);
            WeakReference<RelativeLayout> view = bean.getView();
            if (view != null) {
                builder.append("view 弱引用不为空，");
                RelativeLayout refreshLayout = view.get();
                if (refreshLayout != null) {
                    builder.append("refreshLayout 不为空，");
                    String tag = (String) refreshLayout.getTag();
                    if (tag.equals(cardId)) {
                        TextView refreshTV = (TextView) refreshLayout.findViewById(R.id.img_refresh);
                        refreshTV.setVisibility(View.GONE);
                        TextView stateTV = (TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv);
                        stateTV.setVisibility(View.VISIBLE);
                        // Grey success text replaces the red failure text, and progress is zeroed
                        // and hidden just as on failure.
                        stateTV.setText(R.string.bill_refresh_success_string);
                        stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_black_gray));
                        RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                        TextView processTV = (TextView) refreshLayout.findViewById(R.id.item_update_process_tv);
                        processTV.setText("0%");
                        ProgressBar progressBar = (ProgressBar) refreshLayout.findViewById(R.id.item_update_process_bar);
                        progressBar.setProgress(0);
                        processLayout.setVisibility(View.GONE);
                    }
                } else {
                    builder.append("refreshLayout 为空，");
                }
            } else {
                builder.append("view 弱引用为空，");
            }
        } else {
            builder.append("bean 为空，");

        }
        KLog.i("adapter", builder.toString());
        // Same order as on failure: the event goes out now, and the reset and possible list update
        // follow after 8 seconds.
        postBillDetailState(cardId, RefreshState.SUCCESS);
        /**
         * 8秒钟后恢复初始状态
         */
        Observable.timer(8000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Runs on the main thread for the same reason as the failure timer.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        resetDefaultState(cardId);
                        if (isTaskComplete(cardId)) {
                            postUpdateBillList();
                        }
                    }
                });
    }

    /**
     * Returns true when the card has no bean, so after clearAll a pending success or failure
     * timer still posts the list update. The card itself is skipped. A bean's taskKey must be non-null.
     */
    private static boolean isTaskComplete(String cardId) {
        boolean isComplete = true;
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            String taskKey = bean.getTaskKey();
            for (Map.Entry<String, RefreshBean> entry : refreshBeans.entrySet()) {
                String cardKey = entry.getKey();
                RefreshBean value = entry.getValue();
                // Any other card with the same task key that has not yet returned to DEFAULT keeps
                // the task open. For example, cards A and B share key T. A's timer finds B still
                // in VERIFICATION and posts nothing. B's later timer finds A already DEFAULT and
                // posts the single list update.
                if (!cardKey.equals(cardId) && taskKey.equals(value.getTaskKey()) && value.getState() != RefreshState.DEFAULT) {
                    isComplete = false;
                }
            }
        }
        return isComplete;
    }

    /**
     * Asks the bill list to reload; it is called only from the two 8-second timers.
     */
    private static void postUpdateBillList() {
        EventBus.getDefault().post(new UpdateBillListEventBus());
    }

    /**
     * 账单列表item验证码输入
     *
     * @param cardId
     */
    public static void onVerificationCodeInput(final String cardId, CreateTaskBean.DataBean datas) {
        StringBuilder builder = new StringBuilder();
        builder.append("验证码输入状态，cardId:" + cardId + ",");
        RefreshBean bean = refreshBeans.get(cardId);
        if (bean != null) {
            builder.append("bean 不为空，");
            // datas must be non-null whenever a bean exists, because its toString() is logged
            // before it is stored.
            builder.append(",databean:" + datas.toString());
            bean.setRefreshBean(datas);
            // textId and state are chosen together in each branch, so the text shown and the state
            // stored match.
            int textId = 0;
            RefreshState state = null;
            // A card whose code was already submitted (VERIFICATION_DOWN) is being asked again, so
            // it gets the "again" text and VERIFICATION_AGAIN. Any other state gets the first-time
            // text and VERIFICATION.
            if (RefreshState.VERIFICATION_DOWN == bean.getState()) {
                textId = R.string.bill_list_refresh_item_verification_again_string;
                state = RefreshState.VERIFICATION_AGAIN;
            } else {
                textId = R.string.bill_list_refresh_item_verification_string;
                state = RefreshState.VERIFICATION;
            }
            builder.append(",验证码文字：" + CardButlerApplication.context.getResources().getString(textId));
            bean.setState(state);
            WeakReference<RelativeLayout> view = bean.getView();
            if (view != null) {
                builder.append("view 弱引用不为空，");
                RelativeLayout refreshLayout = view.get();
                if (refreshLayout != null) {
                    builder.append("refreshLayout 不为空，");
                    String tag = (String) refreshLayout.getTag();
                    if (tag.equals(cardId)) {
                        TextView refreshTV = (TextView) refreshLayout.findViewById(R.id.img_refresh);
                        refreshTV.setVisibility(View.GONE);
                        TextView stateTV = (TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv);
                        stateTV.setVisibility(View.VISIBLE);
                        stateTV.setText(textId);
                        // Reads the state just set: VERIFICATION shows in blue and
                        // VERIFICATION_AGAIN in red.
                        if (RefreshState.VERIFICATION == bean.getState()) {
                            stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_blue));
                        } else {
                            stateTV.setTextColor(CardButlerApplication.context.getResources().getColor(R.color.font_other_red));
                        }
                        RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                        TextView processTV = (TextView) refreshLayout.findViewById(R.id.item_update_process_tv);
                        processTV.setText("0%");
                        ProgressBar progressBar = (ProgressBar) refreshLayout.findViewById(R.id.item_update_process_bar);
                        progressBar.setProgress(0);
                        processLayout.setVisibility(View.GONE);
                    }
                } else {
                    builder.append("refreshLayout 为空，");
                }
            } else {
                builder.append("view 弱引用为空，");
            }
            // Posted only when a bean exists, unlike the other transitions, which post either way.
            postBillDetailState(cardId, state);
        } else {
            builder.append("bean 为空，");
        }
        KLog.i("adapter", builder.toString());
    }

    /**
     * 清除轮询数据
     */
    public static void clearAll() {
        // No view is touched, so rows keep whatever they last showed, and any later call for an
        // old card takes the bean-missing branch.
        refreshBeans.clear();
        setPolling(false);
        moxieInfoQueue.clear();
        isRefreshing = false;
    }

    /**
     * The only path that changes polling; clearAll goes through it.
     */
    public static void setPolling(boolean polling) {
        PollingVar.polling = polling;
    }
}
