/*
 * Bottom sheet that lists repayment coupons passed in through the arguments. Tapping a coupon
 * checks it against the repayment amount. An accepted coupon is reported to the host activity
 * through DialogRepaymentGoldChoiceListCallBack and to any target fragment through
 * onActivityResult, and then the sheet closes. The fragment stays registered with EventBus from
 * onCreate to onDestroy, so a CloseBillListFragmentDialogEventBus event closes it. An empty list
 * shows a placeholder with a button that opens a web task page.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.RepaymentRedPacketBean;
import com.callazo.cardbutler.model.eventbus.CloseBillListFragmentDialogEventBus;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.adapter.ItemDecoration.RepaymentGoldItemDecoration;
import com.callazo.cardbutler.ui.adapter.RepayMoneyDialogAdapter;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogRepaymentGoldChoiceList extends DialogBaseFragment implements View.OnClickListener {


    public static final String TAG = "DialogRepaymentGoldChoiceList";

    RecyclerView recyclerView;
    LinearLayout closeLayout;
    /**
     * The adapter is given this same list, and the click handler indexes it by adapter position,
     * so the two must stay in step.
     */
    List<RepaymentRedPacketBean.DataBean> redPacketList = new ArrayList<>();
    /**
     * Holds the current selection. The argument overwrites it on create, possibly with null, and
     * the click handler overwrites it again.
     */
    private String couponAmount = "0";
    private String couponId;
    private String fullCardNum;
    private String repaymentText;
    /**
     * compareTo ignores scale, so a repayment of "0" or "0.00" both count as zero here.
     */
    private BigDecimal zeroAmount = new BigDecimal("0.00");
    private BigDecimal repaymentAmount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registering twice without that would make EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments bundle is required: there is no null check, so a dialog shown without
        // arguments fails on the next line.
        Bundle arguments = getArguments();
        /**
         * 卡号
         */
        fullCardNum = arguments.getString("fullCardNum");
        /**
         * 还款金额度
         */
        couponAmount = arguments.getString("couponAmount");
        /**
         * 还款金额
         */
        repaymentText = arguments.getString("repayment");
        /**
         * 优惠劵ID
         */
        couponId = arguments.getString("couponId");

        // A null or empty repayment becomes "0.00" so that the BigDecimal parse succeeds; a
        // non-numeric string would still throw NumberFormatException.
        if (TextUtils.isEmpty(repaymentText)) {
            repaymentText = "0.00";
        }

        repaymentAmount = new BigDecimal(repaymentText);

        // Raw list whose elements are treated as DataBean. Existing entries are replaced only when
        // the incoming list is non-empty; otherwise redPacketList keeps its previous contents.
        List parcelableArrayList = arguments.getParcelableArrayList("redPacketList");
        if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
            if (!redPacketList.isEmpty()) {
                redPacketList.clear();
            }

            redPacketList.addAll(parcelableArrayList);

        }


        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog_1);

        // The window resizes when the soft keyboard opens instead of being covered by it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_repay_list);

        // Unlike the other dialogs here, an outside tap closes this sheet and reports no
        // selection.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity plus full width make the window behave as a bottom sheet.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        recyclerView =  (RecyclerView) dialog.findViewById(R.id.dialog_replay_list);
        closeLayout =  (LinearLayout) dialog.findViewById(R.id.dialog_bill_pay_close_layout);
        closeLayout.setOnClickListener(this);

        // The adapter receives the shared list and the couponId currently in effect.
        RepayMoneyDialogAdapter repayMoneyDialogAdapter = new RepayMoneyDialogAdapter(redPacketList,couponId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RepaymentGoldItemDecoration(context));
        recyclerView.setAdapter(repayMoneyDialogAdapter);
        repayMoneyDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepaymentRedPacketBean.DataBean item = redPacketList.get(position);
                // Both fields are overwritten before validation. On rejection, couponAmount is
                // reset to "0" but couponId keeps the rejected item's id.
                couponAmount = item.getCouponAmount();
                couponId = item.getId();
                // The check is skipped for position 0 and when the repayment is zero. Example:
                // with a repayment of 100.00, a coupon of 100 gives compareTo 0, which triggers
                // the toast and keeps the sheet open; a coupon of 50 passes.
                if (position != 0 && zeroAmount.compareTo(repaymentAmount) != 0) {
                    // Throws if the item's amount is null or not numeric.
                    if (new BigDecimal(couponAmount).compareTo(repaymentAmount) >= 0) {
                        couponAmount = "0";
                        ToastUtils.showToast(context, "所选还款金需小于还款金额");
                        return;
                    }
                }
                /**
                 *  通知宿主 Activity
                 */
                notifyRepaymentGold(couponAmount,couponId);
                /**
                 *  通知fragment
                 */
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("couponAmount", couponAmount);
                    intent.putExtra("couponId", couponId);
                    // Request code 9 with RESULT_OK; the target fragment's onActivityResult is
                    // called directly and synchronously.
                    getTargetFragment().onActivityResult(9, Activity.RESULT_OK, intent);
                }

                // Reached only after both notifications; the rejection path returns earlier and
                // leaves the sheet open.
                dismiss();
            }
        });

        // Inflated against the RecyclerView for layout params but not attached; the adapter
        // displays it while the list is empty.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_repayment_gold_chooice_empty_view,recyclerView, false);
        view.findViewById(R.id.dialog_recommonc_task).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The %s in the template is filled with the account phone number.
                String format= "https://app.example/app/#/recommend-task?tk=%s";

                try {
                    String mobile = AccountManager.getInstance().getPhone();
                    // If AccountException is thrown, format keeps the unfilled %s and that URL is
                    // opened as is.
                    format = String.format(format, mobile);
                } catch (AccountException e) {
                    // 未登录时使用原始链接
                }

                Intent intent = new Intent(context, PublicWebActivity.class);
                intent.putExtra("url", format);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        repayMoneyDialogAdapter.setEmptyView(view);
        return dialog;
    }

    private void notifyRepaymentGold(String couponAmount, String couponId) {
        // The host is reached only if the inherited context implements the callback interface;
        // otherwise the notification is skipped.
        if(context instanceof DialogRepaymentGoldChoiceListCallBack){
            ((DialogRepaymentGoldChoiceListCallBack)context).repaymentGold(couponAmount,couponId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation style on the window; getDialog() is available here
        // because onCreateDialog has already run.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimationDialogFragmentBillPay;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseBillListFragmentDialogEventBus event) {
        if (event != null) {
            try {
                // Uses the state-loss variant so that an event arriving after the host has saved
                // its state still closes the sheet; any exception is logged.
                dismissAllowingStateLoss();
            } catch (Exception e) {
                Log.d("log:", e.getMessage());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close layout is handled; any other id is just tracked.
        switch (v.getId()){
            case R.id.dialog_bill_pay_close_layout:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 回调接口（选取还款金后）
     */
    public interface DialogRepaymentGoldChoiceListCallBack {

        /**
         * Receives the accepted coupon amount and id chosen in the list.
         */
        void repaymentGold(String couponAmount,String couponId);
    }
}
