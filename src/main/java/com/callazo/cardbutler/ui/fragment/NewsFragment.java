/*
 * Shows a news page as one RecyclerView: a header view holds three kind tabs and today's articles,
 * and the adapter's rows below it come from the shared list wrappers, which holds a card-guide
 * block and a maybe-like block. refreshData chains four requests (kinds, articles of the first
 * kind, themes, maybe-like), and each stage renders into the shared lists before the next request
 * starts. themeCount marks where the theme block ends, so later rows and the third tab's scroll
 * target sit right after it. EventBus registration follows visibility, and a sticky event triggers
 * a popup request that is queued to DialogManager.
 */
package com.callazo.cardbutler.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.EnumNewsInfo;
import com.callazo.cardbutler.model.bean.CardsGuideBean;
import com.callazo.cardbutler.model.bean.CardsGuideThemesBean;
import com.callazo.cardbutler.model.bean.CardsGuideThemesBeanWapper;
import com.callazo.cardbutler.model.bean.KindsBean;
import com.callazo.cardbutler.model.bean.LoanTestBean;
import com.callazo.cardbutler.model.bean.NewsKindBean;
import com.callazo.cardbutler.model.bean.TodayNewsBean;
import com.callazo.cardbutler.model.eventbus.LoanTestNewsEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.CardGuideItemListActivity;
import com.callazo.cardbutler.ui.activity.DialogTrioGuideActivity;
import com.callazo.cardbutler.ui.activity.MaybeLikeListActivity;
import com.callazo.cardbutler.ui.activity.PastNewsActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.adapter.CardGuideAdapter;
import com.callazo.cardbutler.ui.adapter.NewsArticleAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseViewPagerFragment {

    public static final String TAG = NewsFragment.class.getSimpleName();

    @BindView(R.id.common_refresh) SmartRefreshLayout commonRefresh;
    @BindView(R.id.cards_specification_rc) RecyclerView cardsSpecificationRc;


    /**
     * Adapter over wrappers with the header view added by addHeaderView, so adapter position 0 is
     * the header view and wrapper index i sits at position i + 1.
     */
    private CardGuideAdapter cardAdapter;

    /**
     * Kind tab views taken from the header view in addHeaderView; they are null until
     * setupRefreshAndList has run, and the scroll listener and refreshData both write to them.
     */
    private TextView kindNameTv;
    private FrameLayout kindLayout1;
    private FrameLayout kindLayout2;
    private FrameLayout kindLayout3;
    private TextView kindTv2;
    private TextView kindTv3;
    /**
     * Registered in initData and unregistered in onDestroyView; both go through the same
     * LocalBroadcastManager, so only in-process broadcasts reach it.
     */
    private BottomTabChangeCastReceiver tabChangeReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set by scrollToPosition when the target lies below the last attached child; the scroll
     * listener uses them once scrolling goes idle to run a second, aligning scroll.
     */
    private boolean pendingScroll;
    private int pendingPosition;
    /**
     * Size of wrappers right after renderThemes: card header + pair rows + divider. It starts at
     * 0, renderThemes' empty branch uses it to keep only the theme block, and the third tab
     * scrolls to themeCount + 1, the first row after that block.
     */
    private int themeCount = 0;
    /**
     * The same list instance is handed to CardGuideAdapter, so it is only ever changed in place
     * and followed by notifyDataSetChanged; assigning a new list would disconnect the adapter.
     */
    private List<CardsGuideThemesBeanWapper> wrappers = new ArrayList<>();
    /**
     * Backing list of NewsArticleAdapter in the header view; updateArticles refills it in place
     * for the same reason as wrappers.
     */
    private List<TodayNewsBean.DataBean.ArticlesBean> articles = new ArrayList<>();
    private NewsArticleAdapter articleAdapter;

    /**
     * Rebuilds the theme block of wrappers from a themes response. Missing data shows the server
     * message, and an empty theme list keeps the current theme rows but drops the rows after them.
     */
    private void renderThemes(CardsGuideBean themesBean) {
        CardsGuideBean.DataBean data = themesBean.getData();
        if (data == null) {
            ToastUtils.showNonEmptyToast(themesBean.getMsg());
            return;
        }
        List<CardsGuideThemesBean> itemBeans = data.getThemes();
        if (itemBeans == null || itemBeans.isEmpty()) {
            // Example: themeCount 5 and 9 wrappers removes indices 5 to 8, which are the
            // maybe-like rows the previous refresh appended. Math.min keeps the subList bounds
            // valid if wrappers has become shorter than themeCount, for instance after onDetach
            // cleared it.
            wrappers.subList(Math.min(themeCount, wrappers.size()), wrappers.size()).clear();
            cardAdapter.notifyDataSetChanged();
            return;
        }
        // Clears everything, maybe-like rows included, because renderMaybeLike runs next in
        // refreshData and appends a fresh maybe-like block after this theme block.
        if (!wrappers.isEmpty()) wrappers.clear();
        // A local dictionary entry is put first, so it always fills the left half of the first
        // pair row. Its non-empty link makes the left-half click open a web page instead of a
        // theme list. The tk query takes the account phone and is left empty when AccountManager
        // throws AccountException.
        CardsGuideThemesBean dic = new CardsGuideThemesBean();
        dic.setThemeName("信用卡词典");
        String dicUrl;
        try {
            dicUrl = String.format("https://app.example/app/#/credit-card-dictionary?tk=%s",
                    AccountManager.getInstance().getPhone());
        } catch (AccountException e) {
            dicUrl = String.format("https://app.example/app/#/credit-card-dictionary?tk=%s", "");
        }
        dic.setLinkUrl(dicUrl);
        itemBeans.add(0, dic);
        // Items are split by index parity into left and right columns. Example: the dictionary
        // entry plus 4 server themes gives 5 items; left holds indices 0, 2, 4 and right holds 1,
        // 3.
        List<CardsGuideThemesBean> left = new ArrayList<>(itemBeans.size() / 2 + 1);
        List<CardsGuideThemesBean> right = new ArrayList<>(itemBeans.size() / 2 + 1);
        for (int i = 0; i < itemBeans.size(); i++) {
            if (i % 2 == 0) {
                left.add(itemBeans.get(i));
            } else {
                right.add(itemBeans.get(i));
            }
        }
        // left can exceed right by at most one, and that happens only when the item count is odd,
        // as in the 5-item example.
        boolean needAddIn = false;
        if (left.size() > right.size()) {
            needAddIn = true;
        }
        CardsGuideThemesBeanWapper wapper;
        for (int i = 0; i < left.size(); i++) {
            wapper = new CardsGuideThemesBeanWapper();
            CardsGuideThemesBean leftItem = left.get(i);
            CardsGuideThemesBean rightItem;
            // Only the last row can lack a right item; with 5 items the third row gets none, and
            // every earlier row i takes right.get(i).
            if (i == left.size() - 1 && needAddIn) {
                rightItem = null;
            } else {
                rightItem = right.get(i);
            }

            wapper.setThemeId(leftItem.getThemeId());
            wapper.setThemeName(leftItem.getThemeName());
            wapper.setLinkUrl(leftItem.getLinkUrl());
            // A theme id of -1 and a null name and link mark an empty right half for the adapter.
            wapper.setThemeId2(rightItem != null ? rightItem.getThemeId() : -1);
            wapper.setThemeName2(rightItem != null ? rightItem.getThemeName() : null);
            wapper.setLinkUrl2(rightItem != null ? rightItem.getLinkUrl() : null);
            wapper.setInfo(EnumNewsInfo.CARD_ITEM);
            wrappers.add(wapper);
        }
        // The card header goes in front and the divider at the end. With 5 items that gives
        // header, 3 pair rows and divider, which is 5 wrappers.
        wapper = new CardsGuideThemesBeanWapper();
        wapper.setInfo(EnumNewsInfo.CARD_HEADER);
        wrappers.add(0, wapper);
        wapper = new CardsGuideThemesBeanWapper();
        wapper.setInfo(EnumNewsInfo.CARD_DIVIDER);
        wrappers.add(wapper);

        cardAdapter.notifyDataSetChanged();
        // Recorded after the header and divider are added, so it counts the whole theme block; in
        // the example themeCount becomes 5.
        themeCount = wrappers.size();
    }

    /**
     * Appends the maybe-like block after the theme block: a header, one item row per article and a
     * footer. Header and footer are added even when the article list is null or empty; a null data
     * object adds nothing.
     */
    private void renderMaybeLike(TodayNewsBean likeBean) {
        TodayNewsBean.DataBean data = likeBean.getData();
        if (data == null) {
            return;
        }
        // This local list shadows the field articles; these articles go only into wrappers, never
        // into the header's article list.
        List<TodayNewsBean.DataBean.ArticlesBean> articles = data.getArticles();
        CardsGuideThemesBeanWapper wapper = new CardsGuideThemesBeanWapper();
        wapper.setInfo(EnumNewsInfo.MAYBE_LIKE_HEADER);
        wrappers.add(wapper);
        if (articles != null && !articles.isEmpty()) {
            for (TodayNewsBean.DataBean.ArticlesBean bean : articles) {
                wapper = new CardsGuideThemesBeanWapper();
                wapper.setInfo(EnumNewsInfo.MAYBE_LIKE_ITEM);
                wapper.setArticlesBean(bean);
                wrappers.add(wapper);
            }
        }
        wapper = new CardsGuideThemesBeanWapper();
        wapper.setInfo(EnumNewsInfo.MAYBE_LIKE_FOOTER);
        wrappers.add(wapper);

        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("BillListFragment", "NewsFragment onCreate");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("BillListFragment", "NewsFragment onCreateView");
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        return contentView;
    }

    @Override
    protected void initData() {
        setupViews();
        registerTabReceiver();
    }

    private void setupViews() {
        setupRefreshAndList();
    }

    /**
     * Listens for the bottom-tab action on the local broadcast manager; the manager is kept in a
     * field so unregisterTabReceiver can reach the same instance.
     */
    private void registerTabReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cardbutler.local.bottom_tab_change_receiver");
        tabChangeReceiver = new BottomTabChangeCastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(tabChangeReceiver, intentFilter);
    }

    private class BottomTabChangeCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private void setupRefreshAndList() {
        // A pull-to-refresh reruns the whole four-request chain. Load-more is turned off because
        // one refresh fills every row.
        commonRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                refreshData();
            }
        });
        commonRefresh.setEnableLoadMore(false);

        cardsSpecificationRc.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(context);
        cardsSpecificationRc.setLayoutManager(linearLayoutManager);
        cardsSpecificationRc.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the wrappers list itself, which is why the render methods only need
        // notifyDataSetChanged after changing it.
        cardAdapter = new CardGuideAdapter(wrappers);
        cardsSpecificationRc.setAdapter(cardAdapter);
        // Clicks on whole rows. A logged-out user is sent to login before the row is even read.
        // Case 5 reads getArticlesBean, which in this file only renderMaybeLike's item rows set;
        // case 6 opens the full maybe-like list.
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    // 点击登录
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                    return;
                }
                CardsGuideThemesBeanWapper itemBean = (CardsGuideThemesBeanWapper) adapter.getItem(position);
                switch (itemBean.getItemType()) {
                    case 5:
                        TodayNewsBean.DataBean.ArticlesBean articlesBean = itemBean.getArticlesBean();
                        Intent intent = new Intent(context, PublicWebActivity.class);
                        int id = articlesBean.getId();
                        String url;
                        try {
                            // The article URL carries the row's id and the account phone as tk,
                            // and tk is left empty when AccountException is thrown. The same URL
                            // and extras are built for header articles in addHeaderView.
                            url = String.format("https://app.example/app/#/article-detail-app?id=%s&tk=%s",
                                    id, AccountManager.getInstance().getPhone());
                        } catch (AccountException e) {
                            // 未登录
                            url = String.format("https://app.example/app/#/article-detail-app?id=%s&tk=%s", id, "");
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("isShowTitle", "2");
                        intent.putExtra("isShowShare", true);
                        // id is passed as a String, via string concatenation, next to the URL that
                        // already contains it.
                        intent.putExtra("id", id + "");
                        intent.putExtra("articleId", articlesBean.getArticleId());

                        startActivity(intent);
                        break;
                    case 6:
                        Intent intent1 = new Intent(context, MaybeLikeListActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });
        // Clicks on child views inside a row. Only item type 2 is handled, with its two halves
        // identified by card_guide_item1 and card_guide_item2. A logged-out user is sent to login,
        // and the break leaves the outer switch without opening anything.
        cardAdapter.setItemViewClickListener(new CardGuideAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, BaseViewHolder holder, CardsGuideThemesBeanWapper wapper) {
                int itemType = wapper.getItemType();
                switch (itemType) {
                    case 2:
                        // 检测是否登录
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            // 点击登录
                            IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                            break;
                        }
                        switch (v.getId()) {
                            case R.id.card_guide_item1:
                                String linkUrl = wapper.getLinkUrl();
                                // A non-empty link (set for the dictionary entry in renderThemes)
                                // opens a web page. Otherwise an analytics event keyed by the
                                // theme id is logged and the theme's article list opens, with the
                                // id passed as a String and the theme name as the title.
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    Intent intent = new Intent(context, PublicWebActivity.class);
                                    intent.putExtra("url", linkUrl);
                                    startActivity(intent);
                                } else {
                                    MobclickAgent.onEvent(context, String.format("zx_ykzn_%s", wapper.getThemeId()));
                                    Intent intent = new Intent(context, CardGuideItemListActivity.class);
                                    intent.putExtra("themeId", wapper.getThemeId() + "");
                                    intent.putExtra("titlerBar", wapper.getThemeName());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.card_guide_item2:
                                // The right half always opens the theme list; its analytics key
                                // and extras use the second theme's id and name.
                                MobclickAgent.onEvent(context, String.format("zx_ykzn_%s", wapper.getThemeId2()));
                                Intent intent = new Intent(context, CardGuideItemListActivity.class);
                                intent.putExtra("themeId", wapper.getThemeId2() + "");
                                intent.putExtra("titlerBar", wapper.getThemeName2());
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            }
        });
        cardsSpecificationRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A far target brought into view by smoothScrollToPosition ends up near the
                // bottom, so once scrolling settles the same position is scrolled to again, and
                // this time it aligns to the top. The flag is cleared first, so only a new far
                // target can set it again.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToPosition(pendingPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the first attached child, so this is the layout position of the
                // row currently at the top.
                int position = cardsSpecificationRc.getChildLayoutPosition(cardsSpecificationRc.getChildAt(0));
                // Layout position 1 at the top means the header view has scrolled off and the card
                // header leads. The second kind tab is then shown as selected, with the same
                // styling its click listener sets.
                if (position == 1) {
                    kindLayout1.setBackgroundResource(0);
                    kindLayout2.setBackgroundResource(R.drawable.bg_today_news_tv);
                    kindLayout3.setBackgroundResource(0);
                    kindNameTv.setTextColor(getResources().getColor(R.color.font_light_gray));
                    kindTv2.setTextColor(getResources().getColor(R.color.font_white));
                    kindTv3.setTextColor(getResources().getColor(R.color.font_light_gray));
                }
            }
        });
        // Runs after cardAdapter exists, because addHeaderView ends by calling
        // cardAdapter.addHeaderView.
        addHeaderView();
    }

    /**
     * Each stage renders its response and then starts the next request, so the page fills in step
     * by step. If any stage emits an error, the stages after it are skipped and onError ends the
     * refresh. kindId is a one-element array so the anonymous function can write to it.
     */
    private void refreshData() {
        final String[] kindId = {""};
        requestKinds().subscribeOn(AndroidSchedulers.mainThread()).map(new Function<NewsKindBean, String>() {
            @Override
            public String apply(NewsKindBean newsKindBean) throws Exception {
                // get(0) cannot hit an empty list here, because requestKinds emits only when the
                // kinds list is non-null and non-empty.
                KindsBean bean = newsKindBean.getData().getKinds().get(0);
                String kindName = bean.getKindName();
                kindNameTv.setText(kindName);
                kindId[0] = bean.getKind() + "";
                return kindId[0];
            }
        }).flatMap(new Function<String, ObservableSource<TodayNewsBean>>() {
            @Override
            public ObservableSource<TodayNewsBean> apply(String s) throws Exception {
                return requestArticles(s);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Function<TodayNewsBean, ObservableSource<CardsGuideBean>>() {
            @Override
            public ObservableSource<CardsGuideBean> apply(TodayNewsBean todayNewsBean) throws Exception {
                // Articles are shown before the themes request starts, so they stay on screen even
                // if a later request fails.
                updateArticles(todayNewsBean);
                return requestThemes();
            }
        }).flatMap(new Function<CardsGuideBean, ObservableSource<TodayNewsBean>>() {
            @Override
            public ObservableSource<TodayNewsBean> apply(CardsGuideBean themesBean) throws Exception {
                // renderThemes must run before requestMaybeLike, because renderMaybeLike appends
                // after the block renderThemes has just rebuilt.
                renderThemes(themesBean);
                return requestMaybeLike();
            }
        }).map(new Function<TodayNewsBean, TodayNewsBean>() {
            @Override
            public TodayNewsBean apply(TodayNewsBean todayNewsBean) throws Exception {
                renderMaybeLike(todayNewsBean);
                return todayNewsBean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TodayNewsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TodayNewsBean todayNewsBean) {
                finishRefresh(todayNewsBean);
            }

            @Override
            public void onError(Throwable e) {
                if (commonRefresh != null) {
                    commonRefresh.finishRefresh();
                }
                dismissProgressDialog();
                // The message is either the server msg put into the Throwable by a request method
                // or null for network failures and null bodies. Only non-empty messages other than
                // "404" are shown.
                String errorMsg = e.getMessage();
                if (!TextUtils.isEmpty(errorMsg) && !"404".equals(errorMsg)) {
                    ToastUtils.showNonEmptyToast(errorMsg);
                }
            }

            @Override
            public void onComplete() {

            }

            private void finishRefresh(TodayNewsBean todayNewsBean) {
                if (commonRefresh != null) {
                    commonRefresh.finishRefresh();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Chooses the scroll by where the target sits relative to the attached children. Example:
     * first 3, last 8. A target of 1 is above them, so smoothScrollToPosition brings it to the
     * top. A target of 5 is attached as child 2, so scrolling by that child's top aligns it with
     * the top. A target of 12 is below them, so it is brought into view and recorded as pending.
     * Any exception is printed and the scroll is dropped.
     */
    private void scrollToPosition(int position) {
        try {
            int firstItemPosition = cardsSpecificationRc.getChildLayoutPosition(cardsSpecificationRc.getChildAt(0));
            int lastItemPosition = cardsSpecificationRc.getChildLayoutPosition(cardsSpecificationRc.getChildAt(cardsSpecificationRc.getChildCount() - 1));
            if (position < firstItemPosition) {
                cardsSpecificationRc.smoothScrollToPosition(position);
            } else if (position <= lastItemPosition) {
                int movePosition = position - firstItemPosition;
                if (movePosition >= 0 && movePosition < cardsSpecificationRc.getChildCount()) {
                    int top = cardsSpecificationRc.getChildAt(movePosition).getTop();
                    cardsSpecificationRc.smoothScrollBy(0, top);
                }
            } else {
                cardsSpecificationRc.smoothScrollToPosition(position);
                pendingPosition = position;
                pendingScroll = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHeaderView() {
        // Own one-element holder for the kind id, filled by the kinds request at the end of this
        // method; it is separate from the one in refreshData, and the past-news button reads it.
        final String[] kindId = {""};
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter attaches header views itself.
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_news_header_layout, cardsSpecificationRc, false);
        kindNameTv = (TextView) headerView.findViewById(R.id.today_news_kind_tv);
        kindTv2 = (TextView) headerView.findViewById(R.id.today_news_kind_tv2);
        kindTv2.setTextColor(getResources().getColor(R.color.font_light_gray));
        kindTv3 = (TextView) headerView.findViewById(R.id.today_news_kind_tv3);
        kindTv3.setTextColor(getResources().getColor(R.color.font_light_gray));
        kindLayout1 = (FrameLayout) headerView.findViewById(R.id.today_news_kind_tv_layout1);
        kindLayout2 = (FrameLayout) headerView.findViewById(R.id.today_news_kind_tv_layout2);
        kindLayout3 = (FrameLayout) headerView.findViewById(R.id.today_news_kind_tv_layout3);
        // The three tabs share one styling pattern: the chosen layout gets the highlight drawable
        // and white text, and the others get no background and light gray text. Tab one only
        // restyles; tabs two and three also scroll.
        kindLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kindLayout1.setBackgroundResource(R.drawable.bg_today_news_tv);
                kindLayout2.setBackgroundResource(0);
                kindLayout3.setBackgroundResource(0);

                kindNameTv.setTextColor(getResources().getColor(R.color.font_white));
                kindTv2.setTextColor(getResources().getColor(R.color.font_light_gray));
                kindTv3.setTextColor(getResources().getColor(R.color.font_light_gray));
            }
        });
        kindLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kindLayout1.setBackgroundResource(0);
                kindLayout2.setBackgroundResource(R.drawable.bg_today_news_tv);
                kindLayout3.setBackgroundResource(0);

                kindNameTv.setTextColor(getResources().getColor(R.color.font_light_gray));
                kindTv2.setTextColor(getResources().getColor(R.color.font_white));
                kindTv3.setTextColor(getResources().getColor(R.color.font_light_gray));

                // Position 1 is the card header, the first wrapper after the header view.
                scrollToPosition(1);
            }
        });
        kindLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kindLayout1.setBackgroundResource(0);
                kindLayout3.setBackgroundResource(R.drawable.bg_today_news_tv);
                kindLayout2.setBackgroundResource(0);

                kindNameTv.setTextColor(getResources().getColor(R.color.font_light_gray));
                kindTv2.setTextColor(getResources().getColor(R.color.font_light_gray));
                kindTv3.setTextColor(getResources().getColor(R.color.font_white));

                // Example: themeCount 5 puts the theme block at positions 1 to 5, so position 6 is
                // the first row after it, the maybe-like header.
                scrollToPosition(themeCount + 1);
            }
        });
        // Logs an analytics event even for a logged-out user, then sends that user to login.
        // Otherwise it opens past news with the kind id, which stays empty until the kinds request
        // below succeeds.
        headerView.findViewById(R.id.see_laestes_news_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "zx_wqjx");
                if (!AccountManager.getInstance().isLoggedIn()) {
                    // 点击登录
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                    return;
                }
                Intent intent = new Intent(context, PastNewsActivity.class);
                intent.putExtra("kindId", kindId[0]);
                startActivity(intent);
            }
        });
        // Nested list of today's articles, backed by the field articles, which refreshData later
        // fills through updateArticles.
        RecyclerView headerRc = (RecyclerView) headerView.findViewById(R.id.today_news_recyclerview);
        headerRc.setHasFixedSize(true);
        headerRc.setLayoutManager(new LinearLayoutManager(context));
        headerRc.setItemAnimator(new DefaultItemAnimator());

        articleAdapter = new NewsArticleAdapter(R.layout.item_news_article_header_layout, articles);
        headerRc.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(context, "zx_jrjx_nrdj");
                if (!AccountManager.getInstance().isLoggedIn()) {
                    // 点击登录
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                    return;
                }
                TodayNewsBean.DataBean.ArticlesBean bean = (TodayNewsBean.DataBean.ArticlesBean) adapter.getItem(position);
                Intent intent = new Intent(context, PublicWebActivity.class);
                int id = bean.getId();
                String url;
                try {
                    url = String.format("https://app.example/app/#/article-detail-app?id=%s&tk=%s",
                            id, AccountManager.getInstance().getPhone());
                } catch (AccountException e) {
                    // 未登录
                    url = String.format("https://app.example/app/#/article-detail-app?id=%s&tk=%s", id, "");
                }
                intent.putExtra("url", url);
                intent.putExtra("isShowTitle", "2");
                intent.putExtra("isShowShare", true);
                intent.putExtra("id", id + "");
                intent.putExtra("articleId", bean.getArticleId());

                startActivity(intent);
            }
        });
        // An independent kinds request at setup, so the first tab's name and the past-news kind id
        // can be set without waiting for a refresh. A failed request leaves the tab text and
        // kindId[0] as they were.
        requestKinds().onErrorReturn(new Function<Throwable, NewsKindBean>() {
            @Override
            public NewsKindBean apply(Throwable throwable) throws Exception {
                return null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewsKindBean>() {
            @Override
            public void accept(NewsKindBean newsKindBean) throws Exception {
                if (newsKindBean != null) {
                    // Safe to index 0 for the same reason as in refreshData: requestKinds emits
                    // only a non-empty kinds list.
                    KindsBean bean = newsKindBean.getData().getKinds().get(0);
                    String kindName = bean.getKindName();
                    kindNameTv.setText(kindName);
                    kindId[0] = bean.getKind() + "";
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        cardAdapter.addHeaderView(headerView);
    }

    /**
     * Turns the callback-based GET into an Observable. A value is emitted, followed by completion,
     * only when the body, its data and a non-empty kinds list are all present. Otherwise an error
     * is emitted that carries the server msg, or no message for a null body. TAG is passed as the
     * request tag.
     */
    private Observable<NewsKindBean> requestKinds() {
        return Observable.create(new ObservableOnSubscribe<NewsKindBean>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsKindBean> e) throws Exception {
                HttpUtil.newGetBuilder(CardButlerApiUrls.articleKindListUrl, TAG)
                        .build().execute(new GenericsCallback<NewsKindBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception ex, int id) {
                        // Ends the chain without a message: the exception's text is not for the
                        // user, and a cancel when the page goes away lands here too.
                        e.onError(new Throwable());
                    }

                    @Override
                    public void onResponse(NewsKindBean response, int id) {
                        if (response == null) {
                            e.onError(new Throwable());
                            return;
                        }
                        NewsKindBean.DataBean data = response.getData();
                        if (data == null) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        List<KindsBean> kinds = data.getKinds();
                        if (kinds == null || kinds.isEmpty()) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        e.onNext(response);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * kindId is formatted into the article URL. An error is emitted unless data and a non-empty
     * article list are present, which lets updateArticles read getData().getArticles() without
     * null checks.
     */
    private Observable<TodayNewsBean> requestArticles(final String kindId) {
        return Observable.create(new ObservableOnSubscribe<TodayNewsBean>() {
            @Override
            public void subscribe(final ObservableEmitter<TodayNewsBean> e) throws Exception {
                HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.articleKindUrl, kindId), TAG)
                        .build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception ex, int id) {
                        e.onError(new Throwable());
                    }

                    @Override
                    public void onResponse(TodayNewsBean response, int id) {
                        if (response == null) {
                            e.onError(new Throwable());
                            return;
                        }
                        TodayNewsBean.DataBean data = response.getData();
                        if (data == null) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        List<TodayNewsBean.DataBean.ArticlesBean> articles = data.getArticles();
                        if (articles == null || articles.isEmpty()) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        e.onNext(response);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Replaces the contents of the field list rather than the list itself, because
     * NewsArticleAdapter holds that same instance; then the header list is redrawn.
     */
    private void updateArticles(TodayNewsBean articlesBean) {
        List<TodayNewsBean.DataBean.ArticlesBean> articles = articlesBean.getData().getArticles();
        if (!this.articles.isEmpty()) {
            this.articles.clear();
        }
        this.articles.addAll(articles);
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Checks only for data, so a response with a null or empty theme list still reaches
     * renderThemes and takes its trimming branch.
     */
    private Observable<CardsGuideBean> requestThemes() {
        return Observable.create(new ObservableOnSubscribe<CardsGuideBean>() {
            @Override
            public void subscribe(final ObservableEmitter<CardsGuideBean> e) throws Exception {
                HttpUtil.newGetBuilder(CardButlerApiUrls.articleThemeListUrl, TAG)
                        .build().execute(new GenericsCallback<CardsGuideBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception ex, int id) {
                        e.onError(new Throwable());
                    }

                    @Override
                    public void onResponse(final CardsGuideBean response, int id) {
                        if (response == null) {
                            e.onError(new Throwable());
                            return;
                        }
                        if (response.getData() == null) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        e.onNext(response);
                    }
                });
            }
        });
    }

    /**
     * Checks only for data; a null or empty article list still gets renderMaybeLike's header and
     * footer rows.
     */
    private Observable<TodayNewsBean> requestMaybeLike() {
        return Observable.create(new ObservableOnSubscribe<TodayNewsBean>() {
            @Override
            public void subscribe(final ObservableEmitter<TodayNewsBean> e) throws Exception {
                HttpUtil.newGetBuilder(CardButlerApiUrls.articleLikesListUrl, TAG)
                        .build().execute(new GenericsCallback<TodayNewsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception ex, int id) {
                        e.onError(new Throwable());
                    }

                    @Override
                    public void onResponse(TodayNewsBean response, int id) {
                        if (response == null) {
                            e.onError(new Throwable());
                            return;
                        }
                        if (response.getData() == null) {
                            e.onError(new Throwable(response.getMsg()));
                            return;
                        }
                        e.onNext(response);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before super, while the manager and receiver fields are
        // still set.
        unregisterTabReceiver();
        super.onDestroyView();
    }

    private void unregisterTabReceiver() {
        // The null check covers a view that is destroyed before initData ever registered the
        // receiver.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(tabChangeReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("BillListFragment", "NewsFragment onResume");
    }

    @Override
    protected void initData3() {
        Log.e("BillListFragment", "NewsFragment 第一次启动");
        // Passing true both registers for events and runs the first refresh.
        toggleEventBus(true);
    }

    /**
     * true registers if not yet registered (EventBus throws when the same subscriber is registered
     * twice) and refreshes every time; false only unregisters. Any sticky event posted while
     * unregistered is delivered on the next register.
     */
    private void toggleEventBus(boolean refresh) {
        if (refresh) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            refreshData();
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.e("BillListFragment", "NewsFragment " + (isVisibleToUser ? "可见" : "不可见"));

        // Acts only once the base class's resumed flag is set: becoming visible registers and
        // reloads everything, and becoming invisible unregisters.
        if (resumed) {
            toggleEventBus(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("BillListFragment", "NewsFragment onHiddenChanged,hidden 属性:" + hidden);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("BillListFragment", "NewsFragment onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e("BillListFragment", "NewsFragment onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("BillListFragment", "NewsFragment onStart");

        if (getUserVisibleHint()) {
            Log.e("XXXXXXXXXXX", "NewsFragment onStart");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.e("BillListFragment", "NewsFragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("BillListFragment", "NewsFragment onDestroy");
    }

    @Override
    public void onDetach() {
        Log.e("BillListFragment", "NewsFragment onDetach");
        super.onDetach();

        // Empties both shared lists in place, so a later view of this instance starts with no rows
        // or articles.
        if (articles != null && !articles.isEmpty()) {
            articles.clear();
        }
        if (wrappers != null && !wrappers.isEmpty()) {
            wrappers.clear();
        }
    }

    /**
     * Sticky, so an event posted while this fragment is unregistered still arrives on the next
     * register. It is removed first, because every visible toggle registers again and would
     * otherwise deliver the same event once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoanTestNewsEventBus event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            requestPopup();
        }
    }

    /**
     * Asks the server whether to show a popup for the position key used here. Request failures are
     * ignored. A popup is built only when the code is "0", data is present and isPop is "0".
     */
    private void requestPopup() {
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.popupInfoPositionUrl, "message_visit"), TAG)
                .build().execute(new GenericsCallback<LoanTestBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(LoanTestBean response, int id) {
                if (response == null) {
                    return;
                }
                if (!"0".equals(response.getCode())) {
                    return;
                }

                LoanTestBean.DataBean data = response.getData();
                if (data == null) return;
                String isPop = data.getIsPop();
                if (!"0".equals(isPop)) {
                    return;
                }
                String imgUrl = data.getPicUrl();
                String linkUrl = data.getLinkUrl();
                String picId = data.getPopPicId();
                String dialogLoanApplyCard = data.getTopicId();
                if ("4".equals(dialogLoanApplyCard)) {
                }
                // The popup's picture id, image, link, topic id and position key go into extras,
                // and the intent is queued to DialogManager instead of started directly.
                Intent intent = new Intent(context, DialogTrioGuideActivity.class);
                intent.putExtra("dialog_pic_id", picId);
                intent.putExtra("dialog_loan_position", "message_visit");
                intent.putExtra("dialog_loan_apply_card", dialogLoanApplyCard);
                intent.putExtra("action_dialog_intent_string", "资讯访问点击 ");
                intent.putExtra("imageUrl", imgUrl);
                intent.putExtra("linkUrl", linkUrl);
                intent.putExtra("channel", "999");
                DialogManager.getInstance().enqueue(intent, 0);
            }
        });
    }
}
