package com.callazo.cardbutler.ui.activity;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.model.bean.TodayNewsBean;
import com.callazo.cardbutler.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callback for one page request that works on the activity's page counter, list and adapter.
 * onBefore bumps page, and every failure path lowers it again.
 */
class CardGuideItemListActivity$6 extends GenericsCallback {
    CardGuideItemListActivity activity;

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgressDialog();
        if (activity.page > 1) {
            activity.page--;
        }

        activity.adapter.loadMoreFail();
    }

    @Override
    public void onResponse(Object response, int id) {
        handleResponse((TodayNewsBean) response, id);
    }

    @Override
    public void onBefore(Request request, int id) {
        activity.page++;

    }

    public void handleResponse(TodayNewsBean responseBean, int id) {
        activity.dismissProgressDialog();
        if (responseBean == null) {
            activity.page--;
            activity.adapter.loadMoreFail();
        } else if (!"0".equals(responseBean.getCode())) {
            activity.page--;
            activity.adapter.loadMoreFail();
            ToastUtils.showNonEmptyToast(responseBean.getMsg());
        } else {
            final TodayNewsBean.DataBean data = responseBean.getData();
            if (data == null) {
                activity.page--;
                activity.adapter.loadMoreFail();
                ToastUtils.showNonEmptyToast(responseBean.getMsg());
            } else {
                final List<TodayNewsBean.DataBean.ArticlesBean> list = data.getArticles();
                // A non-empty page is appended after the existing items. An empty or missing one
                // only marks the end of the list.
                if (list != null && !list.isEmpty()) {
                    activity.articles.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                    activity.adapter.loadMoreComplete();
                } else {
                    activity.adapter.loadMoreEnd();
                }
            }
        }
    }

    protected CardGuideItemListActivity$6() {
        super(null);
    }
}
