/*
 * Binds repayment-gold coupon items into a list. bindGold first chooses the row background and the
 * state of two status views from the coupon type and the status code. It then applies the
 * background once and writes the type, formatted amount, acquisition way, expiry and scope text.
 * Both status views receive the same status description, so whichever one is visible shows it.
 * Taps on tv_used reach the host through the base adapter's child-click mechanism rather than a
 * listener held in this class.
 */
package com.callazo.cardbutler.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.RepaymentGoldBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class RepaymentGoldListAdaper extends BaseQuickAdapter {

    Activity activity;
    //保留两位小数
    DecimalFormat amountFormat = new DecimalFormat("#.00");

    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindGold(helper, (RepaymentGoldBean.RepaymentGold) item);
    }

    public RepaymentGoldListAdaper(Activity activity, @Nullable List<RepaymentGoldBean.RepaymentGold> data) {
        super(R.layout.item_repayment_gold, data);
        this.activity = activity;
    }

    protected void bindGold(BaseViewHolder helper, RepaymentGoldBean.RepaymentGold item) {
        item.getCouponType();
        // Default background. Only coupon type 999, or status 3 or 4, replaces it.
        int bg = R.drawable.repayment_gold_item_unused_bg1;
        int mCouponType = item.getCouponType();
        // Coupon type 999 takes its own branch and never looks at the status code. It uses the
        // second unused background and shows tv_used with the use background.
        if (mCouponType ==999) {
            bg = R.drawable.repayment_gold_item_unused_bg2;
            helper.getView(R.id.tv_used_repay).setVisibility(View.GONE);
            helper.getView(R.id.tv_used).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_used).setBackgroundResource(R.drawable.repayment_gold_item_ime_use);
        } else {
            int code = item.getStatus();
            // Status 2 is the only status that sets tv_used clickable. Statuses 3, 4, 5 and any
            // other value set it to false.
            if (code == 2) {
                helper.getView(R.id.tv_used_repay).setVisibility(View.GONE);
                helper.getView(R.id.tv_used).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_used).setBackgroundResource(R.drawable.repayment_gold_item_ime_use);
                helper.getView(R.id.tv_used).setClickable(true);
            } else if (code == 3) {
                // Statuses 3 and 4 produce the same result: the used background, with tv_used
                // visible and non-clickable.
                bg = R.drawable.repayment_gold_item_used_bg1;
                helper.getView(R.id.tv_used).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_used_repay).setVisibility(View.GONE);
                helper.getView(R.id.tv_used).setClickable(false);
                helper.getView(R.id.tv_used).setBackgroundResource(R.drawable.repayment_gold_item_used);
            } else if (code == 4) {
                bg = R.drawable.repayment_gold_item_used_bg1;
                helper.getView(R.id.tv_used_repay).setVisibility(View.GONE);
                helper.getView(R.id.tv_used).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_used).setClickable(false);
                helper.getView(R.id.tv_used).setBackgroundResource(R.drawable.repayment_gold_item_used);
            } else if (code == 5) {
                // Status 5 is the only case that shows tv_used_repay and hides tv_used.
                helper.getView(R.id.tv_used_repay).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_used).setVisibility(View.GONE);
                helper.getView(R.id.tv_used).setClickable(false);
                ((TextView) helper.getView(R.id.tv_used)).setBackgroundResource(R.drawable.repayment_gold_item_used);
            } else {
                // Any status not listed above falls here: the default background is kept, and
                // tv_used is shown but not clickable.
                helper.getView(R.id.tv_used_repay).setVisibility(View.GONE);
                helper.getView(R.id.tv_used).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_used).setClickable(false);
                helper.getView(R.id.tv_used).setBackgroundResource(R.drawable.repayment_gold_item_used);
            }
        }
        // Applied after the branches, so the chosen drawable is set exactly once per bind.
        helper.setBackgroundRes(R.id.repayment_gold_item_unused_layout, bg);
        // In the text below, the amount is wrapped in a BigDecimal and formatted with "#.00". For
        // example, 5 becomes "5.00" and 0.5 becomes ".50", with no leading zero.
        helper.setText(R.id.tv_repayment_gold_type, item.getCouponTypeDesc());
        // 金额
        helper.setText(R.id.tv_repayment_gold, amountFormat.format(new BigDecimal(item.getCouponAmount())))
            // 获取方式
            .setText(R.id.tv_new_gift_bag, item.getAcquireWayDesc()).setText(R.id.tv_valid_time, "有效时间：" + item.getExpireTime())
            .setText(R.id.repayment_gold_type_hint_tv, item.getUseScopeDesc())
            .setText(R.id.tv_used, item.getStatusDesc()).setText(R.id.tv_used_repay, item.getStatusDesc());
        // Registers tv_used with the base adapter's item-child click handling, so the host's
        // child-click listener receives its taps.
        helper.addOnClickListener(R.id.tv_used);
    }
}
