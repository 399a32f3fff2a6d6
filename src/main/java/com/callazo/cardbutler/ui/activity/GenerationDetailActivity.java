/*
 * Shows the user's list of borrow-to-repay-credit-card orders. The base activity supplies the
 * layout through getLayoutId and calls initViews for the title bar. onCreate then sets up the
 * RecyclerView and its adapter over orderList before posting a form request to
 * borrowOrderDetailUrl. A response whose code is "0" and whose data is non-null replaces the list
 * contents and redraws the adapter. An error only closes the progress dialog.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.GenerationOrderdetail;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.GenerationDetailAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 带钱还卡详细
 */

public class GenerationDetailActivity extends CustomActivity {
    /**
     * Filled in by GenerationDetailActivity_ViewBinding; initList dereferences it, so binding must
     * have happened by then.
     */
    @BindView(R.id.generation_list)
    RecyclerView generation_list;
    private GenerationDetailAdapter adapter;
    /**
     * The same ArrayList instance is handed to the adapter, so it must be changed in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<GenerationOrderdetail.DataBean> orderList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generation_detail;
    }

    @Override
    protected void initViews() {
        // The title bar's left area acts as a back button that just finishes this screen.
        RelativeLayout clear = (RelativeLayout) findViewById(R.id.titlebar_left_layout);//自定义顶部条
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView left_back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        left_back_img.setImageResource(R.drawable.arrow_left_black);
        clear.setOnClickListener(new View.OnClickListener() {//点击
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titlebar_title = (TextView) findViewById(R.id.title_bar_title_tv);
        titlebar_title.setTextSize(18);
        titlebar_title.setTextColor(Color.parseColor("#333333"));
        titlebar_title.setText("借钱还信用卡明细");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the request is started, because the response callback
        // calls adapter.notifyDataSetChanged().
        initList();
        loadOrderDetails();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        generation_list.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that content changes never alter its own size, which lets it skip
        // relayout of the list view itself.
        generation_list.setHasFixedSize(true);
        generation_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new GenerationDetailAdapter(orderList);
        generation_list.setAdapter(adapter);
        // Passing generation_list as the parent with attachToRoot false gives the empty layout
        // proper layout params without adding it to the list.
        View empty = LayoutInflater.from(activityContext).inflate(R.layout.list_empty_layout, generation_list, false);
        TextView empty_text = (TextView) empty.findViewById(R.id.empty_text);
        empty_text.setText("暂无借钱还信用卡订单");
        adapter.setEmptyView(empty);
    }

    /**
     * 明细
     */
    private void loadOrderDetails() {
        // The dialog opened here is closed in both onError and onDetailsLoaded, so any outcome of
        // the request dismisses it.
        showProgressDialog();
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.borrowOrderDetailUrl, TAG)
                .contentType(1)
                .build().execute(new GenericsCallback<GenerationOrderdetail>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(GenerationOrderdetail response, int id) {
                onDetailsLoaded(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            public void onDetailsLoaded(GenerationOrderdetail response, int id) {
                dismissProgressDialog();
                // A null response, a code other than "0", or null data all leave the current rows
                // unchanged; the dialog is still dismissed first.
                if (response != null && "0".equals(response.code)) {
                    if (response.data != null) {
                        // Clearing and then adding all keeps orderList the same object the adapter
                        // holds. For example, three old rows and two new ones leave exactly two
                        // rows.
                        orderList.clear();
                        orderList.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
