/*
 * Binds credit-card rows with bank logo, a masked card number, holder name and one action button
 * whose label and colours depend on whether the card's full number has been completed. The button
 * and the show-number area both send taps, with the row holder and the card, to the one optional
 * OnItemClickListener. The listener must therefore tell the two apart by the view it receives.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description: 信用卡列表适配器
 */

public class CreditCardAdapter extends BaseQuickAdapter {


    @Override


    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a CreditCardDataBean, or the cast throws.
        bindCard(helper, (CreditCardDataBean) item);
    }

    public CreditCardAdapter(@Nullable List data) {
        super(R.layout.item_credit_card_layout, data);
    }

    /**
     * A completed card (isComplement 1) shows its first four digits, the label 复制 and red text.
     * Any other value shows ****, the label 补全, 未补全 in place of the name, and white text. The two
     * middle groups always start out masked.
     */
    protected void bindCard(BaseViewHolder holder, CreditCardDataBean credit) {
        Glide.with(mContext).load(credit.getLogo())
                .into((ImageView) holder.getView(R.id.debit_card_icon));

        String noStarCardNum = "";
        String implementBtnTxt = "";
        String cardUserName = "";

        int isComplement = credit.getIsComplement();

        Button funcBtn = (Button) holder.getView(R.id.function_btn);

        if (isComplement == 1) {  //1是已补全
            // Needs a full number of at least four characters, or substring throws.
            noStarCardNum = credit.getFullCardNum().substring(0, 4);  //获得卡号的前四位

            implementBtnTxt = "复制";

            cardUserName = credit.getNameOnCard();


            funcBtn.setTextColor(mContext.getResources().getColor(R.color.font_red));
            funcBtn.setBackgroundResource(R.drawable.shape_item_debit_card_copy_bg);

        } else {  //未补全卡号
            noStarCardNum = "****";
            implementBtnTxt = "补全";

            cardUserName = "未补全";
            funcBtn.setTextColor(mContext.getResources().getColor(R.color.font_white));
            funcBtn.setBackgroundResource(R.drawable.shape_item_credit_card_impletion_bg);
        }

        //按钮点击监听
        funcBtn.setOnClickListener(createClickListener(holder, credit));

        // setGone(id, true) makes a view visible and false makes it gone. So the hide icon shows,
        // the show icon is gone, and the show-number area appears only for completed cards.
        holder.
                setText(R.id.debit_card_num1, noStarCardNum)   //卡号前四位
                .setText(R.id.debit_card_num2, credit.getCardNum())  //卡号后四位
                .setText(R.id.debit_card_name, credit.getBankName())  //银行名称
                .setText(R.id.card_user_name, cardUserName)
                .setText(R.id.function_btn, implementBtnTxt)
                .setText(R.id.debit_card_num_star1, "****").setText(R.id.debit_card_num_star2, "****")
                .setGone(R.id.show_card_num_img, false)
                .setGone(R.id.hide_card_num_img, true)
                .setGone(R.id.show_card_num_layout, isComplement == 1);  //展示卡号控件


        // Uses the same listener factory as the button, so both views reach onItemClick.
        holder.getView(R.id.show_card_num_layout).setOnClickListener(createClickListener(holder, credit));


    }

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final CreditCardDataBean credit) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder, credit);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, BaseViewHolder holder, CreditCardDataBean credit);
    }

    /**
     * While this is null, taps are only tracked by analytics.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
