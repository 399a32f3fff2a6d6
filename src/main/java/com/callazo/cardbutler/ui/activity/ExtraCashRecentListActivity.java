/*
 * Shows a paged list of recent records. The page number lives in pageIndex, and each request reads
 * it before advancing it. BaseQuickAdapter's load-more hook requests each next page. Every reply
 * path closes the progress dialog first. It then either appends the page, marks the end of the
 * list, or marks a failure and steps pageIndex back so the same page is asked for again.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ExtraCashRecentBean;
import com.callazo.cardbutler.model.bean.ExtraCashRecentDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.ExtraCashRecentListAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ExtraCashRecentListActivity extends CustomActivity{

    @BindView(R.id.reward_recent_list)
    RecyclerView rewardRecentList;

    ExtraCashRecentListAdapter adapter;
    private static final String logTag = ExtraCashRecentListActivity.class.getSimpleName();

    /**
     * pageIndex holds the next page to fetch. The URL is formatted with the current value, and
     * onBefore bumps it only afterwards. So the first call requests page 1 and leaves pageIndex at
     * 2.
     */
    private int pageIndex = 1;
    /**
     * Owned by the adapter, which is built on it. Pages are appended here and never cleared.
     */
    private List<ExtraCashRecentDataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showProgressDialog();
        loadRecentPage();
    }

    private void loadRecentPage() {
        // The callbacks below use adapter, so initData2 must have created it before any reply
        // arrives.
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.cashDetailUrl, pageIndex), logTag).build().execute(new GenericsCallback<ExtraCashRecentBean>(new JsonGenericsSerializator())
        {
            @Override
            public void onResponse(ExtraCashRecentBean response, int id) {
                onRecentResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Decrementing undoes the onBefore increment. For example, a failed page 3 leaves
                // pageIndex at 3, so the next load-more retries page 3.
                dismissProgressDialog();
                adapter.loadMoreFail();
                pageIndex--;
            }

            public void onRecentResponse(ExtraCashRecentBean recentBean, int id) {
                dismissProgressDialog();
                // A null body counts as a failed load, so the page will be requested again.
                if (recentBean == null) {
                    adapter.loadMoreFail();
                    pageIndex--;
                    return;
                } else if (!"0".equals(recentBean.getCode())) {
                    ToastUtils.showNonEmptyToast(recentBean.getMsg());
                    adapter.loadMoreFail();
                    pageIndex--;
                    return;
                } else {
                    List<ExtraCashRecentDataBean> recentList = recentBean.getData();
                    // Success with null data is also rolled back as a failure, and the server
                    // message is shown.
                    if (recentList == null) {
                        adapter.loadMoreFail();
                        pageIndex--;
                        ToastUtils.showNonEmptyToast(recentBean.getMsg());
                        return;
                    } else if (recentList.isEmpty()) {
                        adapter.loadMoreEnd();
                        return;
                    }

                    // Rows are appended after the existing pages, so each successful page extends
                    // the list.
                    dataList.addAll(recentList);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    // If the rows so far do not fill the visible list, load-more is switched off.
                    // This stops the next page from being requested automatically.
                    adapter.disableLoadMoreIfNotFullPage();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // This is the only place pageIndex increases. It is paired with the decrements in
                // the failure paths.
                pageIndex++;
            }
        });
    }

    @Override
    protected void initViews()
    {
        RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout title_bar_left_layout = findViewById(R.id.titlebar_left_layout);
        title_bar_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ExtraCashRecentListActivity.this,"tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title_bar_title_tv = findViewById(R.id.title_bar_title_tv);
        title_bar_title_tv.setText(R.string.titlebar_extra_cash_recent);

    }

    @Override
    protected void initData2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rewardRecentList.setLayoutManager(layoutManager);
        rewardRecentList.setHasFixedSize(true);
        rewardRecentList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ExtraCashRecentListAdapter(dataList);
        // The listener is tied to rewardRecentList, so scrolling near the end calls loadRecentPage
        // for the page stored in pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecentPage();
            }
        }, rewardRecentList);
        rewardRecentList.setAdapter(adapter);
        // The empty view is shown while dataList has no rows, such as when the very first page
        // comes back empty.
        View view = LayoutInflater.from(this).inflate(R.layout.item_reward_recent_empty_view, null, false);
        adapter.setEmptyView(view);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_reward_recent_list;
    }

}
