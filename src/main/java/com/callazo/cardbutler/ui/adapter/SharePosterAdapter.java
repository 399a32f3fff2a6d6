/*
 * Shows share posters, dimming every row except the one at selectedPosition, and forwards taps to
 * a single OnItemClickListener. Each bind submits a ShareChooseActivity.DownBitmapTask to that
 * activity's shared executors to load the poster into its ImageView. Selection changes only
 * through setSelectedPosition or clearSelection, and each rebinds all rows with
 * notifyDataSetChanged. A click is only forwarded to the listener, so the listener must call
 * setSelectedPosition for the highlight to move.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.SharePosterBean;
import com.callazo.cardbutler.ui.activity.ShareChooseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 分享海报列表适配器
 */
public class SharePosterAdapter extends BaseQuickAdapter {
    private int selectedPosition; //选中的位置
    private OnItemClickListener itemClickListener;
    /**
     * List passed to the constructor, used to look up each bean's index when comparing against
     * selectedPosition.
     */
    private List<SharePosterBean.DataBean.PosterBean> posters;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindPoster(helper, (SharePosterBean.DataBean.PosterBean) item);
    }

    public SharePosterAdapter(@Nullable List<SharePosterBean.DataBean.PosterBean> data, int selectedPosition) {
        super(R.layout.item_share_poster_layout, data);
        this.selectedPosition = selectedPosition;
        this.posters = data;
    }

    /**
     * Each bind queues a new download task for the row's image view, including when a rebind
     * happens only to change the selection.
     */
    protected void bindPoster(BaseViewHolder helper, final SharePosterBean.DataBean.PosterBean bean) {
        //加载图片
        ShareChooseActivity.executors.execute(new ShareChooseActivity.DownBitmapTask((ImageView) helper.getView(R.id.poster), bean));
        //设置透明度
        if (posters.indexOf(bean) == selectedPosition) {
            // indexOf returns the first equal poster, so among equal duplicates only the first can
            // appear selected.
            helper.setAlpha(R.id.poster_layout, 1);
        } else {
            // Rows that are not selected are drawn at half opacity.
            helper.setAlpha(R.id.poster_layout, (float) 0.5);
        }
        //点击事件设置
        helper.getView(R.id.poster_layout).setOnClickListener(createClickListener(helper, bean));
    }

    private View.OnClickListener createClickListener(final BaseViewHolder helper, final SharePosterBean.DataBean.PosterBean bean) {
        return new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, helper, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 设置点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 清空选中状态
     */
    public void clearSelection() {
        // -1 matches no contained poster's index, so after the rebind every row is dimmed.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Any value is accepted. One outside the list's indexes dims every row.
        notifyDataSetChanged();
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BaseViewHolder helper, SharePosterBean.DataBean.PosterBean bean);
    }
}
