/*
 * Lists help-center questions and opens the one that is tapped. onCreate starts a GET to the
 * help-center list endpoint, and initData2 attaches a vertical RecyclerView whose FAQAdapter reads
 * from helpList. A successful reply replaces helpList's contents in place and notifies the
 * adapter. Tapping a row starts QuestionShowActivity with that entry's title and content. A
 * progress dialog covers the request and is dismissed on reply or error.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.FAQBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.FAQAdapter;
import com.callazo.cardbutler.ui.adapter.ItemDecoration.RepaymentGoldItemDecoration;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FAQActivity extends CustomActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private FAQAdapter adapter;
    /**
     * Backing list shared with FAQAdapter. It is cleared and refilled rather than replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<FAQBean.DataBean.HelpsBean> helpList = new ArrayList<>();
    private LinearLayoutManager layoutManager;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHelpList();

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        getIntent().getStringExtra("title");
        // The title bar is restyled for a light page: white background, black back arrow, and an
        // 18sp dark grey title.
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView backImg = (ImageView) findViewById(R.id.titlebar_back_img);
        backImg.setImageResource(R.drawable.arrow_left_black);
        // A back tap logs the "tygn_fanhui" Umeng event, finishes the activity, then reports the
        // click to Sensors.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(FAQActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv = (TextView) findViewById(R.id.title_bar_title_tv);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText("常见问题");
    }

    /**
     * 初始化2
     */
    @Override
    protected void initData2() {
        // Builds the list once: vertical layout, default animator, fixed size, the divider
        // decoration and an adapter over helpList. loadHelpList's reply notifies this adapter, so
        // it must exist before a successful reply is handled.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new FAQAdapter(helpList);
        recyclerView.addItemDecoration(new RepaymentGoldItemDecoration(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's data, which is helpList, so every row
                // casts to HelpsBean.
                FAQBean.DataBean.HelpsBean item = (FAQBean.DataBean.HelpsBean) FAQActivity.this.adapter.getItem(position);
                Intent intent = new Intent(FAQActivity.this, QuestionShowActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("content", item.getContent());
                startActivity(intent);

            }
        });


    }

    /**
     * Plain GET with no parameters. The reply is parsed into FAQBean and handled in handleResult.
     */
    private void loadHelpList() {

        String URL = CardButlerApiUrls.helpCenterListUrl;
        HttpUtil.newGetBuilder(URL, TAG)
                .build()
                .execute(new GenericsCallback<FAQBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(FAQBean response, int id) {
                        handleResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    // On failure the dialog closes with no message, and the list keeps whatever it
                    // showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    // A non-"0" code, or "0" with no data, toasts the server's msg. A null or
                    // empty helps list leaves helpList and the screen unchanged, so an empty reply
                    // never wipes earlier rows.
                    public void handleResult(FAQBean response, int id) {
                        dismissProgressDialog();

                        if (response != null) {
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                FAQBean.DataBean data = response.getData();
                                if (data != null) {
                                    List<FAQBean.DataBean.HelpsBean> helps = data.getHelps();
                                    if (helps != null && !helps.isEmpty()) {
                                        helpList.clear();
                                        helpList.addAll(helps);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                }
                            }
                        }

                    }
                });


    }


}
