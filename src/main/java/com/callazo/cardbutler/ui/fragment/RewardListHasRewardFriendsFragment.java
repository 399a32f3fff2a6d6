/*
 * Shows a paged list of reward entries, fetching one page per request and appending it to the
 * list. initData sets up the RecyclerView and adapter, shows a progress dialog, and requests the
 * first page. Later pages come from the adapter's load-more callback, which raises page before
 * each request. Every failure rolls page back so the next attempt asks for the same page again.
 * Each outcome tells the adapter whether to show a failure, show an end marker, or allow more
 * loading.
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

public class RewardListHasRewardFriendsFragment extends CustomFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in initRecyclerView; the response callbacks call it, so it must exist before any
     * request completes.
     */
    RewardFriendsAdapter adapter;

    /**
     * Only ever appended to and never cleared, so entries accumulate across pages; it is the list
     * handed to the adapter at creation.
     */
    List<RewardRecentBean> rewardList = new ArrayList<>();

    /**
     * Page being requested; starts at 1. Example: page 2 loaded, load-more raises it to 3, the
     * call errors, page returns to 2, and the next load-more asks for 3 again.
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
        // The list is set up before the request because every response path calls adapter methods.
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
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Inflated with no parent; the adapter shows it while it has no items, e.g. when the first
        // page comes back empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_reward_recent_empty_view, null, false);
        adapter.setEmptyView(emptyView);
    }


    private void requestRewardList() {
        // The second format argument is fixed at "1" here, while the no-reward fragment passes "2"
        // to the same URL template.
        String rewardInfoUrl = String.format(CardButlerApiUrls.rewardInfoUrl, page, "1");
        HttpUtil.newGetBuilder(rewardInfoUrl, tag).build().execute(
                new GenericsCallback<RewardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RewardBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each failure path dismisses the dialog, marks load-more as failed, and
                        // undoes the page increment.
                        dismissProgressDialog();
                        adapter.loadMoreFail();
                        page--;
                    }

                    public void handleResponse(RewardBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            adapter.loadMoreFail();
                            page--;
                        } else if (!"0".equals(response.getCode())) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            adapter.loadMoreFail();
                            page--;
                        } else {
                            List<RewardRecentBean> data = response.getData();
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
                                // Turns load-more off when the items do not fill the screen, so a
                                // short page does not immediately trigger another request.
                                adapter.disableLoadMoreIfNotFullPage();
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; the callbacks decrement it again if the request fails.
        page ++;
        requestRewardList();
    }
}
