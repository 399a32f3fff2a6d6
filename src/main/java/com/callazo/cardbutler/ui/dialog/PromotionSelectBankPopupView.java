/*
 * Drops down a partly shadowed popup that lists banks and reports the tapped one. The constructor
 * stores the bank list and the context. onCreate sets up the RecyclerView with a
 * WrapLinearLayoutManager and a PromotionSelectBankNameAdapter over that list. It then forwards
 * the adapter's view clicks to the listener set with setOnSingleClickListener. Choosing a bank
 * does not dismiss the popup here, and a tap with no listener set is dropped.
 */
package com.callazo.cardbutler.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardBanksBean;
import com.callazo.cardbutler.ui.adapter.PromotionSelectBankNameAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class PromotionSelectBankPopupView extends PartShadowPopupView {

    /**
     * The constructor overwrites this empty list with the caller's list, so the adapter is built
     * over the caller's object.
     */
    List<PlayCardBanksBean.DataBean.BankListBean> bankList = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;
    private PromotionSelectBankNameAdapter adapter;
    private OnRecyclerViewSingleClickListener singleClickListener;

    public PromotionSelectBankPopupView(@NonNull Context context, List<PlayCardBanksBean.DataBean.BankListBean> bankList) {
        super(context);
        this.bankList = bankList;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bank_list_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = (RecyclerView) findViewById(R.id.promotion_choose_list);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //优化
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PromotionSelectBankNameAdapter(bankList);
        recyclerView.setAdapter(adapter);
        adapter.setOnViewClickListener(new PromotionSelectBankNameAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, BaseViewHolder holder, PlayCardBanksBean.DataBean.BankListBean bankListBean) {
                // Only the bank bean goes on to the listener; the view and holder stay with the
                // adapter.
                if (singleClickListener != null) {
                    singleClickListener.onItemClick(bankListBean);
                }
            }


        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Lifecycle logging only, at error level under a fixed tag.
        Log.e("tag", "CustomPartShadowPopupView onDismiss");
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "CustomPartShadowPopupView onShow");
    }

    /**
     * The field is read at tap time, so setting it after the popup is shown still affects later
     * taps.
     */
    public void setOnSingleClickListener(OnRecyclerViewSingleClickListener listener) {
        singleClickListener = listener;
    }

    public interface OnRecyclerViewSingleClickListener {

        void onItemClick(PlayCardBanksBean.DataBean.BankListBean bankListBean);
    }


}
