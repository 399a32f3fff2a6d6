/*
 * Lists news comments in item_news_comment_layout rows: commenter nickname, content, time
 * description and an avatar loaded with Glide. showFooterHint reveals a hint text inside the
 * adapter's footer view. It does nothing while no footer layout exists.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.NewsCommentBean;

import java.util.List;

public class NewsCommentAdapter extends BaseQuickAdapter<NewsCommentBean, BaseViewHolder> {

    public NewsCommentAdapter(@Nullable List<NewsCommentBean> data) {
        super(R.layout.item_news_comment_layout, data);
    }

    /**
     * 填充评论item
     *
     * @param holder           viewHolder
     * @param commentBean      评论item
     */
    protected void fillCommentItem(BaseViewHolder holder, NewsCommentBean commentBean) {
        // The texts are set straight from the bean through chained setText calls.
        holder.setText(R.id.user_name_tv, commentBean.getNikeName())
                 .setText(R.id.user_comment_tv, commentBean.getContent())
                 .setText(R.id.user_comment_time_tv, commentBean.getTimeDesc());
        // comment_header shows in place of the avatar until the image loads.
        Glide.with(mContext).load(commentBean.getHeadImgUrl())
                .placeholder(R.drawable.comment_header)
                .into((ImageView) holder.getView(R.id.user_header_img));
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommentBean item) {
        fillCommentItem(helper, item);
    }

    /**
     * 显示底部提示语
     */
    public void showFooterHint() {
        // getFooterLayout is null until a footer view has been added, and the call then does
        // nothing.
        if (getFooterLayout() != null) {
            // The footer must contain a view with this id; otherwise findViewById returns null and
            // the next line throws.
            TextView hintTv = getFooterLayout().findViewById(R.id.debit_card_empty_view_no_card_hint);
            hintTv.setVisibility(View.VISIBLE);
        }
    }
}
