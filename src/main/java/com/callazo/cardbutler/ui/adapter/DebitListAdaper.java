/*
 * Shows bank names in a RecyclerView and reports row taps with the bound position. Each row's
 * position is stored as its view tag at bind time. The ViewHolder, which is its own click
 * listener, reads that tag back and passes it to the optional OnItemClickListener.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.DebitBankBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DebitListAdaper extends RecyclerView.Adapter<DebitListAdaper.ViewHolder> {

    private List<DebitBankBean.Bank> banks;
    /**
     * Overwritten on every bind, so it holds the bank bound most recently, not one the user
     * picked.
     */
    private DebitBankBean.Bank selectedBank;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The context is not kept; inflation uses the parent's context instead.
     */
    public DebitListAdaper(Context context, List<DebitBankBean.Bank> banks) {
        this.banks = banks;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindBank(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {


        ViewHolder holder = null;
        // With attachToRoot false the RecyclerView adds the view itself, while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debit_list, parent, false);
        holder = new ViewHolder(view);

        return holder;
    }

    public void bindBank(ViewHolder holder, int position) {
        selectedBank = banks.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tv_bank_type.setText(selectedBank.getName());
        // The tag must be an Integer, because onClick unboxes it with an int cast.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_bank_type)
        TextView tv_bank_type;

        /**
         * ButterKnife fills tv_bank_type, and the whole row view sends its clicks to this holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reports the position from the last bind's tag, not getAdapterPosition.
                onItemClickListener.onItemClick(v, this, (int)v.getTag());
            }
            { SensorsDataAutoTrackHelper.trackViewOnClick(v); }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);
    }
}
