/*
 * Shows a paged reward list in a RecyclerView, requesting pages one at a time and appending each
 * page's entries. initData prepares the list and adapter, shows a progress dialog, and fetches
 * page 1. The adapter's load-more callback then raises page and fetches the next one. On any
 * failure the counter is lowered again so the next attempt repeats the same page. The response
 * decides whether the adapter shows a failure, an end state, or stays ready for more.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.RewardBean;
import com.callazo.cardbutler.model.bean.RewardRecentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.ItemDecoration.GeneralItemDecoration;
import com.callazo.cardbutler.ui.adapter.RewardFriendsAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RewardListNoRewardFriendsFragment extends CustomFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Built in initRecyclerView before the first request; the response callbacks all depend on it
     * being set.
     */
    RewardFriendsAdapter adapter;

    /**
     * Entries from every successful page are appended here and never removed; this is the list
     * given to the adapter.
     */
    List<RewardRecentBean> rewardList = new ArrayList<>();

    /**
     * Number of the page being fetched, starting at 1. Example: page 3 loaded, load-more makes it
     * 4, the server returns a non-"0" code, it drops back to 3, and the next load-more retries
     * page 4.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_list_layout;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected void initData() {
        // The adapter must exist before requestRewardList, since its callbacks call adapter
        // methods.
        initRecyclerView();
        showProgressDialog();
        requestRewardList();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GeneralItemDecoration generalItemDecoration = new GeneralItemDecoration(15, getResources().getColor(R.color.decoration_color), 1);
        recyclerView.addItemDecoration(generalItemDecoration);
        adapter = new RewardFriendsAdapter(rewardList);
        recyclerView.setAdapter(adapter);
        // The load-more listener is attached after the adapter is set on the RecyclerView, with
        // this fragment as the callback.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Inflated without a parent; the adapter displays it when it holds no items, as after an
        // empty first page.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_reward_recent_empty_view, null, false);
        adapter.setEmptyView(emptyView);
    }


    private void requestRewardList() {
        // Uses "2" as the second format argument, where the has-reward fragment passes "1" to the
        // same template.
        String rewardInfoUrl = String.format(CardButlerApiUrls.rewardInfoUrl, page, "2");
        HttpUtil.newGetBuilder(rewardInfoUrl, tag).build().execute(
                new GenericsCallback<RewardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RewardBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse error ends the dialog, flags load-more as failed, and
                        // restores page to its earlier value.
                        dismissProgressDialog();
                        adapter.loadMoreFail();
                        page--;
                    }

                    public void handleResponse(RewardBean response, int id) {
                        dismissProgressDialog();
                        // A null body is treated like an error: load-more fails and page is rolled
                        // back.
                        if (response == null) {
                            adapter.loadMoreFail();
                            page--;
                        } else if (!"0".equals(response.getCode())) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            adapter.loadMoreFail();
                            page--;
                        } else {
                            List<RewardRecentBean> data = response.getData();
                            // A success code without data is still a failure, so page is restored.
                            if (data == null) {
                                adapter.loadMoreFail();
                                page--;
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else if (data.isEmpty()) {
                               adapter.loadMoreEnd();
                            } else {
                                rewardList.addAll(data);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                // Stops load-more if the current items do not fill the screen,
                                // which avoids an immediate extra request after a short page.
                                adapter.disableLoadMoreIfNotFullPage();
                            }
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before fetching; the callbacks lower it again whenever the fetch fails.
        page ++;
        requestRewardList();
    }
}
