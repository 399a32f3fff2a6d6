/*
 * Binds saved debit-card rows with logo, bank, holder name, the first four digits and a masked
 * middle. Two taps are handled inside the row itself: one toggles the middle digits between ****
 * and the real ones, and the other copies the full number to the clipboard. No listener is exposed
 * to callers.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
    储蓄卡列表适配器
 */
public class DebitCardAdapter extends BaseQuickAdapter {


    @Override


    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a DebitCardBean.DataBean, or the cast throws.
        bindDebitCard(helper, (DebitCardBean.DataBean) item);
    }

    public DebitCardAdapter(@Nullable List data) {
        super(R.layout.item_debit_card_layout, data);
    }

    /**
     * Each bind resets the row to masked, with the show icon gone and the hide icon visible, so a
     * recycled row never keeps the digits of an earlier card.
     */
    protected void bindDebitCard(final BaseViewHolder holder, final DebitCardBean.DataBean debitCard) {
        Glide.with(mContext).load(debitCard.getLogoUrl()).into((ImageView) holder.getView(R.id.debit_card_icon));  //储蓄卡Logo
        // The full number needs at least four characters for the first group.
        holder.setText(R.id.debit_card_name, debitCard.getDebitCardBankName())                              //储蓄卡银行名称
                .setText(R.id.card_user_name, debitCard.getName())
                .setText(R.id.debit_card_num1, debitCard.getDebitFullCardNum().substring(0, 4))
                .setText(R.id.debit_card_num2, debitCard.getDebitCardNum())
                .setText(R.id.debit_card_num_star1, "****").setText(R.id.debit_card_num_star2, "****")
                .setGone(R.id.show_card_num_img, false)
                .setGone(R.id.hide_card_num_img, true);

        //点击显示/隐藏切换
        holder.getView(R.id.show_card_num_layout).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The show icon's visibility holds the toggle state. After a bind it is GONE, so
                // the first tap reveals the digits. Masking sets it INVISIBLE, which also fails
                // this test, so taps keep alternating.
                if (holder.getView(R.id.show_card_num_img).getVisibility() == View.VISIBLE) {  //显示图标是可见状态
                    holder.setVisible(R.id.show_card_num_img, false);  //隐藏展示图标
                    holder.setVisible(R.id.hide_card_num_img, true);  //显示隐藏图标
                    holder.setText(R.id.debit_card_num_star1, "****").setText(R.id.debit_card_num_star2, "****");
                } else {
                    String fullCardNum = debitCard.getDebitFullCardNum();
                    // For a 16-digit number, characters 4 to 7 fill the first masked group and 8
                    // to 11 the second, and the last four are not used here. The number needs at
                    // least 12 characters or substring throws.
                    String firstString = fullCardNum.substring(4, 8);
                    String secondString = fullCardNum.substring(8, fullCardNum.length() - 4);
                    holder.setVisible(R.id.show_card_num_img, true);  //显示展示图标
                    holder.setVisible(R.id.hide_card_num_img, false);  //隐藏隐藏图标
                    holder.setText(R.id.debit_card_num_star1, firstString).setText(R.id.debit_card_num_star2, secondString);
                }

                { SensorsDataAutoTrackHelper.trackViewOnClick(view); }
            }
        });

        //卡复制
        holder.getView(R.id.function_btn).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Logs a Umeng event, then copies the whole unmasked number.
                MobclickAgent.onEvent(mContext, "mine_wdkb_cuk_fz");
                Utils.copyToClipboard("creditCardNum", debitCard.getDebitFullCardNum());
                ToastUtils.showToastSelective(mContext.getString(R.string.copy_success_string),true);
                { SensorsDataAutoTrackHelper.trackViewOnClick(view); }
            }


        });
    }
}
