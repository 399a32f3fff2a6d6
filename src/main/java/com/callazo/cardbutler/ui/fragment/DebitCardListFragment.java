/*
 * Shows the user's debit cards in a vertical list and reloads them from BankCardListModel each
 * time the fragment starts. initData builds the list, its empty view, its footer and its
 * long-press handler once. loadDebitCards then refills cardList in place and notifies the adapter.
 * A long press opens DebitCardSecretVerifyActivity with the card's full number and id.
 */
package com.callazo.cardbutler.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.m.BankCardListModel;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.ui.activity.DebitCardSecretVerifyActivity;
import com.callazo.cardbutler.ui.adapter.DebitCardAdapter;
import com.callazo.cardbutler.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 储蓄卡列表界面
 */
public class DebitCardListFragment extends CustomFragment {

    @BindView(R.id.debit_card_list)
    RecyclerView debitCardList;

    /**
     * Owned by this fragment and handed to the adapter at construction; every load clears and
     * refills this same list rather than replacing it.
     */
    private List<DebitCardBean.DataBean> cardList = new ArrayList<>();

    private DebitCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_debit_card_list;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        debitCardList.setLayoutManager(layoutManager);
        debitCardList.setItemAnimator(new DefaultItemAnimator());
        // The list's own size does not depend on its content, so item changes skip a full relayout
        // of the RecyclerView.
        debitCardList.setHasFixedSize(true);
        adapter = new DebitCardAdapter(cardList);
        debitCardList.setAdapter(adapter);
        // A long press on a card asks for the holder's name and ID before the card is removed.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The item is read from the adapter at the pressed position, so it is the card
            // currently shown there after any reload.
            DebitCardBean.DataBean debitCard = (DebitCardBean.DataBean) adapter.getItem(position);
            Intent intent = new Intent(context, DebitCardSecretVerifyActivity.class);
            intent.putExtra("debitCardNo", debitCard.getDebitFullCardNum());
            intent.putExtra("id", debitCard.id);
            startActivity(intent);
            return false;
        });
        //添加一个空的视图
        View emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_debit_card_list_empty_view, debitCardList, false);
        // Shown by the adapter while cardList is empty, including before the first load completes.
        adapter.setEmptyView(emptyView);
        //添加一个尾部
        TextView textView = new TextView(context);
        // A 10dp full-width blank footer that only adds space below the last card.
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10));
        textView.setLayoutParams(textParams);
        adapter.setFooterView(textView);
    }

    private void loadDebitCards() {
        // The dialog is dismissed in both callbacks, so a failed load leaves the previous list on
        // screen unchanged.
        showProgressDialog();
        new BankCardListModel().loadDebitCards(new BankCardListModel.DebitCardListCallBack() {
            @Override
            public void onFailure() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<DebitCardBean.DataBean> dataBeen) {
                dismissProgressDialog();
                // Clear then addAll replaces the whole list; an empty result empties the list and
                // brings up the empty view.
                cardList.clear();
                cardList.addAll(dataBeen);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than in initData refreshes the list each time the fragment becomes
        // visible again, for example on returning from the verification screen.
        loadDebitCards();
    }
}
