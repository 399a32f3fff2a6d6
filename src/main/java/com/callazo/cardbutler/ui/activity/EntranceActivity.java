/*
 * Opens a screen that sets up a vertical list, then fetches entries with a GET request while a
 * progress dialog shows. On a reply, the entries are handed to EntranceAdapter and the list is
 * redrawn. A failed request or a null body closes the dialog and shows a toast instead. The
 * activity registers itself as the adapter's click listener and resolves taps by position in the
 * adapter's items.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseRecycleAdapter;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.EntranceData;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.EntranceAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

/**
 * Lists the entries fetched from oneCardEntranceUrl. Tapping an entry opens it through
 * IntentUtils.openWankaBillDetail.
 */
public class EntranceActivity extends CustomActivity implements BaseRecycleAdapter.OnItemClickListener<EntranceAdapter.ViewHolder> {


    @BindView(R.id.rv_list)
    RecyclerView rv;
    private EntranceAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_entrance;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        RelativeLayout title_bar_left_layout = findViewById(R.id.titlebar_left_layout);
        title_bar_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title_bar_title_tv = findViewById(R.id.title_bar_title_tv);
        title_bar_title_tv.setText(R.string.fragment_mine_wanka_string);
        title_bar_title_tv.setTextColor(getResources().getColor(R.color.font_black_gray));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rv is used right after super.onCreate, so it must already be bound when that call
        // returns.
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The click listener is set before the adapter is attached, so rows are clickable as soon
        // as they appear.
        adapter = new EntranceAdapter(this);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // The request starts only after the adapter is attached, because the reply handler writes
        // straight into it.
        loadEntranceList();
    }

    private void loadEntranceList() {
        showProgressDialog();
        HttpUtil.newGetBuilder(CardButlerApiUrls.oneCardEntranceUrl, TAG).build().execute(new GenericsCallback<EntranceData>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(EntranceData response, int id) {
                onEntranceResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Each failure path dismisses the progress dialog before showing the toast, so the
                // dialog never stays open.
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("网络错误");
            }

            public void onEntranceResponse(EntranceData data, int id) {
                dismissProgressDialog();
                // A null parsed body is treated like a network failure and gets the same toast.
                if (data == null) {
                    ToastUtils.showNonEmptyToast("网络错误");
                    return;
                }
                // The whole entry list from the reply replaces the adapter's items, followed by a
                // full redraw.
                adapter.setItems(data.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(EntranceAdapter.ViewHolder view, int position) {
        // The position comes from the clicked holder and indexes the adapter's current items. Each
        // item is cast to EntranceData.DataBean before it is opened.
        IntentUtils.openWankaBillDetail(this, (EntranceData.DataBean) adapter.getItems().get(position));
    }
}
