/*
 * Lists invited friends with their earned reward and unfinished task count, and routes taps to one
 * OnItemClickListener. bindFriend shows the ding and notification buttons only while tasks remain,
 * and styles the ding button from the bean's ding flag. The task text is clickable in every case.
 * Each click goes through createClickListener, which forwards the view, holder and bean and then
 * tracks the click. OnNoFastItemClickListener is a listener base that drops repeated clicks within
 * one second.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.EarnAltogetherFriendVOsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

public class RewardFriendsAdapter extends BaseQuickAdapter {
    private OnItemClickListener itemClickListener;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindFriend(helper, (EarnAltogetherFriendVOsBean) item);
    }

    public RewardFriendsAdapter(@Nullable List data) {
        super(R.layout.item_reward_friends_layout, data);
    }

    protected void bindFriend(BaseViewHolder helper, final EarnAltogetherFriendVOsBean bean) {
        int unfinishedTaskCount = bean.getUnfinishedTaskCount();
        // The reward amount is appended to an empty string to turn it into text for setText.
        helper.setText(R.id.reward_friend_name, bean.getName()).setText(R.id.item_reward_money_number_tv, bean.getFinishedRewardAmount() + "");
        // Any nonzero count, even a negative one, takes this branch. Only exactly 0 hides both
        // buttons and shows the all-done text.
        if (unfinishedTaskCount != 0) {
            helper.setText(R.id.item_reward_task_tv, unfinishedTaskCount + "任务待完成");
            helper.setGone(R.id.ding_btn, true);
            helper.setGone(R.id.notification_btn, true);
            //0表示未点赞
            if (bean.getIsDing() == 0) {
                helper.setBackgroundRes(R.id.ding_btn, R.drawable.bg_reward_ding);
                helper.setText(R.id.ding_btn, R.string.item_reward_ding_string);
            } else {
                helper.setBackgroundRes(R.id.ding_btn, R.drawable.bg_reward_unding);
                helper.setText(R.id.ding_btn, R.string.item_reward_ding_done_string);
            }
            // Button listeners are attached only here. In the other branch both buttons are gone,
            // so listeners left from a recycled row can't be tapped.
            helper.getView(R.id.ding_btn).setOnClickListener(createClickListener(bean, helper));
            helper.getView(R.id.notification_btn).setOnClickListener(createClickListener(bean, helper));
        } else {
            helper.setGone(R.id.ding_btn, false);
            helper.setGone(R.id.notification_btn, false);
            helper.setText(R.id.item_reward_task_tv, "全部已完成");
        }

        // The task text is wired in both branches, so the callback must use the view to tell it
        // apart from the two buttons.
        helper.getView(R.id.item_reward_task_tv).setOnClickListener(createClickListener(bean, helper));
    }

    /**
     * Protected, so a subclass may override how clicks are wrapped before they reach the listener.
     */
    protected View.OnClickListener createClickListener(final EarnAltogetherFriendVOsBean bean, final BaseViewHolder holder) {
        return new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 设置监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BaseViewHolder holder, EarnAltogetherFriendVOsBean bean);
    }

    /**
     * 限制时间内响应一次点击监听
     */
    public static abstract class OnNoFastItemClickListener implements OnItemClickListener {
        /**
         * Time of the last accepted click in milliseconds. Starting at 0 lets the first click
         * pass.
         */
        private long lastClickTime = 0;

        @Override public void onItemClick(View view, BaseViewHolder holder, EarnAltogetherFriendVOsBean bean) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // More than 1000 ms must pass: after a click at 0, a click at 1000 is dropped and one
            // at 1001 is accepted. Dropped clicks don't update lastClickTime, so the window counts
            // from the last accepted click. This state belongs to the listener instance, which
            // every row and button share.
            if (currentTime - lastClickTime > 1 * 1000) {
                lastClickTime = currentTime;
                onNoFastItemClick(view, holder, bean);
            }
        }

        /**
         * Receives only clicks that pass the one-second filter.
         */
        public abstract void onNoFastItemClick(View view, BaseViewHolder holder, EarnAltogetherFriendVOsBean bean);
    }
}
