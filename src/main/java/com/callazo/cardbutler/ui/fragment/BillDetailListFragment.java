/*
 * Lists the bills in BillDetailActivity's static datas with an expandable adapter, registered on
 * EventBus from onCreateView to onDestroyView. A BillDetailListEventBus event only redraws the
 * adapter, because the list itself is changed elsewhere. Tapping a bill logs an Umeng event and,
 * depending on BillDetailActivity.source, posts either a Moxie event or a refresh event. The
 * remaining lifecycle overrides forward to Sensors tracking.
 */
package com.callazo.cardbutler.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.eventbus.BillDetailListEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailMoxieEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailRefreshEventBus;
import com.callazo.cardbutler.ui.activity.BillDetailActivity;
import com.callazo.cardbutler.ui.adapter.BillDetailsExpandableQuickAdapter;
import com.callazo.cardbutler.ui.adapter.ItemDecoration.BillDetailItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 账单列表
 */
public class BillDetailListFragment extends Fragment {
    /**
     * Created in onCreateView and used by the event handler, which can only fire while the
     * fragment is registered.
     */
    BillDetailsExpandableQuickAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration happens once per view creation and is undone in onDestroyView. EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分割线间距
        recyclerView.addItemDecoration(new BillDetailItemDecoration(getActivity()));
        // The adapter shares the activity's static list rather than a copy, so changes to that
        // list appear after notifyDataSetChanged.
        adapter = new BillDetailsExpandableQuickAdapter(BillDetailActivity.datas, "");
        adapter.setListener(new BillDetailsExpandableQuickAdapter.AdapterGetBillListener() {
            @Override
            public void onBillClick(BaseViewHolder helper, MultiItemEntity item) {
                // A source of "2" takes the Moxie path. Every other source, including null, takes
                // the refresh path.
                if ("2".equals(BillDetailActivity.source)) {
                    MobclickAgent.onEvent(getActivity(), "bill_detail_gxzd");
                    // The Moxie event is posted only when PollingVar.isPolling() returns false.
                    // While polling, the tap is just logged.
                    if (!PollingVar.isPolling()) {
                        EventBus.getDefault().post(new BillDetailMoxieEventBus());
                    }
                } else {
                    MobclickAgent.onEvent(getActivity(), "bill_detail_drzd");
                    EventBus.getDefault().post(new BillDetailRefreshEventBus(true, false));
                }
            }
        });

        recyclerView.setAdapter(adapter);
        return recyclerView;

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("bill_detail_list_fragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bill_detail_list_fragment");
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so that no event reaches the adapter once the view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillDetailListEventBus listEventBus) {
        if (listEventBus != null) {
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
