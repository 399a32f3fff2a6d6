/*
 * Shows a paged list of articles from the article-likes endpoint. It supports pull-to-refresh and
 * the adapter's scroll-to-end load-more. Every request formats the URL from pageIndex and then
 * increments it in onBefore. Failures and empty pages step it back. The refreshing and loadingMore
 * flags stop a refresh and a load-more from running at once, so only one request moves pageIndex
 * at a time. onStart reloads page 1 and replaces the list, load-more appends to it, and a refresh
 * replaces it only when the server returns articles. Tapping an item opens PublicWebActivity on
 * that article.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.TodayNewsBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.NewsArticleAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MaybeLikeListActivity extends CustomActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout commonRefresh;
    
    /**
     * The adapter is built over the articles list, so clearing it or adding to it changes what is
     * shown once notifyDataSetChanged runs.
     */
    private NewsArticleAdapter newsAdapter;
    private List<TodayNewsBean.DataBean.ArticlesBean> articles = new ArrayList<>();
    
    /**
     * The next page to request. onBefore increments it after the URL is built, so after page 1
     * loads it holds 2.
     */
    private int pageIndex = 1;
    /**
     * pageIndex as it was when the current pull-to-refresh started, put back if that refresh
     * fails or leaves the shown list as it was.
     */
    private int pageIndexBeforeRefresh = 1;
    /**
     * Number of articles asked for per request.
     */
    private int pageSize = 10;
    
    /**
     * Set while a pull-to-refresh request is in flight. While it is set, loadMore and refreshList
     * close the load-more footer without sending a request.
     */
    private boolean refreshing = false;
    /**
     * Set while a load-more or onStart reload is in flight. While it is set, onRefresh ends the
     * refresh animation at once instead of requesting.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until renderLoadMoreStatus or a load-more/reload error dismisses it.
        showProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maybe_like_list;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titlebarLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        titlebarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(MaybeLikeListActivity.this,"tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        TextView titleBarTitleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleBarTitleTv.setText(R.string.activity_pass_news_maybe_like_title);
    }

    @Override
    protected void initData2() {
        // Paging is driven by the adapter's load-more listener below, not by the refresh layout.
        commonRefresh.setEnableLoadMore(false);
        commonRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (loadingMore) {
                    commonRefresh.finishRefresh();
                } else {
                    refreshing = true;
                    // Example: after pages 1 and 2 have loaded, pageIndex is 3. The refresh saves
                    // 3 and requests page 1. If the refresh fails or comes back empty, pageIndex
                    // goes back to 3 so the next load-more still asks for page 3.
                    pageIndexBeforeRefresh = pageIndex;
                    pageIndex = 1;
                    refreshArticles();
                }
            }
        });

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        newsAdapter = new NewsArticleAdapter(R.layout.item_news_article_header_layout, articles);
        // Passing recyclerView lets the adapter call loadMore when the list is scrolled to its
        // end.
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(MaybeLikeListActivity.this,"zx_wqjx_nrdj");
                TodayNewsBean.DataBean.ArticlesBean articlesBean = (TodayNewsBean.DataBean.ArticlesBean) adapter.getItem(position);
                Intent intent = new Intent(MaybeLikeListActivity.this, PublicWebActivity.class);
                String tokenUrlTemplate = "https://cards.example/app/#/article-detail-app?id=%s&tk=%s";
                String url = null;
                try {
                    // If getPhone throws AccountException, the second slot is filled with an empty
                    // string so the article still opens.
                    url = String.format(tokenUrlTemplate, articlesBean.getId(), AccountManager.getInstance().getPhone());
                } catch (AccountException e) {
                    url = String.format(tokenUrlTemplate, articlesBean.getId(), "");
                }
                intent.putExtra("url", url);
                intent.putExtra("isShowTitle", "2");
                intent.putExtra("isShowShare", true);
                // The numeric id is passed as a String by concatenating it with an empty string.
                intent.putExtra("id", articlesBean.getId() + "");
                intent.putExtra("articleId", articlesBean.getArticleId());
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新时请求文章列表
     */
    private void refreshArticles() {
        // The URL uses the current pageIndex, before onBefore increments it.
        String url = String.format(CardButlerApiUrls.articleLikesUrl, pageIndex, pageSize);
        HttpUtil.newGetBuilder(url, TAG).build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                pageIndex++; // 先递增页单，在请求的回调中恢复
            }

            @Override
            public void onResponse(TodayNewsBean o, int i) {
                renderRefreshStatus(o, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed refresh keeps the shown list, so paging goes back to where it was, and
                // clears refreshing so load-more can run again.
                pageIndex = pageIndexBeforeRefresh;
                // Clearing refreshing here matters because renderRefreshStatus, which normally
                // clears it, does not run on error.
                refreshing = false;
                commonRefresh.finishRefresh();
            }
        });
    }

    private void loadMore() {
        if (refreshing) {
            // A refresh is replacing the list, so this only closes the load-more footer.
            newsAdapter.loadMoreComplete();
        } else {
            loadingMore = true;
            String url = String.format(CardButlerApiUrls.articleLikesUrl, pageIndex, pageSize);
            HttpUtil.newGetBuilder(url, TAG).build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                @Override
                public void onBefore(Request request, int id) {
                    pageIndex++; // 先递增页单，在请求的回调中恢复
                }

                @Override
                public void onResponse(TodayNewsBean o, int i) {
                    renderLoadMoreStatus(o, i, false);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissProgressDialog();
                    newsAdapter.loadMoreFail();
                    // This undoes the onBefore increment without going below 1. Example: a request
                    // for page 3 moved pageIndex to 4, and the failure returns it to 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }

                    loadingMore = false;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, the list is reloaded from page 1.
        pageIndex = 1;
        refreshList();
        KLog.d("刷新列表");
    }

    private void refreshList() {
        if (refreshing) {
            newsAdapter.loadMoreComplete();
        } else {
            // This uses the loadingMore flag, so a pull-to-refresh started during the reload is
            // ended at once by onRefresh.
            loadingMore = true;
            String url = String.format(CardButlerApiUrls.articleLikesUrl, pageIndex, pageSize);
            HttpUtil.newGetBuilder(url, TAG).build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                @Override
                public void onBefore(Request request, int id) {
                    pageIndex++; // 先递增页单，在请求的回调中恢复
                }

                @Override
                public void onResponse(TodayNewsBean o, int i) {
                    // clearOld is true, so the reloaded page replaces the list instead of being
                    // appended to it.
                    renderLoadMoreStatus(o, i, true);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissProgressDialog();
                    newsAdapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }

                    loadingMore = false;
                }
            });
        }
    }

    /**
     * 渲染下拉刷新的状态
     */
    public void renderRefreshStatus(TodayNewsBean todayNewsBean, int i) {
        // Refresh state is cleared first, whatever the response holds, so load-more is unblocked.
        refreshing = false;
        commonRefresh.finishRefresh();
        // A null body, an error code, missing data or an empty article list all leave the shown
        // list untouched and restore pageIndex.
        if (todayNewsBean == null) {
            pageIndex = pageIndexBeforeRefresh;
        } else {
            // Only code "0" counts as success. Any other code shows the server message and puts
            // paging back where it was.
            if (!"0".equals(todayNewsBean.getCode())) {
                ToastUtils.showNonEmptyToast(todayNewsBean.getMsg());
                pageIndex = pageIndexBeforeRefresh;
            } else {
                TodayNewsBean.DataBean data = todayNewsBean.getData();
                if (data == null) {
                    pageIndex = pageIndexBeforeRefresh;
                    ToastUtils.showNonEmptyToast(todayNewsBean.getMsg());
                } else {
                    List<TodayNewsBean.DataBean.ArticlesBean> articles = data.getArticles();
                    // Only a non-empty result replaces the list. An empty one keeps the old items
                    // visible.
                    if (articles != null && !articles.isEmpty()) {
                        this.articles.clear();
                        this.articles.addAll(articles);
                        newsAdapter.notifyDataSetChanged();
                        newsAdapter.loadMoreComplete();
                    } else {
                        pageIndex = pageIndexBeforeRefresh;
                    }
                }
            }
        }
    }

    /**
     * 渲染加载更多的状态，clearOld 为 true 时先清空已有列表
     */
    public void renderLoadMoreStatus(TodayNewsBean todayNewsBean, int i, boolean clearOld) {
        // This closes the dialog opened in onCreate.
        dismissProgressDialog();
        // Cleared before any branch so both refresh and further load-more become possible again.
        loadingMore = false;
        if (todayNewsBean == null) {
            newsAdapter.loadMoreFail();
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            if (!"0".equals(todayNewsBean.getCode())) {
                ToastUtils.showNonEmptyToast(todayNewsBean.getMsg());
                newsAdapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            } else {
                TodayNewsBean.DataBean data = todayNewsBean.getData();
                if (data == null) {
                    newsAdapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showNonEmptyToast(todayNewsBean.getMsg());
                } else {
                    List<TodayNewsBean.DataBean.ArticlesBean> articles = data.getArticles();
                    if (articles != null && !articles.isEmpty()) {
                        // clearOld is true for the onStart reload and false for scroll-triggered
                        // load-more.
                        if (clearOld) {
                            this.articles.clear();
                        }
                        this.articles.addAll(articles);
                        newsAdapter.notifyDataSetChanged();
                        newsAdapter.loadMoreComplete();
                        // This switches load-more off when the items do not fill the RecyclerView,
                        // so a short list does not keep requesting.
                        newsAdapter.disableLoadMoreIfNotFullPage();
                    } else {
                        // An empty page means there is nothing more. pageIndex steps back and the
                        // footer shows the end of the list.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        newsAdapter.loadMoreEnd();
                    }
                }
            }
        }
    }
}
