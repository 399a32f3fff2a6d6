/*
 * Shows a list of banks in a RecyclerView, with each row holding a logo loaded by Glide and the
 * bank name. onCreateViewHolder inflates item_bill_list and wraps it in the inner ViewHolder. The
 * ViewHolder's constructor binds the two views and registers itself as the row's click handler.
 * onBindViewHolder fills the row and stores the position as the row view's tag. onClick reads that
 * tag back and forwards the view, holder and position to the listener set through
 * setOnItemClickListener, then reports the click to the analytics helper.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.ScrapyBankBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BankListAdaper extends RecyclerView.Adapter {

    private List<ScrapyBankBean.DataBean.BanksBean> banks;
    private Context context;
    private BankListAdaper.OnItemClickListener itemClickListener;
    /**
     * Holds only the bank from the most recent bind, because every bindViewHolder call overwrites
     * it. It does not track which row was clicked.
     */
    private ScrapyBankBean.DataBean.BanksBean currentBank;

    /**
     * Logs both failed and finished logo loads. Returning false from each callback leaves the
     * request unhandled, so Glide still performs its normal step of setting the image or the error
     * drawable on the target.
     */
    RequestListener imageLoadListener = new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            Log.d("BankListAdaper", "onException: " + e + "  model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.e("BankListAdaper", "model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }
    };

    public BankListAdaper(Context context, List<ScrapyBankBean.DataBean.BanksBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BankListAdaper.ViewHolder) holder, position);
    }

    public BankListAdaper.ViewHolder createBankViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill_list, parent, false);
        BankListAdaper.ViewHolder viewHolder = new BankListAdaper.ViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(BankListAdaper.ViewHolder holder, int position) {
        currentBank = banks.get(position);
        Glide.with(context).load(currentBank.getLogo())
                .dontAnimate()
                .listener(imageLoadListener)
                .into(holder.img_bank);

        holder.tv_bank_type.setText(currentBank.getName());
        // onClick unboxes this tag as the clicked position, so every bound row needs it set here
        // before it can be tapped.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // banks must be non-null. An empty list shows no rows.
        return banks.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_bank)
        ImageView img_bank;

        @BindView(R.id.tv_bank_type)
        TextView tv_bank_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // With no listener set, a tap only reaches the analytics call below.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, this, (int) view.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BankListAdaper.ViewHolder holder, int position);
    }
}
