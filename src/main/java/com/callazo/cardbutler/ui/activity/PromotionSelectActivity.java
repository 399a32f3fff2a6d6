/*
 * Shows a paged, filterable list of nearby shops with their card promotions, fetched from the
 * nearby-shop endpoint using the chosen coordinates, the current location, a bank filter and a
 * category filter. Two request paths share the same paging state: requestPromotions replaces the
 * list from page one after a pull-to-refresh or a filter change, and loadMorePromotions appends
 * the next page when the adapter asks for more. Both paths turn each shop into an expandable row
 * that carries its first two acts on the row and makes the remaining acts its children. A
 * generation counter and the refreshing and loadingMore flags stop a stale load-more result from
 * landing after a reset. Picking a city either restores the passed-in coordinates or geocodes the
 * city name before reloading.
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
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.City;
import com.callazo.cardbutler.model.bean.PlayCardBanksBean;
import com.callazo.cardbutler.model.bean.PlayCardHotModuleBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionWrapperBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.PlayCardPromotionExpandableAdapter;
import com.callazo.cardbutler.ui.dialog.CitySelectPopupView;
import com.callazo.cardbutler.ui.dialog.HotModulePartShadowPopupView;
import com.callazo.cardbutler.ui.dialog.PromotionSelectBankPopupView;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class PromotionSelectActivity extends CustomActivity{
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.banks_tv)
    TextView banksTv;
    @BindView(R.id.module_tv)
    TextView moduleTv;

    @BindView(R.id.promotion_select_list)
    RecyclerView promotionSelectList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CitySelectPopupView cityPopup;
    private HotModulePartShadowPopupView modulePopup;
    private PromotionSelectBankPopupView bankPopup;
    private PlayCardPromotionExpandableAdapter promotionAdapter;//top代金券适配器

    /**
     * Single bank id sent as the bankIds form field. The prepended all-banks entry carries the
     * empty string, and that value is sent as is.
     */
    private String bankIds = "";
    /**
     * Page number the next request will ask for. Each callback's onBefore advances it just after
     * the form is built, and the failure and empty paths step it back, so after page 1 succeeds it
     * holds 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * True from a pull-to-refresh until its response or error arrives; while set,
     * loadMorePromotions sends nothing.
     */
    private boolean refreshing = false;
    /**
     * True while a load-more request is outstanding; while set, a pull-to-refresh is finished at
     * once without a request.
     */
    private boolean loadingMore = false;
    /**
     * Bumped by every reset request; a load-more compares it with the value it captured and drops
     * its result if they differ.
     */
    private int loadGeneration = 0;
    private List<MultiItemEntity> promotionList = new ArrayList<>();//top代金券要展示的列表

    private String cityName;//城市名称
    private String locationCityName;//当前定位的城市名称
    private String categoryId;//场景的id
    private String categoryName;

    private double locationLatitude;//当前定位的纬度
    private double locationLongitude;//当前定位的经度
    private double chooseLatitude;//选中的纬度
    private double chooseLongitude;//选中的经度
    /**
     * Unchanged copy of the chosen coordinates from the intent. Picking the location city again
     * restores these after a geocoded city has overwritten chooseLatitude and chooseLongitude.
     */
    private double intentLatitude;
    private double intentLongitude;

    private List<City> cityList = new ArrayList<>();//城市列表

    /**
     * Static, so both lists outlive this activity and are shared by every instance. initData2
     * replaces them from the intent and prepends an "all" entry each time it runs.
     */
    public static List<PlayCardBanksBean.DataBean.BankListBean> banksList;
    public static List<PlayCardHotModuleBean.DataBean> hotModuleList;

    /**
     * Fallback coordinates, used only when the intent lacks the matching extras.
     */
    private double defaultLatitude = 39.905522;
    private double defaultLongitude = 116.398086;


    /**
     * Orders cities by the first character of their pinyin, for the city popup.
     */
    Comparator cityComparator = new Comparator<City>() { //城市按照A,B,C,.....排序
        @Override
        public int compare(City lhs, City rhs) {
            // Each City needs a non-empty pinyin, or substring(0, 1) throws. Two cities whose
            // pinyin both start with "s" compare equal, and because Collections.sort is stable
            // they keep the order in which Utils.loadCities returned them.
            String a = lhs.getPinyin().substring(0, 1);
            String b = rhs.getPinyin().substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                return a.compareTo(b);
            } else {
                return flag;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is fetched through the load-more path. It appends into the still-empty
        // list and sets loadingMore, so a pull-to-refresh during this first load is turned away.
        showProgressDialog();
        loadMorePromotions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_select;
    }

    @Override
    protected void initViews() {
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundColor(this.getResources().getColor(R.color.bg_white));
        ((RelativeLayout) findViewById(R.id.titlebar_left_layout)).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Reports the back tap to analytics before closing the screen.
                MobclickAgent.onEvent(PromotionSelectActivity.this,"tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(R.string.titlebar_promotion_select);
    }

    @Override
    protected void initData2() {

        // The chosen coordinates fill the latitude and longitude form fields and the detail link.
        chooseLatitude = getIntent().getDoubleExtra("chooseLatitude", defaultLatitude);
        chooseLongitude = getIntent().getDoubleExtra("chooseLongitude", defaultLongitude);
        cityName = getIntent().getStringExtra("chooseCityName");

        intentLatitude = getIntent().getDoubleExtra("chooseLatitude", defaultLatitude);
        intentLongitude = getIntent().getDoubleExtra("chooseLongitude", defaultLongitude);

        // The device location fills the curLatitude and curLongitude fields, and locationCityName
        // decides whether a picked city needs geocoding.
        locationLatitude = getIntent().getDoubleExtra("locationLatitude", defaultLatitude);
        locationLongitude = getIntent().getDoubleExtra("locationLongitude", defaultLongitude);

        locationCityName = getIntent().getStringExtra("locationCityName");

        cityTv.setText(cityName);

        //传递过来的是全部场景和全部的银行数据
        categoryId = getIntent().getStringExtra("activityCategoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        moduleTv.setText(categoryName);
        // Both lists arrive as parcelable extras and go into the static fields. A missing extra
        // gives null, which is replaced by an empty list so the prepends below still work.
        banksList = getIntent().getParcelableArrayListExtra("bankList");
        hotModuleList = getIntent().getParcelableArrayListExtra("hotModuleList");
        if (banksList == null)
            banksList = new ArrayList<>();

        if (hotModuleList == null)
            hotModuleList = new ArrayList<>();

        //----------数据加工------------
        //添加上全部场景这个默认的分类
        PlayCardHotModuleBean.DataBean hotModuleBean = new PlayCardHotModuleBean.DataBean();
        // Prepended at index 0 with an empty category id, so choosing it sends an empty
        // categoryId.
        hotModuleBean.setName("全部场景");
        hotModuleBean.setActivityCategoryId("");
        hotModuleList.add(0, hotModuleBean);

        //添加上全部银行这个选项
        PlayCardBanksBean.DataBean.BankListBean bankBean = new PlayCardBanksBean.DataBean.BankListBean();
        // Prepended at index 0 with an empty bank id, so choosing it sets bankIds back to "".
        bankBean.setName("全部银行");
        bankBean.setBankId("");
        banksList.add(0, bankBean);

        initCityList();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A load-more is in flight, so the refresh spinner is closed without sending
                // anything. This keeps the two paths from both moving pageNo.
                if (loadingMore) {
                    refreshlayout.finishRefresh();
                    return;
                }

                refreshing = true;
                // A refresh always restarts from page 1 and replaces the list.
                pageNo = 1;
                requestPromotions();
            }
        });
        // Paging runs through the adapter's load-more footer, not through the refresh layout.
        refreshLayout.setEnableLoadMore(false);

        initRecyclerView();
    }

    /**
     * 加载排序后的城市列表
     */
    private void initCityList() {

        cityList.addAll(loadSortedCities());
    }

    /**
     * 从服务端拉去代金券列表
     */
    private void requestPromotions() {
        // Bumping the generation makes any load-more still in flight ignore its result when it
        // arrives. Clearing loadingMore lets later pull-to-refreshes through.
        loadGeneration++;
        loadingMore = false;
        // The form carries the current pageNo, not the value onBefore will set. For example, a
        // reset sends pageNo 1.
        final PostFormBuilder postFormBuilder = HttpUtil.newPostFormBuilder(CardButlerApiUrls.nearbyShopUrl, TAG)
                .addParams("latitude", Double.toString(chooseLatitude))
                .addParams("longitude", Double.toString(chooseLongitude))
                .addParams("curLatitude", Double.toString(this.locationLatitude))
                .addParams("curLongitude", Double.toString(this.locationLongitude))
                .addParams("pageNo", "" + pageNo).addParams("pageSize", "" + pageSize);
        postFormBuilder.addParams("bankIds", this.bankIds)
                .addParams("categoryId", categoryId);

        postFormBuilder
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PlayCardPromotionBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(PlayCardPromotionBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs as the call goes out. After a reset to 1 it leaves pageNo at 2,
                        // ready for the next load-more.
                        pageNo++;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure ends the refresh state and closes both the spinner and the
                        // progress dialog, so the screen is not left waiting.
                        refreshing = false;
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        // Undoes the advance made in onBefore so the same page is asked for again,
                        // for example 2 back to 1. The guard keeps it from going below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        promotionAdapter.loadMoreFail();
                    }

                    // Reset-path handler. A null body, a code other than "0" or null data all
                    // count as failures, and a good page replaces the whole list rather than
                    // appending.
                    public void handleResponse(PlayCardPromotionBean promotionBeans, int id) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                        dismissProgressDialog();
                        if (promotionBeans == null) {
                            if (pageNo > 1)
                                pageNo--;
                            promotionAdapter.loadMoreFail();
                            return;
                        } else if (!"0".equals(promotionBeans.getCode())) {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            promotionAdapter.loadMoreFail();
                            return;
                        }
                        List<PlayCardPromotionBean.DataBean> promotions = promotionBeans.getData();
                        if (promotions == null) {
                            if (pageNo > 1)
                                pageNo--;
                            // Only this failure case shows the server's message on the reset path.
                            ToastUtils.showNonEmptyToast(promotionBeans.getMsg());
                            promotionAdapter.loadMoreFail();
                            return;
                        }
                        if (!promotions.isEmpty()) {
                            List<MultiItemEntity> wrapperBeanList = new ArrayList<>(promotions.size());

                            // Builds one shop row per returned shop, keeping the server's order.
                            for (int i = 0; i < promotions.size(); i++) {
                                PlayCardPromotionBean.DataBean promotionBean = promotions.get(i);
                                PlayCardPromotionWrapperBean wrapperBean = new PlayCardPromotionWrapperBean();
                                wrapperBean.setAddress(promotionBean.getAddress());
                                wrapperBean.setLatitude(promotionBean.getLatitude());
                                wrapperBean.setLongitude(promotionBean.getLongitude());
                                wrapperBean.setMiles(promotionBean.getMiles());
                                String shopId = promotionBean.getShopId();
                                wrapperBean.setShopId(shopId);
                                wrapperBean.setShopName(promotionBean.getShopName());
                                wrapperBean.setLogoSmall(promotionBean.getLogoSmall());
                                // Type 0 marks a shop row; the click handler treats type 1 as a
                                // child act.
                                wrapperBean.setItemType(0);
                                List<PlayCardPromotionBean.DataBean.ActsBean> actsBeanList = promotionBean.getActs();
                                wrapperBean.setActs(actsBeanList);
                                StringBuilder idBuilder = new StringBuilder();
                                if (null != actsBeanList && !actsBeanList.isEmpty()) {
                                    List<PlayCardPromotionBean.DataBean.ActsBean> multiItemEntities = new ArrayList<>();
                                    for (int j = 0; j < actsBeanList.size(); j++) {
                                        PlayCardPromotionBean.DataBean.ActsBean actsBean = actsBeanList.get(j);
                                        // Copies the shop id onto each act so a child row can
                                        // build its own detail link.
                                        actsBean.setShopId(shopId);
                                        // The row id is every act id joined with a trailing comma.
                                        // Acts with ids 7, 9 and 12 give "7,9,12,".
                                        idBuilder.append(actsBean.getId()).append(",");
                                        // Continuing the same example, act 7 becomes actsBean1,
                                        // act 9 becomes actsBean2, and only act 12 becomes an
                                        // expandable child.
                                        if (j == 0) {
                                            wrapperBean.setActsBean1(actsBean);
                                        } else if (j == 1) {
                                            wrapperBean.setActsBean2(actsBean);
                                        } else {
                                            multiItemEntities.add(actsBean);
                                        }
                                    }
                                    // Sub items are set only when the shop has acts. A shop
                                    // without acts keeps an empty id and no children.
                                    wrapperBean.setSubItems(multiItemEntities);
                                }

                                wrapperBean.setId(idBuilder.toString());
                                wrapperBeanList.add(wrapperBean);
                            }

                            // The list object is kept and refilled, because the adapter was built
                            // over this same list.
                            promotionList.clear();
                            promotionList.addAll(wrapperBeanList);
                            promotionAdapter.notifyDataSetChanged();
                            promotionAdapter.loadMoreComplete();
                        } else {
                            promotionList.clear();
                            promotionAdapter.notifyDataSetChanged();
                            promotionAdapter.loadMoreEnd();
                        }

                        // Turns load-more off when the rows do not fill the visible list, so a
                        // short page does not set off another request.
                        promotionAdapter.disableLoadMoreIfNotFullPage();
                    }
                });
    }

    private void initRecyclerView() {
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        promotionSelectList.setLayoutManager(layoutManager);
        // Lets the list skip re-measuring itself when the adapter contents change.
        promotionSelectList.setHasFixedSize(true);
        promotionSelectList.setItemAnimator(new DefaultItemAnimator());

        // The adapter reads promotionList directly, so every handler changes that list in place
        // and then calls notifyDataSetChanged.
        promotionAdapter = new PlayCardPromotionExpandableAdapter(promotionList);
        promotionSelectList.setAdapter(promotionAdapter);
        promotionAdapter.setEnableLoadMore(true);

        // Scrolling to the footer calls loadMorePromotions, which asks for whatever pageNo
        // currently holds.
        promotionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMorePromotions();
            }
        }, promotionSelectList);

        promotionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item may be a shop row or an expanded child act, told apart by item
                // type.
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                Intent intent = null;
                if (multiItemEntity.getItemType() == 0) {
                    PlayCardPromotionWrapperBean promotionWrapperBean = (PlayCardPromotionWrapperBean) multiItemEntity;
                    // Both row types build the same link from the row id, the chosen coordinates,
                    // the shop id, the location coordinates and the account token. Each double is
                    // printed by %s as its Double.toString text.
                    String hrefTemp =
                            "https://promo.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s";
                    String detailUrl;
                    try {
                        detailUrl = String.format(hrefTemp, promotionWrapperBean.getId(), chooseLatitude, chooseLongitude, promotionWrapperBean.getShopId(), locationLatitude, locationLongitude, AccountManager.getInstance().getToken());
                    } catch (AccountException e) {
                        detailUrl = String.format(hrefTemp, promotionWrapperBean.getId(), chooseLatitude, chooseLongitude, promotionWrapperBean.getShopId(), locationLatitude, locationLongitude, "");
                    }
                    intent = new Intent(activityContext, PublicWebActivity.class);
                    intent.putExtra("url", detailUrl);
                    startActivity(intent);
                } else if (1 == multiItemEntity.getItemType()) {
                    // Child rows are the third and later acts. Their id is a single act id, unlike
                    // the comma-joined id of a shop row.
                    PlayCardPromotionBean.DataBean.ActsBean promotionWrapperBean = (PlayCardPromotionBean.DataBean.ActsBean) multiItemEntity;
                    String hrefTemp = "https://promo.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s";
                    String detailUrl;
                    try {
                        detailUrl = String.format(hrefTemp, promotionWrapperBean.getId(), chooseLatitude, chooseLongitude, promotionWrapperBean.getShopId(), locationLatitude, locationLongitude, AccountManager.getInstance().getToken());
                    } catch (AccountException e) {
                        detailUrl = String.format(hrefTemp, promotionWrapperBean.getId(), chooseLatitude, chooseLongitude, promotionWrapperBean.getShopId(), locationLatitude, locationLongitude, "");
                    }
                    intent = new Intent(activityContext, PublicWebActivity.class);
                    intent.putExtra("url", detailUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载城市列表
     */
    private List<City> loadSortedCities() {
        List<City> cityList = Utils.loadCities();
        // Sorts in place the list that Utils.loadCities returned, then hands that same list back.
        Collections.sort(cityList, cityComparator);

        return cityList;
    }

    /**
     * 加载更多
     */
    private void loadMorePromotions() {
        // A reset is in progress. The adapter's load-more state is closed out and no request is
        // sent, since the reset will replace the list anyway.
        if (refreshing) {//现在正在刷新，则不让加载更多
            promotionAdapter.loadMoreComplete();
            dismissProgressDialog();
            return;
        }
        loadingMore = true;
        // Captures the generation at send time. Any reset started before the reply arrives makes
        // this value stale.
        final int generation = loadGeneration;
        final PostFormBuilder postFormBuilder = HttpUtil.newPostFormBuilder(CardButlerApiUrls.nearbyShopUrl, TAG)
                .addParams("latitude", Double.toString(chooseLatitude))
                .addParams("longitude", Double.toString(chooseLongitude))
                .addParams("curLatitude", Double.toString(this.locationLatitude))
                .addParams("curLongitude", Double.toString(this.locationLongitude))
                .addParams("pageNo", "" + pageNo).addParams("pageSize", "" + pageSize);
        postFormBuilder.addParams("bankIds", this.bankIds)
                .addParams("categoryId", categoryId);

        postFormBuilder
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PlayCardPromotionBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(PlayCardPromotionBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        pageNo++;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A reset has started since this request went out. Its outcome is dropped
                        // so it cannot touch pageNo or the list the reset now owns.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Clearing the flag lets pull-to-refresh work again.
                        loadingMore = false;
                        dismissProgressDialog();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        promotionAdapter.loadMoreFail();
                    }

                    public void handleResponse(PlayCardPromotionBean promotionBeans, int id) {
                        // Same stale check as in onError. An old page must not be appended to a
                        // list that a reset has already replaced.
                        if (generation != loadGeneration) {
                            return;
                        }
                        loadingMore = false;
                        dismissProgressDialog();
                        if (promotionBeans == null) {
                            promotionAdapter.loadMoreFail();
                            if (pageNo > 1)
                                pageNo--;
                            return;
                        } else if (!"0".equals(promotionBeans.getCode())) {
                            // Unlike the reset path, load-more shows the server's message when the
                            // code is not "0".
                            ToastUtils.showNonEmptyToast(promotionBeans.getMsg());
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            promotionAdapter.loadMoreFail();
                            return;
                        }
                        List<PlayCardPromotionBean.DataBean> promotions = promotionBeans.getData();
                        if (promotions == null) {
                            if (pageNo > 1)
                                pageNo--;
                            promotionAdapter.loadMoreFail();
                            ToastUtils.showNonEmptyToast(promotionBeans.getMsg());
                            return;
                        }
                        if (!promotions.isEmpty()) {
                            List<MultiItemEntity> wrapperBeanList = new ArrayList<>(promotions.size());

                            for (int i = 0; i < promotions.size(); i++) {
                                PlayCardPromotionBean.DataBean promotionBean = promotions.get(i);
                                PlayCardPromotionWrapperBean wrapperBean = new PlayCardPromotionWrapperBean();
                                wrapperBean.setAddress(promotionBean.getAddress());
                                wrapperBean.setLatitude(promotionBean.getLatitude());
                                wrapperBean.setLongitude(promotionBean.getLongitude());
                                wrapperBean.setMiles(promotionBean.getMiles());
                                String shopId = promotionBean.getShopId();
                                wrapperBean.setShopId(shopId);
                                wrapperBean.setShopName(promotionBean.getShopName());
                                wrapperBean.setLogoSmall(promotionBean.getLogoSmall());
                                wrapperBean.setItemType(0);
                                List<PlayCardPromotionBean.DataBean.ActsBean> actsBeanList = promotionBean.getActs();
                                wrapperBean.setActs(actsBeanList);
                                StringBuilder idBuilder = new StringBuilder();
                                if (null != actsBeanList && !actsBeanList.isEmpty()) {
                                    List<PlayCardPromotionBean.DataBean.ActsBean> multiItemEntities = new ArrayList<>();
                                    for (int j = 0; j < actsBeanList.size(); j++) {
                                        PlayCardPromotionBean.DataBean.ActsBean actsBean = actsBeanList.get(j);
                                        actsBean.setShopId(shopId);
                                        idBuilder.append(actsBean.getId()).append(",");
                                        if (j == 0) {
                                            wrapperBean.setActsBean1(actsBean);
                                        } else if (j == 1) {
                                            wrapperBean.setActsBean2(actsBean);
                                        } else {
                                            multiItemEntities.add(actsBean);
                                        }
                                    }
                                    wrapperBean.setSubItems(multiItemEntities);
                                }

                                wrapperBean.setId(idBuilder.toString());
                                wrapperBeanList.add(wrapperBean);
                            }

                            // Appends after the existing rows, so pages accumulate in request
                            // order.
                            promotionList.addAll(wrapperBeanList);
                            promotionAdapter.notifyDataSetChanged();
                            promotionAdapter.loadMoreComplete();
                        } else {
                            // No more data. If page 3 was asked for, onBefore set pageNo to 4 and
                            // this steps it back to 3, and loadMoreEnd shows the end footer.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            promotionAdapter.loadMoreEnd();
                        }

                        promotionAdapter.disableLoadMoreIfNotFullPage();
                    }
                });
    }

    /**
     * Routes taps on the three filter labels to their popups and then logs the click for
     * analytics.
     */
    @OnClick(value = {R.id.city_tv, R.id.banks_tv, R.id.module_tv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_tv:
                showCityPopup(v);
                break;
            case R.id.banks_tv:
                showBankPopup(v);
                break;
            case R.id.module_tv:
                showModulePopup(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showBankPopup(View v) {
        // Each popup is built once on first tap and reused. Its list content is the one passed at
        // creation.
        if (bankPopup == null) {
            bankPopup = (PromotionSelectBankPopupView) new XPopup.Builder(activityContext)
                    .atView(v)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .asCustom(new PromotionSelectBankPopupView(activityContext, banksList));
        }
        // Opens the popup when it is hidden and closes it when it is shown.
        bankPopup.toggle();
        // The selection listener is set again on every tap, replacing the previous one, so only
        // one handler ever runs per selection.
        bankPopup.setOnSingleClickListener(new PromotionSelectBankPopupView.OnRecyclerViewSingleClickListener() {
            @Override
            public void onItemClick(PlayCardBanksBean.DataBean.BankListBean itemBean) {
                bankPopup.toggle();
                // The picked bank id replaces the filter, and the list reloads from page 1 through
                // the reset path.
                bankIds = itemBean.getBankId();
                banksTv.setText(itemBean.getName());

                showProgressDialog();//从网络请求过来，显示进度对话框
                pageNo = 1;
                requestPromotions();
            }
        });
    }

    private void showModulePopup(View v) {
        if (modulePopup == null) {
            // Built once over the static hotModuleList, which includes the prepended all-scenes
            // entry.
            modulePopup = (HotModulePartShadowPopupView) new XPopup.Builder(activityContext)
                    .atView(v)
                    .asCustom(new HotModulePartShadowPopupView(activityContext, hotModuleList));
        }
        modulePopup.toggle();
        modulePopup.setOnSingleClickListener(new HotModulePartShadowPopupView.OnRecyclerViewSingleClickListener() {
            @Override
            public void onItemClick(PlayCardHotModuleBean.DataBean itemBean) {
                modulePopup.toggle();
                // The picked category becomes the new filter. Its name also updates the label, and
                // the list then reloads from page 1.
                categoryId = itemBean.getActivityCategoryId();
                categoryName = itemBean.getName();
                moduleTv.setText(categoryName);

                showProgressDialog();//从网络请求过来，显示进度对话框
                pageNo = 1;
                requestPromotions();
            }
        });

    }

    private void showCityPopup(View v) {
        if (cityPopup == null) {
            // Built once with the sorted city list and the location city's name.
            cityPopup = (CitySelectPopupView) new XPopup.Builder(activityContext).atView(v).asCustom(new CitySelectPopupView(activityContext, cityList, locationCityName));
        }
        cityPopup.toggle();
        cityPopup.setOnSingleClickListener(new CitySelectPopupView.OnRecyclerViewSingleClickListener() {
            @Override
            public void onSingleClick(String c) {
                cityPopup.toggle();
                cityName = c;
                cityTv.setText(cityName);

                showProgressDialog();//从网络请求过来，显示进度对话框
                // Picking the location city restores the intent coordinates without geocoding. Any
                // other city is geocoded first, and the list reloads when the result arrives.
                if (locationCityName.equals(c)) {
                    pageNo = 1;
                    chooseLatitude = intentLatitude;
                    chooseLongitude = intentLongitude;
                    requestPromotions();
                } else {
                    // pageNo is not reset here; both geocode callbacks set it to 1 before
                    // requesting.
                    geocodeCity(cityName);
                }
            }
        });

    }

    private void geocodeCity(String cityName) {
        // A new search object and listener are made for each city pick.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                // Reverse geocoding is not started here. If this callback does run, it just
                // reloads with the current coordinates.
                dismissProgressDialog();
                pageNo = 1;
                requestPromotions();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                // The progress dialog closes here, so the request that follows runs without it.
                dismissProgressDialog();
                // A null result and a null or empty address list are treated alike.
                List<GeocodeAddress> addresses = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                // 没有查到坐标时按当前坐标重新请求
                if (addresses == null || addresses.isEmpty()) {
                    // No coordinates were found, so the previous chosen coordinates stay and the
                    // list reloads with them.
                    pageNo = 1;
                    requestPromotions();
                    return;
                }
                // Only the first match is used, and its point becomes the new chosen coordinates.
                GeocodeAddress address = addresses.get(0);
                LatLonPoint latLonPoint = address.getLatLonPoint();
                chooseLatitude = latLonPoint.getLatitude();
                chooseLongitude = latLonPoint.getLongitude();
                pageNo = 1;
                requestPromotions();
            }
        });


        // The city name is both the address text and the city scope of the query.
        GeocodeQuery geocodeQuery = new GeocodeQuery(cityName, cityName);

        // The search runs in the background, and its result comes back through the listener set
        // above.
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }
}
