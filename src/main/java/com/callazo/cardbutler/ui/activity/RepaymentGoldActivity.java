/*
 * Shows the items returned by redPacketListUrl in a vertical list under the heading "我的福利".
 * initData2 gives the RecyclerView an adapter built over repaymentGoldList, and each onResume
 * fetches the list again and refills that same list in place. Tapping an item's tv_used child does
 * one of two things. It opens the item's coupon URL in PublicWebActivity, or it requests repayUrl
 * and passes the reply in a Bundle to ImmediateRepaymentActivity. Leaving through the title-bar
 * back area or the system back key first posts a WebUrlUpdateEventBus event.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.bean.RepaymentGoldBean;
import com.callazo.cardbutler.model.eventbus.WebUrlUpdateEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.RepaymentGoldListAdaper;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的金币界面
 */
public class RepaymentGoldActivity extends CustomActivity {
    /**
     * Assigned directly by RepaymentGoldActivity_ViewBinding, so it cannot be private.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private RepaymentGoldListAdaper adapter;
    /**
     * Passed to the adapter at construction. After that it is only cleared and refilled, never
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    private List<RepaymentGoldBean.RepaymentGold> repaymentGoldList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repayment_gold;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.title_bar);
        topLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posted before finish so that listeners get the event on this exit too, matching
                // onBackPressed.
                EventBus.getDefault().post(new WebUrlUpdateEventBus());
                MobclickAgent.onEvent(RepaymentGoldActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setText("我的福利");
    }

    @Override
    protected void initData2() {
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManage);
        adapter = new RepaymentGoldListAdaper(this, repaymentGoldList);
        // The empty layout takes the list's place while it has no items, for example before the
        // first response or when the server returns an empty list.
        adapter.setEmptyView(R.layout.item_repayment_empty, rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_used child are handled. Any other child id falls through
                // with no action.
                switch (view.getId()) {
                    case R.id.tv_used:
                        // The null check keeps a tap that getItem cannot resolve from doing
                        // anything.
                        RepaymentGoldBean.RepaymentGold goldBean = (RepaymentGoldBean.RepaymentGold) adapter.getItem(position);
                        if (goldBean != null) {
                            int couponType = goldBean.getCouponType();
                            int status = goldBean.getStatus();
                            // couponType is checked before status. A 999 item opens its URL
                            // whatever its status, for example status 1. Any other type acts only
                            // when status is 2, so type 1 with status 3 does nothing.
                            if (couponType == 999) {
                                //去使用
                                MobclickAgent.onEvent(RepaymentGoldActivity.this, "wdfl_dkq_ljsy");
                                NetworkUtils.reportClickEvent("我的福利点击", "999");
                                Intent intent = new Intent(RepaymentGoldActivity.this, PublicWebActivity.class);
                                intent.putExtra("url", goldBean.getCouponUrl());
                                startActivity(intent);
                            } else {
                                if (status == 2) {
                                    //立即使用
                                    MobclickAgent.onEvent(RepaymentGoldActivity.this, "wdfl_ljsy");
                                    // The item's couponUserId is what later travels as "couponId"
                                    // in the Bundle.
                                    requestImmediateRepayment(goldBean.getCouponUserId(), goldBean.getCouponAmount());
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, the list reloads after returning from
        // PublicWebActivity or ImmediateRepaymentActivity.
        requestRepaymentGoldList();
    }

    private void requestRepaymentGoldList() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.redPacketListUrl, TAG).build().execute(new GenericsCallback<RepaymentGoldBean>(new JsonGenericsSerializator()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is dismissed on both the error path and the response path, so each
                // request closes the dialog it opened.
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures show nothing to the user and leave the current list as it is.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(RepaymentGoldBean response, int id) {
                handleGoldResponse(response, id);
            }

            public void handleGoldResponse(RepaymentGoldBean response, int id) {
                dismissProgressDialog();
                // A null response or null data also leaves the current items in place.
                if (response != null) {
                    if (response.getData() != null) {
                        List<RepaymentGoldBean.RepaymentGold> list = response.getData().getRedPacketList();
                        // A null list leaves the items already on screen untouched
                        // instead of clearing them.
                        if (list != null) {
                            // Clearing before addAll replaces the contents instead of appending. A
                            // 3-item list followed by a 2-item reply shows 2 items.
                            repaymentGoldList.clear();
                            repaymentGoldList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 立即使用
     */
    private void requestImmediateRepayment(final String couponId, final String couponAmount) {
        // couponId and couponAmount are final so this callback can capture them. They are used
        // only in the Bundle built on success.
        HttpUtil.newGetBuilder(CardButlerApiUrls.repayUrl, TAG).build().execute(new GenericsCallback<ImmediateRepaymentBean>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(ImmediateRepaymentBean response, int id) {
                handleRepaymentResponse(response, id);
            }

            public void handleRepaymentResponse(ImmediateRepaymentBean response, int id) {
                dismissProgressDialog();
                if (response != null) {
                    // Only the code "0" counts as success. Any other code, including a null one,
                    // goes to the message toast, because "0".equals(null) is false.
                    if (!"0".equals(response.getCode())) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    } else {
                        ImmediateRepaymentBean.DataBean dataBean = response.getData();
                        // A success code without data is handled like a failure and only shows the
                        // message.
                        if (dataBean == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        } else {
                            // The whole Bundle goes under the single "data" extra. cardId and
                            // repayAmount are sent as empty strings, and bankNum and cardNum both
                            // come from getCardNum.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("dataBean", dataBean);
                            bundle.putString("bankName", dataBean.getBankName());
                            bundle.putString("bankNum", dataBean.getCardNum());
                            bundle.putString("fullCardNum", dataBean.getFullCardNum());
                            bundle.putString("cardId", "");
                            bundle.putString("repayAmount", "");
                            bundle.putString("debitCardBankName", dataBean.getDebitCardBankName());
                            bundle.putString("debitCardNum", dataBean.getDebitCardNum());
                            bundle.putString("bankCode", dataBean.getBankCode());
                            bundle.putString("cardNum", dataBean.getCardNum());
                            // Concatenating with "" turns these three values into strings, so a
                            // value of 1 becomes "1".
                            bundle.putString("isComplement", dataBean.getIsComplement() + "");
                            bundle.putString("dialogBillPayChuxukaIsBind", dataBean.getIsBind() + "");
                            bundle.putString("rateRule", dataBean.getRateRule() + "");
                            bundle.putString("repayActivityImgUrl", dataBean.getRepayActivityImgUrl());
                            // These casts need the getters to return ArrayList instances. Another
                            // List type throws ClassCastException here, while null passes through
                            // the cast.
                            bundle.putParcelableArrayList("payTypeItems", (ArrayList<? extends Parcelable>) dataBean.getPayTypeItems());
                            bundle.putParcelableArrayList("payBankQuotas", (ArrayList<? extends Parcelable>) dataBean.getPayBankQuotas());
                            // Marks this launch as the QUICK kind of immediate repayment, along
                            // with the coupon details that follow.
                            bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.QUICK.getType());
                            bundle.putString("couponId", couponId);
                            bundle.putString("couponAmount", couponAmount);
                            Intent intent = new Intent(RepaymentGoldActivity.this, ImmediateRepaymentActivity.class);
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posting before super.onBackPressed sends the event before the activity finishes, as the
        // title-bar back click does.
        EventBus.getDefault().post(new WebUrlUpdateEventBus());
        super.onBackPressed();
    }
}
