/*
 * Shows the repayment records in BillDetailActivity's static payments list, with a hint view when
 * the list is empty and a fixed footer. The fragment is registered on EventBus from onCreateView
 * to onDestroyView. A BillDetailRepaymentEventBus event only redraws the adapter, because the list
 * is changed elsewhere. The remaining lifecycle overrides log page start and end to Umeng and
 * forward to Sensors tracking.
 */
package com.callazo.cardbutler.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.eventbus.BillDetailRepaymentEventBus;
import com.callazo.cardbutler.ui.activity.BillDetailActivity;
import com.callazo.cardbutler.ui.adapter.PaymentRecordQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 账单详情 还款记录
 */
public class BillDetailRepaymentFragment extends Fragment {
    public static final String TAG = BillDetailRepaymentFragment.class.getSimpleName();

    private PaymentRecordQuickAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered once per view creation and unregistered in onDestroyView. Registering the
        // same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the activity's static list, so updates made there appear after
        // notifyDataSetChanged.
        adapter = new PaymentRecordQuickAdapter(R.layout.item_payment_record_layout, BillDetailActivity.payments);
        View hintView = LayoutInflater.from(getActivity()).inflate(R.layout.item_payment_result_hint, recyclerView, false);
        // The hint view is shown while the payments list is empty.
        adapter.setEmptyView(hintView);
        //底部footer
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_payment_result_footer, recyclerView, false);
        adapter.setFooterView(footView);
        recyclerView.setAdapter(adapter);
        return recyclerView;

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("bill_detail_repayment_fragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bill_detail_repayment_fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after super, so the event handler's adapter is still set until this point.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillDetailRepaymentEventBus event) {
        // Any non-null event triggers a full redraw. The event carries no data that is read here.
        if (event != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
