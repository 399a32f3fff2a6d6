/*
 * Shows a list of bank names, one text view per row, for choosing an issuing bank. convert casts
 * each raw item to PlayCardBanksBean.DataBean.BankListBean. bindBankName then sets the name and
 * attaches a click listener. That listener forwards the view, holder and bean to the registered
 * OnViewClickListener and then reports the click to the analytics helper.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardBanksBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 生活选定发卡行列表适配器
 */

public class PromotionSelectBankNameAdapter extends BaseQuickAdapter {
    private OnViewClickListener viewClickListener;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        // Items must be BankListBean instances, or the cast throws ClassCastException.
        bindBankName(helper, (PlayCardBanksBean.DataBean.BankListBean) item);
    }

    public PromotionSelectBankNameAdapter(@Nullable List data) {
        super(R.layout.item_promotion_select_bank_name, data);
    }

    protected void bindBankName(BaseViewHolder helper, final PlayCardBanksBean.DataBean.BankListBean bean) {
        helper
            .setText(R.id.promotion_select_bank_name_tv, bean.getName());

        // Only the name text view is wired here. Its listener is rebuilt on each bind, so a
        // recycled row reports its current bean.
        helper.getView(R.id.promotion_select_bank_name_tv).setOnClickListener(createClickListener(helper, bean));
    }

    private View.OnClickListener createClickListener(final BaseViewHolder helper, final PlayCardBanksBean.DataBean.BankListBean bean) {
        return new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                // With no registered listener the click is still tracked, but nothing else
                // happens.
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(v, helper, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 设置点击监听
     *
     * @param viewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * 点击接口
     */
    public interface OnViewClickListener {
        void onViewClick(View viewId, BaseViewHolder helper, PlayCardBanksBean.DataBean.BankListBean bean);
    }
}
