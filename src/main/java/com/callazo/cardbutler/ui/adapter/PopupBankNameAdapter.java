/*
 * Lists bank names in a popup and marks each one selected or not by checking whether its bank id
 * is in the static PlayCreditCardFragment1.bankIds collection. Tapping a name only forwards the
 * view, holder and bank to the registered OnViewClickListener, and the adapter does not change the
 * selection itself.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardBanksBean;
import com.callazo.cardbutler.ui.fragment.PlayCreditCardFragment1;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PopupBankNameAdapter extends BaseQuickAdapter {
    public PopupBankNameAdapter(@Nullable List data)
    {
        super(R.layout.item_popup_bank_name,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindBankName(holder,(PlayCardBanksBean.DataBean.BankListBean) item);
    }

    protected void bindBankName(final BaseViewHolder holder, final PlayCardBanksBean.DataBean.BankListBean bean)
    {
        holder.setText(R.id.bank_name_tv,bean.getName());
        int textColor,backResId;
        // Selection is read only at bind time, so after bankIds changes, the rows show the new
        // state only once they are rebound, for example after a notify call.
        if(PlayCreditCardFragment1.bankIds.contains(bean.getBankId()))
        {
            textColor=R.color.font_white;
            backResId=R.drawable.shape_bg_popup_bank_check;
        }
        else
        {
            textColor=R.color.font_dark_gray;
            backResId=R.drawable.shape_bg_popup_bank_uncheck;
        }
        // getColor turns the color resource id into an actual color value before it is applied;
        // the id passed directly would be read as a color value.
        holder.setTextColor(R.id.bank_name_tv,holder.itemView.getResources().getColor(textColor))
                .setBackgroundRes(R.id.bank_name_tv,backResId);
        holder.getView(R.id.bank_name_tv).setOnClickListener(createClickListener(holder,bean));
    }

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final PlayCardBanksBean.DataBean.BankListBean bean)
    {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                    // With no listener set, the tap is tracked but has no other effect.
                    if(clickListener!=null)
                        clickListener.onChildClick(v,holder,bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    private OnViewClickListener clickListener;
    public void setClickListener(OnViewClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    public interface OnViewClickListener{
        void onChildClick(View view, BaseViewHolder holder, PlayCardBanksBean.DataBean.BankListBean item);
    }


}
