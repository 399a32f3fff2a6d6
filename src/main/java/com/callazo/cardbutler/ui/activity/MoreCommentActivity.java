/*
 * Shows one article's comments as a paged list and lets the user post a new comment. The article
 * comes from the "articleId" intent extra. onCreate loads the first page through loadMoreComments,
 * the adapter's load-more listener fetches later pages, and pull-to-refresh reloads page 1 and
 * replaces the list. The page counter and the isRefreshing/isLoadingMore flags are shared by both
 * loaders and keep them from running at the same time. A successful post reloads from page 1, or
 * waits for a load-more in flight through reloadAfterLoadMore. A global layout listener shows the
 * send bar only while the keyboard appears to be open.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.CommentsBean;
import com.callazo.cardbutler.model.bean.NewsCommentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.NewsCommentAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 更多评论
 */
public class MoreCommentActivity extends CustomActivity {

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.comment_et)
    EditText commentEt;
    /**
     * Made visible only while addKeyboardListener judges the soft keyboard to be open, and hidden
     * otherwise.
     */
    @BindView(R.id.send_comment_layout)
    RelativeLayout sendCommentLayout;
    @BindView(R.id.send_comment_btn)
    Button sendCommentBtn;
    /**
     * Shows the typed length as "n/140": red once there is text, light gray at 0.
     */
    @BindView(R.id.word_number_tv)
    TextView wordNumberTv;

    private LinearLayoutManager layoutManager;

    private NewsCommentAdapter adapter;
    /**
     * List handed to the adapter. Both loaders change it in place and then call
     * notifyDataSetChanged.
     */
    private List<NewsCommentBean> comments = new ArrayList<>();
    /**
     * Number of the next page to request. The URL is formatted before the request starts, and each
     * request's onBefore then adds one. After the first page, 1, has been asked for, page is 2.
     */
    private int page = 1;
    /** page as it was when the current refresh started, put back when the refresh keeps the list. */
    private int pageBeforeRefresh = 1;
    /**
     * Items asked for per request; it goes into the list URL after page.
     */
    private int pageSize = 10;
    /**
     * isRefreshing and isLoadingMore keep the two loaders apart. A load-more asked for during a
     * refresh ends at once, and a pull-to-refresh during a load-more is finished without a
     * request.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Set when a posted comment's reload waits for a load-more still in flight; that request's
     * onAfter starts it.
     */
    private boolean reloadAfterLoadMore = false;
    private String articleId;

    /**
     * Intent extra "type", 1 when absent; 2 makes initData2 open the keyboard on the comment box
     * after one second.
     */
    private int type;

    /**
     * Takes the message that initData2 sends for type 2. It focuses the comment box and shows the
     * soft keyboard on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Does nothing while the activity's paused flag is set, so the keyboard is not raised
            // on a screen that is not in front.
            if (paused) {
                return;
            }
            if (commentEt != null) {
                commentEt.setFocusable(true);
                commentEt.setFocusableInTouchMode(true);
                commentEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) commentEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEt, 0);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgressDialog();
        page = 1;
        // Loads page 1 through the same path as load-more, so the first page is appended to the
        // empty list. The request URL uses articleId, which initData2 reads from the intent, so
        // that value has to be set before this request is built.
        loadMoreComments();

        addKeyboardListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_comment;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleRl = findViewById(R.id.title_bar);
        titleRl.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout layout = findViewById(R.id.titlebar_left_layout);
        // The back area of the title bar logs an analytics event and then closes the screen.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(MoreCommentActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView = findViewById(R.id.title_bar_title_tv);
        textView.setText(R.string.titlebar_more_comment_string);
    }

    @Override
    protected void initData2() {
        // Any touch on the root layout or on the list hides the keyboard. Returning false leaves
        // the event unconsumed, so scrolling and item clicks still work.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtils.hideSoftInput(rootLayout);
                return false;
            }
        });

        rvComments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtils.hideSoftInput(rootLayout);
                return false;
            }
        });

        SpannableString ss = new SpannableString("快来热评吧，我也来说两句~");
        // The hint alone is sized at 12 dp (true means dip units) over its whole length. Typed
        // text keeps the EditText's own size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);   //dp
        ss.setSpan(absoluteSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentEt.setHint(new SpannedString(ss));

        layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        rvComments.setHasFixedSize(true);

        adapter = new NewsCommentAdapter(comments);
        rvComments.setAdapter(adapter);
        // Paging is driven by the adapter's load-more, which calls loadMoreComments when the list
        // is scrolled to its end.
        adapter.setEnableLoadMore(true);

        View emptyView = LayoutInflater.from(activityContext).inflate(R.layout.item_empty_view_layout, rvComments, false);
        adapter.setEmptyView(emptyView);
        View footerView = LayoutInflater.from(activityContext).inflate(R.layout.item_footer_more_comment_layout, rvComments, false);
        adapter.setFooterView(footerView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreComments();
            }
        }, rvComments);

        // The refresh layout only handles pull-to-refresh; its own load-more is turned off so it
        // does not compete with the adapter's.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // If a load-more is running, the pull is ended at once and nothing is requested;
                // otherwise the flag is set before the reload so that a load-more started
                // meanwhile backs off.
                if (isLoadingMore) {
                    refreshlayout.finishRefresh();
                } else {
                    isRefreshing = true;
                    refreshComments();
                }
            }
        });

        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the box holds at least one character. For
                // example, typing 5 characters shows "5/140" in red.
                if (s.length() > 0) {
                    wordNumberTv.setTextColor(getResources().getColor(R.color.font_red));
                    sendCommentBtn.setEnabled(true);
                    wordNumberTv.setText(String.format("%s/140", s.length()));
                } else {
                    wordNumberTv.setText(String.format("%s/140", 0));
                    wordNumberTv.setTextColor(getResources().getColor(R.color.font_light_gray));
                    sendCommentBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        articleId = getIntent().getStringExtra("articleId");

        type = getIntent().getIntExtra("type", 1);
        // type 2 raises the keyboard after 1000 ms through the handler; other values leave it
        // closed.
        if (type == 2) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }


    }

    /**
     * Reloads page 1 and, on success, replaces the whole list. On any failure the shown comments
     * stay and page is set back to pageBeforeRefresh. For example, with page at 4: the refresh
     * asks for page 1, onBefore makes page 2, and success keeps 2 so the next load-more asks for
     * page 2; a failure puts page back to 4.
     */
    private void refreshComments() {
        // Restart from page 1. onBefore bumps it to 2 before the answer arrives; the page reached
        // so far is kept in case the refresh leaves the list as it is.
        pageBeforeRefresh = page;
        page = 1;
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleCommentListUrl, articleId, page, pageSize), TAG)
                .build()
                .execute(new GenericsCallback<CommentsBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(CommentsBean response, int id) {
                        handleComments(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        page++;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isRefreshing = false;
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        // The shown comments are kept, so page goes back to where it was before
                        // the refresh.
                        page = pageBeforeRefresh;
                        adapter.loadMoreFail();
                    }

                    // Every path clears isRefreshing and ends the pull animation and progress
                    // dialog first, so a failed answer cannot leave the loaders blocked.
                    public void handleComments(CommentsBean response, int id) {
                        isRefreshing = false;
                        refreshLayout.finishRefresh();
                        dismissProgressDialog();

                        if (response == null) {
                            page = pageBeforeRefresh;
                            adapter.loadMoreFail();
                            return;
                        }

                        String code = response.getCode();
                        if (!"0".equals(code)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            page = pageBeforeRefresh;
                            adapter.loadMoreFail();
                            return;
                        }

                        CommentsBean.DataBean data = response.getData();
                        if (data == null) {
                            page = pageBeforeRefresh;
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            adapter.loadMoreFail();
                            return;
                        }

                        List<NewsCommentBean> list = data.getComments();
                        if (null == list) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            page = pageBeforeRefresh;
                            adapter.loadMoreFail();
                        } else {
                            // An empty page 1 still replaces the list, leaving it empty, ends
                            // paging and shows the footer hint. A non-empty one resets load-more
                            // so further pages can be fetched.
                            if (list.isEmpty()) {
                                adapter.loadMoreEnd(true);
                                adapter.showFooterHint();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            comments.clear();
                            comments.addAll(list);
                            adapter.notifyDataSetChanged();
                            // If the new items do not fill the screen, the adapter turns load-more
                            // off so it is not fired at once by a short list.
                            adapter.disableLoadMoreIfNotFullPage();
                        }
                    }
                });
    }

    /**
     * Appends the next page to the list. Nothing is requested while a refresh runs; the adapter's
     * load-more state is simply completed. On failure or an empty page, page is stepped back by
     * one but never below 1, so the same page is asked for again next time. For example, a request
     * for page 3 makes page 4, and an error sets it back to 3.
     */
    private void loadMoreComments() {
        if (isRefreshing) {
            adapter.loadMoreComplete();
            return;
        }

        isLoadingMore = true;
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleCommentListUrl, articleId, page, pageSize), TAG)
                .build()
                .execute(new GenericsCallback<CommentsBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(CommentsBean response, int id) {
                        handleComments(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs after the URL has been built, so the request in flight still asks
                        // for the old number and only the next one gets the new number.
                        page++;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isLoadingMore = false;
                        dismissProgressDialog();
                        if (page > 1) page--;
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onAfter(int id) {
                        // When a posted comment's reload was put off because this load-more was
                        // running, it is started now, unless the activity is already destroyed.
                        if (reloadAfterLoadMore && !isDestroyed) {
                            reloadAfterLoadMore = false;
                            isRefreshing = true;
                            refreshComments();
                        }
                    }

                    public void handleComments(CommentsBean response, int id) {
                        isLoadingMore = false;
                        dismissProgressDialog();

                        if (response == null) {
                            adapter.loadMoreFail();
                            if (page > 1) page--;
                            return;
                        }

                        String code = response.getCode();
                        if (!"0".equals(code)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            if (page > 1) page--;
                            adapter.loadMoreFail();
                            return;
                        }

                        CommentsBean.DataBean data = response.getData();
                        if (data == null) {
                            if (page > 1) page--;
                            adapter.loadMoreFail();
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }

                        List<NewsCommentBean> list = data.getComments();
                        // No comments (null or empty) means paging has ended. page goes back one
                        // so the page that came back empty is asked for again if load-more is ever
                        // re-enabled.
                        if (null == list || list.isEmpty()) {
                            if (page > 1) page--;
                            adapter.loadMoreEnd(true);
                            adapter.showFooterHint();
                        } else {
                            comments.addAll(list);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                            adapter.disableLoadMoreIfNotFullPage();
                            // A page with fewer than 6 items is taken as the last one even though
                            // pageSize is 10. For example, 4 comments are appended and then
                            // load-more is ended with the footer hint.
                            if (list.size() < 6) {
                                adapter.loadMoreEnd(true);
                                adapter.showFooterHint();
                            }
                        }
                    }
                });
    }

    /**
     * Tapping the comment box makes it focusable again; tapping send posts the box's text. Both
     * taps are reported to the click tracker afterwards.
     */
    @OnClick({R.id.comment_et, R.id.send_comment_btn})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_et:
                commentEt.setFocusable(true);
                commentEt.setFocusableInTouchMode(true);
                break;
            case R.id.send_comment_btn:
                sendComment();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts the box's current text with articleId as a form. The progress dialog is shown in
     * onBefore and closed on every answer or error.
     */
    private void sendComment() {
        String content = commentEt.getText().toString();
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.articleCommentUrl, TAG)
                .addParams("content", content)
                .addParams("articleId", articleId)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        handleSendResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("发布失败");
                    }

                    public void handleSendResult(ButlerCommonBean response, int id) {
                        dismissProgressDialog();

                        // Any non-null answer shows its message. A null answer only closes the
                        // dialog, and the box keeps its text.
                        if (response != null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            // Code "0": the comment posted, so clear the box and reload from page
                            // 1 to show it. While a load-more request is in flight the reload
                            // waits for it to end.
                            if ("0".equals(response.getCode())) {
                                commentEt.setText("");
                                if (!isLoadingMore) {
                                    isRefreshing = true;
                                    refreshComments();
                                } else {
                                    reloadAfterLoadMore = true;
                                }
                            }
                            // Code "2" also clears the box and hides the keyboard, but it does not
                            // reload the list.
                            if ("2".equals(response.getCode())) {
                                commentEt.setText("");
                                UiUtils.hideSoftInput(MoreCommentActivity.this);
                            }
                        }

                    }
                });
    }

    /**
     * Guesses whether the soft keyboard is open from how much of the window's bottom is covered,
     * and shows the send bar only in that case. The check runs again on every layout pass of the
     * root layout.
     */
    private void addKeyboardListener() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // The covered height is the root view's height minus the bottom of the visible
                // frame. For example, 1920 − 1100 = 820, which is above 200 px, so the bar is
                // shown; a difference of 0 hides it.
                int heightDiff = getWindow().getDecorView().getRootView()
                        .getHeight() - r.bottom;
                if (heightDiff > 200) {
                    sendCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    sendCommentLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
