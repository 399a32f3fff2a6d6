/*
 * Drops down a partly shadowed popup that lists hot-module entries and reports the tapped one. The
 * constructor stores the list and the context. onCreate sets up the RecyclerView with a
 * WrapLinearLayoutManager and a HotModuleSelectAdapter over that same list. It then forwards the
 * adapter's item clicks to the listener set with setOnSingleClickListener. Choosing an entry does
 * not dismiss the popup here, and a tap with no listener set is dropped.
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
import com.callazo.cardbutler.model.bean.PlayCardHotModuleBean;
import com.callazo.cardbutler.ui.adapter.HotModuleSelectAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class HotModulePartShadowPopupView extends PartShadowPopupView {

    /**
     * Stored by reference; onCreate builds the adapter over this same list object.
     */
    List<PlayCardHotModuleBean.DataBean> dataList;
    private Context context;
    private RecyclerView recyclerView;
    private HotModuleSelectAdapter adapter;
    private OnRecyclerViewSingleClickListener singleClickListener;

    public HotModulePartShadowPopupView(@NonNull Context context, List<PlayCardHotModuleBean.DataBean> dataList) {
        super(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.hot_module_choose_list;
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
        adapter = new HotModuleSelectAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnViewClickListener(new HotModuleSelectAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, PlayCardHotModuleBean.DataBean dataBean) {
                // Only the bean goes on to the listener; the adapter's view and holder are not
                // passed.
                if (singleClickListener != null) {
                    singleClickListener.onItemClick(dataBean);
                }
            }


        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Lifecycle logging only, written at error level under a fixed tag.
        Log.e("tag", "CustomPartShadowPopupView onDismiss");
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "CustomPartShadowPopupView onShow");
    }

    /**
     * The click handler reads this field at tap time, so a listener set after the popup is shown
     * still applies to later taps.
     */
    public void setOnSingleClickListener(OnRecyclerViewSingleClickListener listener) {
        singleClickListener = listener;
    }

    public interface OnRecyclerViewSingleClickListener {

        void onItemClick(PlayCardHotModuleBean.DataBean dataBean);
    }


}
