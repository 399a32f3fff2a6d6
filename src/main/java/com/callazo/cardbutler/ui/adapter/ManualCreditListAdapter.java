/*
 * Lists ImportBillListBean bank entries in item_debit_list rows, showing each entry's name. The
 * library calls convert per row, which forwards the entry to fillBankItem.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.ImportBillListBean;

import java.util.List;

public class ManualCreditListAdapter extends BaseQuickAdapter<ImportBillListBean.DataBean.BankListBean, BaseViewHolder> {

    public ManualCreditListAdapter(@Nullable List<ImportBillListBean.DataBean.BankListBean> data) {
        super(R.layout.item_debit_list, data);
    }

    /**
     * 填充列表
     *
     * @param holder   viewHolder
     * @param bankListBean 列表item
     */
    protected void fillBankItem(BaseViewHolder holder, ImportBillListBean.DataBean.BankListBean bankListBean) {
        // The bank name is the only field bound.
        holder.setText(R.id.tv_bank_type, bankListBean.getName());
    }

    @Override
    protected void convert(BaseViewHolder helper, ImportBillListBean.DataBean.BankListBean item) {
        fillBankItem(helper, item);
    }
}
