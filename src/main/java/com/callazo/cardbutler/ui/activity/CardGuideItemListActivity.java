/*
 * Shows a paged list of articles for one theme, fetched over HTTP, and opens a tapped article in a
 * web page. onStart resets page to 1, and reloadFirstPage then replaces the list. Reaching the end
 * of the list makes the adapter call loadMoreArticles, which appends the next page. Both requests
 * share the page counter: its value goes into the URL, onBefore then advances it, and each failure
 * path steps it back, so after a success page names the next page to fetch. The progress dialog
 * opened in onCreate is dismissed by each request callback.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.TodayNewsBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.CardGuideListAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CardGuideItemListActivity extends CustomActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. Both request callbacks change this list in place, and it is
     * cleared only when a first-page reload returns articles.
     */
    List<TodayNewsBean.DataBean.ArticlesBean> articles = new ArrayList<>();
    CardGuideListAdapter adapter;
    /**
     * Next page number to request, starting at 1. Example: onStart sets 1, the first request is
     * built for page 1 and onBefore raises it to 2. A later load-more then asks for page 2 and
     * leaves 3, or falls back to 2 if it fails.
     */
    int page = 1;
    private int pageSize = 10;
    /**
     * Theme id from the intent, used in the request URL and in the analytics event name. It stays
     * empty until initData2 reads it.
     */
    private String themeId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_guide_item_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until a request callback dismisses it.
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        // Title text passed by the caller under the extra titlerBar.
        String titlerBar = getIntent().getStringExtra("titlerBar");
        //设置背景颜色
        RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        title_bar.setBackgroundColor(getResources().getColor(R.color.bg_white));

        RelativeLayout titlebar_left_layout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        titlebar_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logs the back tap before closing the screen, and trackViewOnClick reports the
                // same click to the second analytics SDK.
                MobclickAgent.onEvent(CardGuideItemListActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleBarTitle = (TextView) findViewById(R.id.title_bar_title_tv);
        titleBarTitle.setText(titlerBar);
    }

    @Override
    protected void initData2() {

        themeId = getIntent().getStringExtra("themeId");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the articles list, which the callbacks later change before calling
        // notifyDataSetChanged.
        adapter = new CardGuideListAdapter(R.layout.item_card_guide_list_layout, articles);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TodayNewsBean.DataBean.ArticlesBean item = (TodayNewsBean.DataBean.ArticlesBean) adapter.getItem(position);

                // 点击数据埋点

                MobclickAgent.onEvent(CardGuideItemListActivity.this, String.format("zx_ykzn_%s_nrdj", themeId));

                // The detail URL carries the article id and, as tk, the account phone. If reading
                // the phone throws, tk is left empty so the page still opens.
                String url = "";
                Intent intent = new Intent(CardGuideItemListActivity.this, PublicWebActivity.class);
                try {
                    url = String.format("https://articles.example/app/#/article-detail-app?id=%s&tk=%s", item.getId(), AccountManager.getInstance().getPhone());
                } catch (Exception e) {
                    url = String.format("https://articles.example/app/#/article-detail-app?id=%s&tk=%s", item.getId(),"");
                }
                intent.putExtra("url", url);
                // Extras read by PublicWebActivity: title mode 2, the share button on, and the id
                // as a string plus the article id.
                intent.putExtra("isShowTitle", "2");
                intent.putExtra("isShowShare", true);
                intent.putExtra("id", item.getId() + "");
                intent.putExtra("articleId", item.getArticleId());
                startActivity(intent);

            }
        });
        // Fires loadMoreArticles when the user reaches the end of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreArticles();

            }
        }, recyclerView);


    }


    /**
     * Fetches the page held in page and appends it to articles. The format string takes page,
     * pageSize and themeId in that order, and their values are read here, before onBefore advances
     * page.
     */
    private void loadMoreArticles() {

        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleThemePagedUrl, page, pageSize, themeId), TAG)
                .build()
                .execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // Undoes the advance from onBefore so the next try asks for the same page,
                        // and the guard keeps page at least 1.
                        if (page > 1) {
                            page--;
                        }

                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(TodayNewsBean response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(TodayNewsBean responseBean, int id) {
                        dismissProgressDialog();
                        // A null body, a code other than "0" and missing data are all treated as
                        // failures: page is stepped back and the adapter shows a failed footer.
                        // The last two also toast the server message.
                        if (responseBean == null) {
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                        } else if (!"0".equals(responseBean.getCode())) {
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                            ToastUtils.showNonEmptyToast(responseBean.getMsg());
                        } else {
                            final TodayNewsBean.DataBean data = responseBean.getData();
                            if (data == null) {
                                if (page > 1) {
                                    page--;
                                }
                                adapter.loadMoreFail();
                                ToastUtils.showNonEmptyToast(responseBean.getMsg());
                            } else {
                                final List<TodayNewsBean.DataBean.ArticlesBean> list = data.getArticles();
                                // A non-empty page is appended. An empty or null list marks the
                                // end, and page keeps its advanced value.
                                if (list != null && !list.isEmpty()) {
                                    articles.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs before the request is sent, so the counter moves ahead while the
                        // call is in flight, and each failure path reverses this.
                        page++;

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again whenever the screen returns to the foreground, for example after the
        // article page closes, so the list is refreshed from page 1 each time.
        page = 1;

        reloadFirstPage();
    }

    /**
     * Same request and error handling as loadMoreArticles, except that a non-empty result replaces
     * the list instead of extending it.
     */
    private void reloadFirstPage() {

        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleThemePagedUrl, page, pageSize, themeId), TAG)
                .build()
                .execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // Example: the request was built for page 1 and onBefore made it 2, so a
                        // failure brings it back to 1.
                        if (page > 1) {
                            page--;
                        }

                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(TodayNewsBean response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(TodayNewsBean responseBean, int id) {
                        dismissProgressDialog();
                        if (responseBean == null) {
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                        } else if (!"0".equals(responseBean.getCode())) {
                            if (page > 1) {
                                page--;
                            }
                            adapter.loadMoreFail();
                            ToastUtils.showNonEmptyToast(responseBean.getMsg());
                        } else {
                            final TodayNewsBean.DataBean data = responseBean.getData();
                            if (data == null) {
                                if (page > 1) {
                                    page--;
                                }
                                adapter.loadMoreFail();
                                ToastUtils.showNonEmptyToast(responseBean.getMsg());
                            } else {
                                final List<TodayNewsBean.DataBean.ArticlesBean> list = data.getArticles();
                                if (list != null && !list.isEmpty()) {
                                    articles.clear(); // 刷新首页时清空旧数据
                                    articles.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty first page keeps the previous rows and ends
                                    // loading.
                                    adapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        page++;

                    }
                });
    }

    /**
     * Callback with the same paging steps as the anonymous ones, reaching the activity through the
     * activity field. The constructor takes no value for that field, so activity must be assigned
     * before a request runs.
     */
    static class PageCallback extends GenericsCallback {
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

        /**
         * Failure paths here step page back without the above-1 check, relying on onBefore having
         * raised it first.
         */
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

        /**
         * Passes null as the serializator to GenericsCallback.
         */
        protected PageCallback() {
            super(null);
        }
    }
}
