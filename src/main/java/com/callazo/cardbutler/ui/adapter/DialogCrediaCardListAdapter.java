/*
 * Binds credit cards for a picker dialog: each row shows logo, bank name and tail number, and its
 * background, hint and checkbox depend on the card's state. The card whose full number equals the
 * number given to the constructor is shown checked.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;

import java.util.List;

/**
 * Description:  信用卡列表适配器
 */

public class DialogCrediaCardListAdapter extends BaseQuickAdapter {


    /**
     * Fixed at construction; when it is null or empty, no row is checked.
     */
    private String selectedCardNum;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCard(helper, (CreditCardDataBean) item);
    }

    public DialogCrediaCardListAdapter(@Nullable List<CreditCardDataBean> data, @Nullable String cardNum) {
        super(R.layout.item_credit_card, data);
        this.selectedCardNum = cardNum;
    }

    protected void bindCard(final BaseViewHolder holder, final CreditCardDataBean creditCardDataBean) {

        // State 1: white background, no hint, checkbox shown. State 2: white background, hint 未补全,
        // checkbox shown. Any other value: grey background, hint 请去首页更新账单, checkbox gone. Here
        // setGone(id, true) means visible.
        int state = creditCardDataBean.getState();
        String bankName = creditCardDataBean.getBankName();
        String cardNum = creditCardDataBean.getCardNum();


        if (state == 1) {

            holder.setBackgroundColor(R.id.item_credit_card_layout, mContext.getResources().getColor(R.color.bg_white));

            holder.setGone(R.id.item_credit_card_no_full_card_num_tv, false);
            holder.setGone(R.id.item_credit_card_bank_info_default_ck, true);

        } else if (state == 2) {

            holder.setBackgroundColor(R.id.item_credit_card_layout, mContext.getResources().getColor(R.color.bg_white));

            holder.setGone(R.id.item_credit_card_no_full_card_num_tv, true);  //未补卡号提示控件
            holder.setText(R.id.item_credit_card_no_full_card_num_tv, "未补全");
            holder.setGone(R.id.item_credit_card_bank_info_default_ck, true);

        } else {    //置灰

            holder.setBackgroundColor(R.id.item_credit_card_layout, mContext.getResources().getColor(R.color.bg_grey));

            holder.setGone(R.id.item_credit_card_no_full_card_num_tv, true);

            holder.setText(R.id.item_credit_card_no_full_card_num_tv, "请去首页更新账单");

            holder.setGone(R.id.item_credit_card_bank_info_default_ck, false);

        }


        // The placeholder shows until the logo has loaded.
        Glide.with(mContext).load(creditCardDataBean.getLogo())
                .placeholder(R.drawable.dialog_bill_pay_item_bank_info_logo)
                .into((ImageView) holder.getView(R.id.item_credit_card_bank_info_logo_img));


        // Only the tail number is displayed, while the checked test below compares the full card
        // number.
        holder.setText(R.id.item_credit_card_bank_info_name_tv, bankName)
                .setText(R.id.item_credit_card_bank_info_tail_string_tv, cardNum);

        //判断是否已经选中
        holder.setChecked(R.id.item_credit_card_bank_info_default_ck, !TextUtils.isEmpty(selectedCardNum) && creditCardDataBean.getFullCardNum().equals(selectedCardNum));


    }


}
