/*
 * Shows a paged list of promotions for shops near a chosen location, fetched by form POST from the
 * recommend-shop endpoint, with pull-to-refresh and load-more at the end of the list. Both request
 * paths send the same parameters and map each returned shop into a header row whose activities
 * beyond the first two become its expandable children. Refresh replaces the rows and load-more
 * appends to them, and the refreshing and loadingMore flags keep the two from running at once. The
 * page counter moves forward in onBefore and is wound back on failure, so it always names the page
 * the next load-more will request. Tapping a row opens PublicWebActivity on a details page for
 * that row.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.PlayCardPromotionBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionWrapperBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.PlayCardPromotionExpandableAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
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

public class PromotionAllActivity extends CustomActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.promotion_all_list)
    RecyclerView promotionAllList;

    private PlayCardPromotionExpandableAdapter expandableAdapter;
    /**
     * Rows backing expandableAdapter, which is built on this same list: refresh clears and refills
     * it, load-more appends to it.
     */
    private List<MultiItemEntity> promotionItems = new ArrayList<>();

    /**
     * Page number the next request will send. Each request's onBefore moves it one ahead of the
     * page actually sent.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * The page the next load-more would have asked for when a refresh began. A failed refresh
     * returns pageNumber to it, since the rows already shown are kept.
     */
    private int pageBeforeRefresh = 1;

    /**
     * True while a refresh request is in flight; loadMorePromotions returns early while it is set.
     */
    private boolean refreshing = false;
    /**
     * True while a load-more request is in flight; a pull-to-refresh that starts while it is set
     * is ended at once.
     */
    private boolean loadingMore = false;

    private double chooseLatitude; //所选位置纬度
    private double chooseLongitude; //所选位置经度
    private double locationLatitude; //当前位置纬度
    private double locationLongitude; //当前位置经度


    //与当前城市相对应的默认经纬度
    private double defaultLatitude = 39.905522;
    /**
     * Used by initData2 as the fallback for any coordinate extra missing from the intent.
     */
    private double defaultLongitude = 116.398086;
    private String chooseCity = "北京";
    private String locationCity = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every response and error path of both requests dismisses this dialog.
        showProgressDialog();
        // The first page goes through the load-more path, so it is appended to the still-empty row
        // list.
        loadMorePromotions();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_all;
    }

    @Override
    protected void initViews() {
        RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        title_bar.setBackgroundColor(getResources().getColor(R.color.bg_white));

        findViewById(R.id.titlebar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event through MobclickAgent before closing the screen.
                MobclickAgent.onEvent(PromotionAllActivity.this,"tygn_fanhui");
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(R.string.titlebar_promotion_all);
    }

    @Override
    protected void initData2() {

        Intent intent = getIntent();
        // Chosen and current coordinates arrive as intent extras, and each falls back to the
        // default pair when absent.
        chooseLatitude = intent.getDoubleExtra("chooseLatitude",defaultLatitude);
        chooseLongitude = intent.getDoubleExtra("chooseLongitude",defaultLongitude);

        locationLatitude = intent.getDoubleExtra("locationLatitude",defaultLatitude);
        locationLongitude = intent.getDoubleExtra("locationLongitude",defaultLongitude);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh pulled while a load-more is still running is ended at once, so two
                // responses never edit the row list together.
                if (loadingMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshing = true;
                    // Example: after pages 1 and 2 have loaded, pageNumber is 3, so
                    // pageBeforeRefresh becomes 3 and the refresh asks for page 1.
                    pageBeforeRefresh = pageNumber;
                    pageNumber = 1;
                    refreshPromotions();
                }
            }
        });
        // Paging is driven by the adapter's load-more listener, so the refresh layout's own
        // load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        initList();

    }


    private void refreshPromotions() {

        // Sends pageNumber as it stands now; the increment in onBefore only affects the following
        // request.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.recommendShopUrl, TAG)
                .addParams("latitude", Double.toString(chooseLatitude))
                .addParams("longitude", Double.toString(chooseLongitude))
                .addParams("curLatitude", Double.toString(locationLatitude))
                .addParams("curLongitude", Double.toString(locationLongitude))
                .addParams("pageNo", pageNumber + "")
                .addParams("pageSize", pageSize + "")
                .contentType(1).build()
                .execute(new GenericsCallback<PlayCardPromotionBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(PlayCardPromotionBean playCardPromotionBean, int id) {
                        handlePromotionResponse(playCardPromotionBean,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Page 1 has just been requested, so the counter becomes 2 and a later
                        // load-more continues with page 2.
                        pageNumber++;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the refresh state is cleared and the old rows stay on
                        // screen.
                        refreshing = false;
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();

                        // The old rows are still shown, so go back to the page they had reached.
                        pageNumber = pageBeforeRefresh;
                        expandableAdapter.loadMoreFail();
                    }

                    // Parses a refresh response. The flag, the spinner and the dialog are cleared
                    // first, so each early return below leaves the screen idle.
                    public void handlePromotionResponse(PlayCardPromotionBean playCardPromotionBean, int id) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        dismissProgressDialog();
                        // 加载失败
                        if (playCardPromotionBean == null) {
                            pageNumber = pageBeforeRefresh;
                            expandableAdapter.loadMoreFail();
                            return;
                        }

                        if (!"0".equals(playCardPromotionBean.getCode())) {
                            pageNumber = pageBeforeRefresh;
                            expandableAdapter.loadMoreFail();
                            return;
                        }

                        List<PlayCardPromotionBean.DataBean> list = playCardPromotionBean.getData();
                        if (list == null) {
                            pageNumber = pageBeforeRefresh;
                            ToastUtils.showNonEmptyToast(playCardPromotionBean.getMsg());
                            expandableAdapter.loadMoreFail();
                            return;
                        }

                        // Converts each shop into a header row. A present but empty list is
                        // treated as "no results" in the else branch.
                        if (!list.isEmpty()) {
                            List<PlayCardPromotionWrapperBean> wrapperList = new ArrayList<>(list.size());
                            for (int i = 0; i < list.size(); i++) {
                                PlayCardPromotionBean.DataBean dataBean = list.get(i);
                                PlayCardPromotionWrapperBean wrapperBean = new PlayCardPromotionWrapperBean();
                                wrapperBean.setAddress(dataBean.getAddress());
                                wrapperBean.setLatitude(dataBean.getLatitude());
                                wrapperBean.setLongitude(dataBean.getLongitude());
                                wrapperBean.setMiles(dataBean.getMiles());
                                String shopId = dataBean.getShopId();
                                wrapperBean.setShopId(shopId);
                                wrapperBean.setShopName(dataBean.getShopName());
                                wrapperBean.setLogoSmall(dataBean.getLogoSmall());

                                // Type 0 marks a shop header; the click handler opens activity
                                // rows as type 1.
                                wrapperBean.setItemType(0);
                                List<PlayCardPromotionBean.DataBean.ActsBean> actsBeanList = dataBean.getActs();
                                wrapperBean.setActs(actsBeanList);
                                // Collects every activity id of the shop, each followed by a
                                // comma: ids 5, 7 and 9 give "5,7,9,". This string becomes the
                                // header row's id and is sent when the header is tapped.
                                StringBuilder idsbuilder = new StringBuilder();
                                if (null != actsBeanList && !actsBeanList.isEmpty()) {
                                    List<PlayCardPromotionBean.DataBean.ActsBean> subItems = new ArrayList<>();
                                    for (int j = 0; j < actsBeanList.size(); j++) {
                                        PlayCardPromotionBean.DataBean.ActsBean actsBean = actsBeanList.get(j);
                                        // Each activity gets its shop's id, so a tapped child row
                                        // can build its details page without its header.
                                        actsBean.setShopId(shopId);
                                        idsbuilder.append(actsBean.getId()).append(",");
                                        // The first two activities are stored on the header
                                        // itself; only the third and later ones become expandable
                                        // children. Example: four activities give two stored beans
                                        // and two sub-items.
                                        if (j == 0) {
                                            wrapperBean.setActsBean1(actsBean);
                                        } else if (j == 1) {
                                            wrapperBean.setActsBean2(actsBean);
                                        } else {
                                            subItems.add(actsBean);
                                        }
                                    }

                                    wrapperBean.setSubItems(subItems);
                                }
                                wrapperBean.setId(idsbuilder.toString());
                                wrapperList.add(wrapperBean);
                            }

                            // A successful refresh replaces every row with this page's shops.
                            promotionItems.clear();
                            promotionItems.addAll(wrapperList);
                            expandableAdapter.notifyDataSetChanged();

                            expandableAdapter.loadMoreComplete();
                        } else {
                            // An empty first page clears the list and tells the adapter there is
                            // nothing more to load.
                            promotionItems.clear();
                            expandableAdapter.notifyDataSetChanged();
                            expandableAdapter.loadMoreEnd();
                        }
                        // Lets the adapter switch load-more off when the rows do not fill the
                        // list, so a short page does not trigger another request at once.
                        expandableAdapter.disableLoadMoreIfNotFullPage();

                    }

                });
    }

    private void initList() {
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        // Declares that content changes do not alter the RecyclerView's own size, so item changes
        // do not force it to lay itself out again.
        promotionAllList.setHasFixedSize(true);
        promotionAllList.setLayoutManager(layoutManager);
        promotionAllList.setItemAnimator(new DefaultItemAnimator());

        expandableAdapter = new PlayCardPromotionExpandableAdapter(promotionItems);
        promotionAllList.setAdapter(expandableAdapter);

        // Scrolling to the end of promotionAllList calls loadMorePromotions, which requests the
        // page held in pageNumber.
        expandableAdapter.setEnableLoadMore(true);
        expandableAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMorePromotions();
            }
        }, promotionAllList);

        expandableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url;
                // Type 0 is a shop header built above and type 1 is an activity child. A tap on
                // any other type does nothing.
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                if (multiItemEntity.getItemType() == 0) {
                    PlayCardPromotionWrapperBean wrapperBean = (PlayCardPromotionWrapperBean) multiItemEntity;
                    try {
                        // Fills the details page address with the header's joined activity ids,
                        // the chosen coordinates, the shop id, the current coordinates and the
                        // account phone from AccountManager.
                        url = String.format("https://cards.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s", wrapperBean.getId(), chooseLatitude, chooseLongitude, wrapperBean.getShopId(),locationLatitude,locationLongitude, AccountManager.getInstance().getPhone());
                    } catch (AccountException e) {
                        // When AccountManager throws AccountException, the same address is built
                        // with an empty last parameter.
                        url = String.format("https://cards.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s", wrapperBean.getId(), chooseLatitude, chooseLongitude, wrapperBean.getShopId(),locationLatitude,locationLongitude, "");
                    }
                    // The address reaches PublicWebActivity through the "url" extra.
                    Intent  intent = new Intent(activityContext, PublicWebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);

                } else if (1 == multiItemEntity.getItemType()) {
                    PlayCardPromotionBean.DataBean.ActsBean actsBean = (PlayCardPromotionBean.DataBean.ActsBean) multiItemEntity;
                    try {
                        // Same address as for a header, but with this single activity's id and the
                        // shop id copied onto it during mapping.
                        url = String.format("https://cards.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s", actsBean.getId(), chooseLatitude, chooseLongitude, actsBean.getShopId(),locationLatitude,locationLongitude, AccountManager.getInstance().getPhone());
                    } catch (AccountException e) {
                        url = String.format("https://cards.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s", actsBean.getId(), chooseLatitude, chooseLongitude, actsBean.getShopId(),locationLatitude,locationLongitude, "");
                    }
                    Intent  intent = new Intent(activityContext, PublicWebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            }
        });

    }

    private void loadMorePromotions() {
        // A load-more arriving during a refresh is marked complete without a request, so the
        // refresh response can replace the list alone.
        if (refreshing) {
            expandableAdapter.loadMoreComplete();
            return;
        }

        // Set before the request is sent; every response and error path below clears it.
        loadingMore = true;
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.recommendShopUrl, TAG)
                .addParams("latitude", Double.toString(chooseLatitude))
                .addParams("longitude", Double.toString(chooseLongitude))
                .addParams("curLatitude",Double.toString(locationLatitude))
                .addParams("curLongitude",Double.toString(locationLongitude))
                .addParams("pageNo", pageNumber+""  )
                .addParams("pageSize", pageSize + "")
                .contentType(1).build()
                .execute(new GenericsCallback<PlayCardPromotionBean>(new JsonGenericsSerializator()) {


                    @Override
                    public void onResponse(PlayCardPromotionBean playCardPromotionBean, int id) {
                        handlePromotionResponse(playCardPromotionBean,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Example: a request for page 3 leaves pageNumber at 4, so the next
                        // load-more asks for page 4.
                        pageNumber++;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingMore = false;
                        dismissProgressDialog();
                        // Undoes the onBefore increment so a retry asks for the same page. The
                        // guard keeps the counter at 1 or more.
                        if (pageNumber>1) {
                            pageNumber--;
                        }
                        expandableAdapter.loadMoreFail();
                    }

                    // Parses a load-more response. Unlike refresh, each failure here steps the
                    // counter back by one rather than restoring a saved value.
                    public void handlePromotionResponse(PlayCardPromotionBean playCardPromotionBean, int id) {
                        loadingMore = false;
                        dismissProgressDialog();
                        // 加载失败
                        if (playCardPromotionBean == null) {
                            expandableAdapter.loadMoreFail();
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            return;
                        }

                        // A code other than "0" shows the server message, then fails the load the
                        // same way as a null bean.
                        if (!"0".equals(playCardPromotionBean.getCode())) {
                            ToastUtils.showNonEmptyToast(playCardPromotionBean.getMsg());
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            expandableAdapter.loadMoreFail();
                            return;
                        }

                        List<PlayCardPromotionBean.DataBean> list = playCardPromotionBean.getData();
                        if (list == null) {
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            expandableAdapter.loadMoreFail();
                            ToastUtils.showNonEmptyToast(playCardPromotionBean.getMsg());
                            return;
                        }

                        if (!list.isEmpty()) {
                            List<PlayCardPromotionWrapperBean> wrapperList = new ArrayList<>(list.size());
                            for (int i = 0; i < list.size(); i++) {
                                PlayCardPromotionBean.DataBean dataBean = list.get(i);
                                PlayCardPromotionWrapperBean wrapperBean = new PlayCardPromotionWrapperBean();
                                wrapperBean.setAddress(dataBean.getAddress());
                                wrapperBean.setLatitude(dataBean.getLatitude());
                                wrapperBean.setLongitude(dataBean.getLongitude());
                                wrapperBean.setMiles(dataBean.getMiles());
                                String shopId = dataBean.getShopId();
                                wrapperBean.setShopId(shopId);
                                wrapperBean.setShopName(dataBean.getShopName());
                                wrapperBean.setLogoSmall(dataBean.getLogoSmall());
                                wrapperBean.setItemType(0);
                                List<PlayCardPromotionBean.DataBean.ActsBean> actsBeanList = dataBean.getActs();
                                wrapperBean.setActs(actsBeanList);
                                StringBuilder idsbuilder = new StringBuilder();
                                if (null != actsBeanList && !actsBeanList.isEmpty()) {
                                    List<PlayCardPromotionBean.DataBean.ActsBean> subItems = new ArrayList<>();
                                    for (int j = 0; j < actsBeanList.size(); j++) {
                                        PlayCardPromotionBean.DataBean.ActsBean actsBean = actsBeanList.get(j);
                                        actsBean.setShopId(shopId);
                                        idsbuilder.append(actsBean.getId()).append(",");
                                        if (j == 0) {
                                            wrapperBean.setActsBean1(actsBean);
                                        } else if (j == 1) {
                                            wrapperBean.setActsBean2(actsBean);
                                        } else {
                                            subItems.add(actsBean);
                                        }
                                    }

                                    wrapperBean.setSubItems(subItems);
                                }
                                wrapperBean.setId(idsbuilder.toString());
                                wrapperList.add(wrapperBean);
                            }

                            // New shops go after the existing rows; nothing already shown is
                            // removed.
                            promotionItems.addAll(wrapperList);
                            expandableAdapter.notifyDataSetChanged();
                            expandableAdapter.loadMoreComplete();
                        } else {
                            // An empty page means the end of the list. The counter steps back, so
                            // a later load-more asks for the same page again.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            expandableAdapter.loadMoreEnd();
                        }
                        // Same check as after a refresh: a short list turns load-more off.
                        expandableAdapter.disableLoadMoreIfNotFullPage();

                    }
                });

    }

}
