/*
 * Shows a paged list of apply-card rewards, fetched ten at a time from a URL built from the page
 * number and page size. onStart loads the first page only while pageNum is still 1. After that,
 * the adapter's load-more callback fetches each following page through the same loadData. pageNum
 * goes up when a request starts and goes back down on every failure branch, so after a success it
 * names the next page to fetch. The empty view offers an apply button only for users whose
 * whitelist value is 1.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ApplyCardRewardBean;
import com.callazo.cardbutler.model.bean.ApplyCardRewardDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.ApplyCardRewardAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ApplyCardRewardListFragment extends CustomFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.apply_card_list)
    RecyclerView applyCardList;

    /**
     * Shared with the adapter. Pages are appended to it and it is never cleared.
     */
    private List<ApplyCardRewardDataBean> dataList = new ArrayList<>();
    private ApplyCardRewardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_card_reward_list_layout;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        applyCardList.setLayoutManager(linearLayoutManager);
        applyCardList.setHasFixedSize(true);
        applyCardList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ApplyCardRewardAdapter(dataList);
        applyCardList.setAdapter(adapter);
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_apply_card_reward_list_empty_layout, applyCardList, false);
        adapter.setEmptyView(emptyView);
        // When the list reaches its end, the adapter calls onLoadMoreRequested, which calls
        // loadData.
        adapter.setOnLoadMoreListener(this, applyCardList);
        emptyView.findViewById(R.id.do_apply_card_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentUtils.openPublicWeb(context,CardButlerApiUrls.applyCardActivityUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        // When the whitelist is missing or its value is not 1, the empty text is replaced and the
        // apply button is hidden. Otherwise the layout's own text and button stay as they are.
        if (GlobalParams.whiteList == null || GlobalParams.whiteList.data != 1) {
            emptyText.setText("暂无办卡奖励");
            emptyView.findViewById(R.id.do_apply_card_btn).setVisibility(View.GONE);
        }
    }



    /**
     * Only requests the first page, while none has been fetched yet; later pages come from
     * load-more.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A first load that fails leaves pageNum at 1, so the next onStart tries again. After a
        // successful first page, pageNum is 2 and returning to the fragment does not fetch again.
        if (pageNum == 1) {
            showProgressDialog();
            loadData();
        }
    }

    private int pageNum = 1;
    private int pageSize = 10;
    private void loadData() {
        // The URL format receives pageNum first, then pageSize.
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.dutyRewardUrl, pageNum, pageSize), tag).build().
                execute(new GenericsCallback<ApplyCardRewardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ApplyCardRewardBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Incremented as the request starts. For example, requesting page 3 sets
                        // pageNum to 4, and any failure below sets it back to 3 for the retry.
                        pageNum += 1;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        adapter.loadMoreFail();
                        // The guard keeps pageNum from going below 1.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                    }

                    // Only code "0" with non-null data and a non-null reward list counts as
                    // success. A null response, any other code, null data or a null reward list
                    // each fail the load, roll pageNum back and, except for a null response, show
                    // the server message.
                    public void handleResponse(ApplyCardRewardBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            adapter.loadMoreFail();
                            if (pageNum > 1) {
                                pageNum -= 1;
                            }
                        } else {
                            String code = response.getCode();
                            if (!"0".equals(code)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                adapter.loadMoreFail();
                                if (pageNum > 1) {
                                    pageNum -= 1;
                                }
                            } else {
                                ApplyCardRewardBean.DataBean data = response.getData();
                                if (data == null) {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                    adapter.loadMoreFail();
                                    if (pageNum > 1) {
                                        pageNum -= 1;
                                    }
                                } else {
                                    List<ApplyCardRewardDataBean> reward = data.getReward();
                                    if (reward == null) {
                                        adapter.loadMoreFail();
                                        if (pageNum > 1) {
                                            pageNum -= 1;
                                        }
                                        ToastUtils.showNonEmptyToast(response.getMsg());
                                    } else {
                                        if (reward.isEmpty()) {
                                            // An empty page ends load-more. pageNum is not rolled
                                            // back here, so it stays one past the empty page.
                                            adapter.loadMoreEnd();
                                        } else {
                                            dataList.addAll(reward);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();
                                            // Lets the adapter turn off load-more when the loaded
                                            // items do not fill the list.
                                            adapter.disableLoadMoreIfNotFullPage();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }
}
