/*
 * Shows a paged list of articles of the kind given by the kindId extra, and opens a tapped article
 * in PublicWebActivity with the user's token. Three paths share the page counter and the article
 * list: onStart reloads page 1 through loadNews, pull-to-refresh uses refreshNews, and the
 * adapter's load-more footer uses loadMoreNews. Each request formats its URL with the current page
 * and then bumps page in onBefore, so page holds the next page to ask for, and failures and empty
 * results undo that bump. The refreshing and loadingMore flags keep a refresh and a load from
 * overlapping.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class PastNewsActivity extends CustomActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * The list handed to the adapter; every handler changes this list in place and then calls
     * notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<TodayNewsBean.DataBean.ArticlesBean> articles = new ArrayList<>();
    private NewsArticleAdapter adapter;
    /**
     * Next page number to request, for example 2 once page 1 has loaded; each path undoes its own
     * increment when a response fails or comes back empty.
     */
    private int page = 1;
    /** page as it was when the current refresh started, put back when the refresh keeps the list. */
    private int pageBeforeRefresh = 1;
    private int pageSize = 10;
    private String kindId = "";
    /**
     * True from the start of a pull-to-refresh until its response or error arrives; while it is
     * set, loadMoreNews and loadNews skip their fetch.
     */
    private boolean refreshing = false;
    /**
     * Set by loadNews and loadMoreNews while their request runs; a pull-to-refresh started in that
     * time is ended at once, and a further load-more is refused.
     */
    private boolean loadingMore = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout commonRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is closed by the response and error handlers of loadNews and loadMoreNews,
        // and onStart starts the first loadNews right after this.
        showProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_past_news;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titleBarLeftLayout = findViewById(R.id.titlebar_left_layout);
        titleBarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onEvent(PastNewsActivity.this,"tygn_fanhui");
                PastNewsActivity.this.finish();
            }
        });
        TextView title = findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.activity_pass_news_title);
    }

    @Override
    protected void initData2() {



        // Pull-up on the refresh layout is turned off, so paging is driven only by the adapter's
        // load-more footer set up below.
        commonRefresh.setEnableLoadMore(false);

        Intent intent = getIntent();
         // Read once here and used as the kind parameter of every list request URL.
         kindId = intent.getStringExtra("kindId");
        commonRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A refresh started while a load is running is closed at once, so the two requests
                // don't both move page and the list.
                if (loadingMore) {
                    commonRefresh.finishRefresh();
                }else {
                refreshing = true;
                // Saved so that a failed or empty refresh can put page back; for example, page 4
                // becomes 1 for the request, then 2 after onBefore, and returns to 4 if the call
                // fails.
                pageBeforeRefresh = page;
                page = 1;
                refreshNews();
            }}
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewsArticleAdapter(R.layout.item_news_article_header_layout, articles);
        // The footer calls loadMoreNews when the user scrolls to the end of the list while
        // load-more is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNews();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(PastNewsActivity.this,"zx_wqjx_nrdj");
                TodayNewsBean.DataBean.ArticlesBean item = (TodayNewsBean.DataBean.ArticlesBean) adapter.getItem(position);

                Intent intent = new Intent(PastNewsActivity.this, PublicWebActivity.class);

                String url;
                // If no token can be got, AccountException leads to the same detail URL with an
                // empty tk, so the article still opens.
                try {
                    String tk = AccountManager.getInstance().getToken();
                    url = String.format("https://cards.example/app/#/article-detail-app?id=%s&tk=%s", item.getId(), tk);
                } catch (AccountException e) {
                    url = String.format("https://cards.example/app/#/article-detail-app?id=%s&tk=%s", item.getId(), "");
                }
                intent.putExtra("url", url);
                intent.putExtra("isShowTitle", "2");
                intent.putExtra("isShowShare", true);
                intent.putExtra("id",item.getId()+"");
                intent.putExtra("articleId",item.getArticleId());
                startActivity(intent);
            }
        });


    }

    private void refreshNews() {
        // The URL is formatted with page before execute runs onBefore, so a refresh requests page
        // 1 and leaves page at 2 when it succeeds.
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleKindPagedUrl, page, pageSize,kindId), TAG)
                .build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(TodayNewsBean response, int id) {
                handleNews(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // A failed refresh keeps the shown list, so page goes back to where it was.
                page = pageBeforeRefresh;
                refreshing = false;
                commonRefresh.finishRefresh();
            }

            @Override
            public void onBefore(Request request, int id) {
                page++;
            }

            public void handleNews(TodayNewsBean response, int id) {
                // The refresh spinner and flag are cleared first, so every outcome below,
                // including a null response, ends the refresh.
                refreshing = false;
                commonRefresh.finishRefresh();
                if (response == null) {
                    page = pageBeforeRefresh;
                } else if (!"0".equals(response.getCode())) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    page = pageBeforeRefresh;
                } else {
                    TodayNewsBean.DataBean data = response.getData();
                    if (data == null) {
                        page = pageBeforeRefresh;
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    } else {

                        List<TodayNewsBean.DataBean.ArticlesBean> articlesPage = data.getArticles();
                        // An empty first page keeps the old list rather than blanking it.
                        if (articlesPage == null || articlesPage.isEmpty()) {
                            page = pageBeforeRefresh;

                        } else {
                            articles.clear();
                            articles.addAll(articlesPage);
                            adapter.notifyDataSetChanged();
                            // Load-more is turned back on because an earlier loadMoreEnd may have
                            // switched the footer off; disableLoadMoreIfNotFullPage then switches
                            // it off again if the new items do not fill the view.
                            adapter.setEnableLoadMore(true);
                            adapter.disableLoadMoreIfNotFullPage();

                        }
                    }
                }
            }

        });
    }

    /**
     * 上拉 加载更多
     */

    private void loadMoreNews() {
        // Load-more is refused while a refresh or the initial load runs. loadMoreComplete resets
        // the footer so it can fire again later.
        if (refreshing || loadingMore) {
            adapter.loadMoreComplete();
        } else {
            // Set before the request, so a refresh or a second load-more started in the meantime
            // is refused until a handler clears it.
            loadingMore = true;

            HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleKindPagedUrl, page, pageSize,kindId), TAG)
                    .build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                @Override
                public void onResponse(TodayNewsBean response, int id) {
                    handleNews(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    dismissProgressDialog();
                    adapter.loadMoreFail();
                    // Undoes the onBefore increment, and the guard keeps page from going below 1;
                    // for example, a request for page 3 leaves page at 4, and an error puts it
                    // back to 3 so the next try asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    loadingMore = false;
                }

                @Override
                public void onBefore(Request request, int id) {
                    page++;
                }

                public void handleNews(TodayNewsBean response, int id) {
                    dismissProgressDialog();
                    loadingMore = false;
                    if (response == null) {
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                    } else if (!"0".equals(response.getCode())) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                    } else {
                        TodayNewsBean.DataBean data = response.getData();
                        if (data == null) {
                            adapter.loadMoreFail();
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        } else {

                            List<TodayNewsBean.DataBean.ArticlesBean> articlesPage = data.getArticles();
                            if (articlesPage == null || articlesPage.isEmpty()) {
                                if (page > 1) {
                                    page--;
                                }
                                // An empty page means there are no more articles: the increment is
                                // undone and the footer shows its end state, so it stops asking.
                                adapter.loadMoreEnd();


                            } else {

                                // Appended rather than replaced, since the earlier pages stay in
                                // the list.
                                articles.addAll(articlesPage);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                adapter.disableLoadMoreIfNotFullPage();

                            }
                        }
                    }
                }

            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, for example on return from the
        // article page, so the list is reloaded from page 1 every time.
        page = 1;
        loadNews();
    }

    private void loadNews() {
        // During a refresh this load is skipped and the footer is reset; the refresh replaces the
        // list itself.
        if (refreshing) {
            adapter.loadMoreComplete();
        } else {
            // Shares loadingMore with loadMoreNews, so while this first load runs, any load-more
            // or refresh is refused.
            loadingMore = true;

            HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleKindPagedUrl, page, pageSize,kindId), TAG)
                    .build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                @Override
                public void onResponse(TodayNewsBean response, int id) {
                    handleNews(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    dismissProgressDialog();
                    adapter.loadMoreFail();
                    if (page > 1) {
                        page--;
                    }
                    loadingMore = false;
                }

                @Override
                public void onBefore(Request request, int id) {
                    page++;
                }

                public void handleNews(TodayNewsBean response, int id) {
                    dismissProgressDialog();
                    loadingMore = false;
                    if (response == null) {
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                    } else if (!"0".equals(response.getCode())) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                    } else {
                        TodayNewsBean.DataBean data = response.getData();
                        if (data == null) {
                            adapter.loadMoreFail();
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        } else {

                            List<TodayNewsBean.DataBean.ArticlesBean> articlesPage = data.getArticles();
                            if (articlesPage == null || articlesPage.isEmpty()) {
                                if (page > 1) {
                                    page--;
                                }
                                adapter.loadMoreEnd();


                            } else {
                                // Unlike in loadMoreNews, a non-empty result here replaces the
                                // list, because onStart has reset the request to page 1.
                                articles.clear();
                                articles.addAll(articlesPage);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                                adapter.disableLoadMoreIfNotFullPage();

                            }
                        }
                    }
                }

            });
        }
    }
}
