/*
 * Shows a vertical list of loan reward entries. initData sets up the RecyclerView with an adapter
 * that starts with no rows and carries an inflated empty-state view. It then creates a presenter
 * bound to this fragment and asks it to load rewards. Results come back through showLoansReward,
 * which swaps the adapter's data.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.model.bean.LoansRewardList;
import com.callazo.cardbutler.presenter.BasePresenter;
import com.callazo.cardbutler.presenter.LoansRewordPresenter;
import com.callazo.cardbutler.ui.adapter.LoansRewardAdapter;
import com.callazo.cardbutler.view.LoansRewordView;

import java.util.ArrayList;
import java.util.List;

public class LoansRewardFragment extends CustomFragment implements LoansRewordView {
    @BindView(R.id.loans_reward_list)
    RecyclerView loans_reward_list;
    private LoansRewordPresenter loansRewordPresenter;
    private LoansRewardAdapter loansRewardAdapter;

    @Override
    public void setPresenter(LoansRewordPresenter presenter) {
        attachPresenter((LoansRewordPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loans_reward;
    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view, and loadRewards is called only at the end
        // of the method, after the adapter is attached.
        loansRewordPresenter = new LoansRewordPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loans_reward_list.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip
        // relayout of itself.
        loans_reward_list.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        loans_reward_list.setItemAnimator(itemAnimator);

        loansRewardAdapter = new LoansRewardAdapter(new ArrayList<LoansRewardList>());

        // The layout is inflated with the list as parent but not attached, so it gets the list's
        // layout params while the adapter decides where to place it. The apply button inside that
        // layout is hidden for this list.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_apply_card_reward_list_empty_layout, loans_reward_list, false);
        ((TextView) view.findViewById(R.id.empty_text)).setText("暂无数据");
        View do_apply_card_btn = view.findViewById(R.id.do_apply_card_btn);
        do_apply_card_btn.setVisibility(View.GONE);
        loansRewardAdapter.setEmptyView(view);
        loans_reward_list.setAdapter(loansRewardAdapter);
        loansRewordPresenter.loadRewards();
    }

    @Override
    public void showProgress() {
        loansRewardAdapter.loadMoreFail();
    }

    @Override
    public void hideProgress() {
        loansRewardAdapter.loadMoreFail();
    }

    @Override
    public void showLoansReward(List<LoansRewardList> loansRewardList) {
        // The adapter's rows are replaced by the given list, and then the whole list is redrawn.
        loansRewardAdapter.setNewData(loansRewardList);
        loansRewardAdapter.notifyDataSetChanged();
    }

    public void attachPresenter(LoansRewordPresenter loansRewordPresenter) {
    }
}
