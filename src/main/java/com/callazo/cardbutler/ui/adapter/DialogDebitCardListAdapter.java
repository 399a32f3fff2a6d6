/*
 * Binds debit cards for a picker dialog with logo, bank name, tail number and a line of payment
 * quotas. The checked row follows the static card number held by DialogDebitCardList. When that
 * number is empty, the card flagged as default pay is checked instead.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.ui.dialog.DialogDebitCardList;

import java.util.List;

public class DialogDebitCardListAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDebitCard(helper, (DebitCardBean.DataBean) item);
    }

    public DialogDebitCardListAdapter(@Nullable List data) {
        super(R.layout.item_debit_card_list, data);
    }

    protected void bindDebitCard(BaseViewHolder holder, DebitCardBean.DataBean debitCard) {

        Glide.with(mContext).load(debitCard.getLogoUrl())
                .into((ImageView) holder.getView(R.id.item_debit_card_bank_info_logo_img));


        holder
                .setText(R.id.item_debit_card_bank_info_name_tv, debitCard.getDebitCardBankName())
                .setText(R.id.item_debit_card_bank_info_tail_string_tv, debitCard.getDebitCardNum());

        // Needs at least two entries, or get(1) throws.
        List<DebitCardBean.PayBankQuotasBean> payBankQuotas = debitCard.getPayBankQuotas();  //额度


        StringBuilder sb = new StringBuilder();

        DebitCardBean.PayBankQuotasBean singleQuota = payBankQuotas.get(0);
        DebitCardBean.PayBankQuotasBean dayQuota = payBankQuotas.get(1);
        // Puts the type-1 entry first. If entry 0 is not type 1, entry 1 is taken as type 1 and
        // the two swap. Example: types [2, 1] print entry 1 and then entry 0.
        if (singleQuota.getType() != 1) {  //根据不同类型切换集合的item position
            singleQuota = payBankQuotas.get(1);
            dayQuota = payBankQuotas.get(0);
        }

        // Produces "name:amount name:amount", single quota first and daily quota second.
        sb.append(singleQuota.getTypeName())
                .append(":")
                .append(singleQuota.getAmountQuota())
                .append(" ")
                .append(dayQuota.getTypeName())
                .append(":")
                .append(dayQuota.getAmountQuota());

        holder.setText(R.id.item_debit_card_bank_info_limit_string, sb.toString());


        // Default pay is the string "1"; a null flag compares false and leaves the box unchecked.
        if (TextUtils.isEmpty(DialogDebitCardList.debitCardNum)) {
            holder.setChecked(R.id.item_debit_card_bank_info_default_ck, "1".equals(debitCard.getDefaultPay()));   //选中
        } else {
            holder.setChecked(R.id.item_debit_card_bank_info_default_ck, DialogDebitCardList.debitCardNum.equals(debitCard.getDebitFullCardNum()));
        }


    }


}
