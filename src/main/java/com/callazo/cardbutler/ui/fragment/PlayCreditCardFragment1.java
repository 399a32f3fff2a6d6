/*
 * Builds the card-offers tab: a grid of hot categories as a list header, then a recommended
 * section, a nearby section filterable by bank, and a footer. initData wires the adapters and
 * listeners and starts a location fix; only the location callback, a city pick, a retry or a
 * pull-to-refresh calls loadAll. loadAll fires four independent requests, and each promotion
 * response rebuilds only its own section before showPromotions merges both. Two coordinate pairs
 * are kept: the chosen city's, used as the search centre, and the device's located one, passed
 * along as the current position.
 */
package com.callazo.cardbutler.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.LocationManager;
import com.callazo.cardbutler.model.bean.PlayCardBanksBean;
import com.callazo.cardbutler.model.bean.PlayCardHotModuleBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionWrapperBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.CityListActivity;
import com.callazo.cardbutler.ui.activity.PromotionAllActivity;
import com.callazo.cardbutler.ui.activity.PromotionSelectActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.adapter.PlayCardHotModuleAdapter;
import com.callazo.cardbutler.ui.adapter.PlayCardPromotionExpandableAdapter2;
import com.callazo.cardbutler.ui.adapter.PopupBankNameAdapter;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 玩卡：热门场景、推荐优惠和附近优惠（可按银行筛选）
 */
public class PlayCreditCardFragment1 extends CustomFragment {

    /**
     * Request code for CityListActivity; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int REQUEST_CITY = 101;

    /**
     * 附近优惠所选的银行；PopupBankNameAdapter 据此显示选中状态
     */
    public static List<String> bankIds = new ArrayList<>();

    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshRefresh;
    @BindView(R.id.play_card_list)
    RecyclerView playCardList;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.float_location_tv)
    TextView floatLocationTv;
    @BindView(R.id.retry_btn)
    Button retryBtn;
    @BindView(R.id.play_card_location_error_tv)
    TextView errorLocationTv;
    @BindView(R.id.network_error_layout)
    View networkErrorLayout;
    /**
     * Floating copy of the nearby section title, shown by the scroll listener once the real title
     * scrolls off the top.
     */
    @BindView(R.id.header_title_layout)
    RelativeLayout headerTitleLayout;

    /**
     * Item types used in promotionList: 0 shop row, 1 extra offer under a shop, 2 recommended
     * header, 3 nearby header, 4 footer.
     */
    private PlayCardPromotionExpandableAdapter2 promotionAdapter;
    private List<MultiItemEntity> promotionList = new ArrayList<>();
    private PlayCardHotModuleAdapter hotModuleAdapter;
    private ArrayList<PlayCardHotModuleBean.DataBean> hotModuleList = new ArrayList<>();
    private ArrayList<PlayCardBanksBean.DataBean.BankListBean> banksList = new ArrayList<>();
    /**
     * Each section is kept apart so a reload of one section does not disturb the other;
     * promotionList is rebuilt from both.
     */
    private List<MultiItemEntity> recommendItems = new ArrayList<>();
    private List<MultiItemEntity> nearbyItems = new ArrayList<>();
    /**
     * The header object of the current nearby section, used by identity in indexOf to find where
     * that section starts.
     */
    private PlayCardPromotionWrapperBean nearbyHeader;

    //与当前城市相对应的默认经纬度
    private double locationLatitude = 39.905522;
    private double locationLongitude = 116.398086;
    private String locationCityName = "北京";
    /**
     * The chosen values start equal to the located ones; a successful fix sets both, while a city
     * pick can move only the chosen ones.
     */
    private double chooseLatitude = 39.905522;
    private double chooseLongitude = 116.398086;
    private String chooseCityName = "北京";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_credit_card;
    }

    @Override
    protected void initData() {
        playCardList.setLayoutManager(new LinearLayoutManager(context));
        promotionAdapter = new PlayCardPromotionExpandableAdapter2(promotionList);
        playCardList.setAdapter(promotionAdapter);

        // The hot category grid lives in a header view, so it occupies adapter position 0 ahead of
        // all promotion items.
        RecyclerView hotModuleView = new RecyclerView(context);
        hotModuleView.setLayoutManager(new GridLayoutManager(context, 4));
        hotModuleAdapter = new PlayCardHotModuleAdapter(hotModuleList);
        hotModuleView.setAdapter(hotModuleAdapter);
        promotionAdapter.addHeaderView(hotModuleView);

        // Opens the category screen with both coordinate pairs plus the banks and categories
        // loaded so far; either list may still be empty if its request has not returned.
        hotModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayCardHotModuleBean.DataBean module = (PlayCardHotModuleBean.DataBean) adapter.getItem(position);
                Intent intent = createLocationIntent(PromotionSelectActivity.class);
                intent.putExtra("activityCategoryId", module.getActivityCategoryId());
                intent.putExtra("categoryName", module.getName());
                intent.putParcelableArrayListExtra("bankList", banksList);
                intent.putParcelableArrayListExtra("hotModuleList", hotModuleList);
                startActivity(intent);
            }
        });

        promotionAdapter.setClickListener(new PlayCardPromotionExpandableAdapter2.PlayCardViewClickListener() {
            @Override
            public void onChildClick(View view, BaseViewHolder holder, MultiItemEntity item) {
                // Type 2 is the recommended header, whose child opens the full offers list; any
                // other header child opens the bank filter popup.
                if (item.getItemType() == 2) {
                    startActivity(createLocationIntent(PromotionAllActivity.class));
                } else {
                    showBankPopup(view);
                }
            }
        });

        promotionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                String id;
                String shopId;
                // Only shop rows (0) and extra offers (1) carry an id and shop; taps on headers
                // and the footer fall into the return.
                if (item.getItemType() == 0) {
                    id = ((PlayCardPromotionWrapperBean) item).getId();
                    shopId = ((PlayCardPromotionWrapperBean) item).getShopId();
                } else if (item.getItemType() == 1) {
                    id = ((PlayCardPromotionBean.DataBean.ActsBean) item).getId();
                    shopId = ((PlayCardPromotionBean.DataBean.ActsBean) item).getShopId();
                } else {
                    return;
                }
                // The seven placeholders are filled in order: offer id, chosen latitude and
                // longitude, shop id, located latitude and longitude, then the user token.
                String hrefTemp = "https://promo.example/app/#/credit-discount-details?id=%s&latitude=%s&longitude=%s&shopId=%s&curLatitude=%s&curLongitude=%s&tk=%s";
                String token = AppUtil.getToken();
                Intent intent = new Intent(context, PublicWebActivity.class);
                // For a shop row the id is the comma-joined list of all its offer ids built in
                // wrapPromotions; for an extra offer it is that offer's own id.
                intent.putExtra("url", String.format(hrefTemp, id, chooseLatitude, chooseLongitude, shopId, locationLatitude, locationLongitude, token));
                startActivity(intent);
            }
        });

        // 附近优惠的标题滑出顶部后，由 headerTitleLayout 悬浮代替
        playCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Position in adapter terms, header view included, which is why the nearby index
                // below is shifted by one.
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // 1 is the hot module header view in front of the data.
                int nearbyPosition = promotionList.indexOf(nearbyHeader) + 1;
                // Example: two recommended items at 0 and 1 and the nearby header at 2 give
                // nearbyPosition 3, so the floating title shows once item 3 is the first visible;
                // before any nearby load indexOf is -1, giving 0 and keeping it hidden.
                headerTitleLayout.setVisibility(nearbyPosition > 0 && first >= nearbyPosition ? View.VISIBLE : View.GONE);
            }
        });

        refreshRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAll();
            }
        });
        // Only pull-to-refresh is used; every request asks for page 1 of 10 items.
        refreshRefresh.setEnableLoadMore(false);

        // The dialog stays up across the location fix and is dismissed by the first promotion
        // response or error.
        showProgressDialog();
        locate();
    }

    /**
     * Carries both coordinate pairs and city names; CityListActivity hands the same six extras
     * back to onActivityResult.
     */
    private Intent createLocationIntent(Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("chooseCityName", chooseCityName);
        intent.putExtra("chooseLatitude", chooseLatitude);
        intent.putExtra("chooseLongitude", chooseLongitude);
        intent.putExtra("locationCityName", locationCityName);
        intent.putExtra("locationLatitude", locationLatitude);
        intent.putExtra("locationLongitude", locationLongitude);
        return intent;
    }

    /**
     * 单次定位；失败时沿用默认城市并显示定位失败提示
     */
    private void locate() {
        // A new client per call; the listener destroys it on its first callback, so each locate
        // handles one fix.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(LocationManager.getInstance().buildOption());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Destroyed before the destroyed check so the client is released even when the
                // fragment is already gone.
                client.onDestroy();
                if (destroyed) {
                    return;
                }
                // Error code 0 is a successful fix; otherwise the default or previously set
                // coordinates are kept and the error text offers a retry.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // A fresh fix resets the chosen city to the located one, replacing any earlier
                    // city pick.
                    locationLatitude = chooseLatitude = aMapLocation.getLatitude();
                    locationLongitude = chooseLongitude = aMapLocation.getLongitude();
                    locationCityName = chooseCityName = aMapLocation.getCity();
                    errorLocationTv.setVisibility(View.GONE);
                } else {
                    errorLocationTv.setVisibility(View.VISIBLE);
                }
                locationLayout.setVisibility(View.VISIBLE);
                floatLocationTv.setText(chooseCityName);
                // Loading starts only here, so the first requests always carry the outcome of the
                // location attempt.
                loadAll();
            }
        });
        client.startLocation();
    }

    /**
     * The four requests run in parallel and their responses can arrive in any order; each touches
     * only its own data.
     */
    private void loadAll() {
        loadHotModules();
        loadBanks();
        loadPromotions(CardButlerApiUrls.recommendShopUrl, "", 2);
        // The nearby request sends the current bank selection as a comma-joined string, which is
        // empty when no bank is selected; the recommended one never filters by bank.
        loadPromotions(CardButlerApiUrls.nearbyShopUrl, TextUtils.join(",", bankIds), 3);
    }

    private void loadHotModules() {
        // Errors are ignored here and a non-"0" code leaves the previous categories in place.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.activityCategoriesUrl, tag)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PlayCardHotModuleBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PlayCardHotModuleBean response, int id) {
                        if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                            hotModuleList.clear();
                            hotModuleList.addAll(response.getData());
                            hotModuleAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadBanks() {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.brandBanksUrl, tag)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PlayCardBanksBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PlayCardBanksBean response, int id) {
                        // Banks are only stored for the popup and the category screen; no adapter
                        // is notified because none shows them here.
                        if (response != null && "0".equals(response.getCode()) && response.getData() != null
                                && response.getData().getBankList() != null) {
                            banksList.clear();
                            banksList.addAll(response.getData().getBankList());
                        }
                    }
                });
    }

    /**
     * 拉取第一页优惠；headerType 2 为推荐优惠，3 为附近优惠
     */
    private void loadPromotions(String url, String bankIdsParam, final int headerType) {
        // Sends the chosen point as latitude/longitude and the located point as
        // curLatitude/curLongitude.
        HttpUtil.newPostFormBuilder(url, tag)
                .addParams("latitude", Double.toString(chooseLatitude))
                .addParams("longitude", Double.toString(chooseLongitude))
                .addParams("curLatitude", Double.toString(locationLatitude))
                .addParams("curLongitude", Double.toString(locationLongitude))
                .addParams("pageNo", "1")
                .addParams("pageSize", "10")
                .addParams("bankIds", bankIdsParam)
                .addParams("categoryId", "")
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PlayCardPromotionBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        refreshRefresh.finishRefresh();
                        networkErrorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(PlayCardPromotionBean response, int id) {
                        dismissProgressDialog();
                        refreshRefresh.finishRefresh();
                        // A failed or non-"0" reply shows the error layout but keeps both sections
                        // as they were.
                        if (response == null || !"0".equals(response.getCode()) || response.getData() == null) {
                            networkErrorLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        networkErrorLayout.setVisibility(View.GONE);
                        // A new header each time, so the nearby header stored below always belongs
                        // to the section currently shown.
                        PlayCardPromotionWrapperBean header = new PlayCardPromotionWrapperBean();
                        header.setItemType(headerType);
                        // headerType 2 fills the recommended section; any other value fills the
                        // nearby one.
                        List<MultiItemEntity> items = headerType == 2 ? recommendItems : nearbyItems;
                        items.clear();
                        items.add(header);
                        items.addAll(wrapPromotions(response.getData()));
                        if (headerType == 3) {
                            nearbyHeader = header;
                        }
                        // Rebuilds the whole list after each response, so whichever section
                        // arrives second is merged with the first.
                        showPromotions();
                    }
                });
    }

    private void showPromotions() {
        // Final order is recommended section, nearby section, then one footer, even when a section
        // has not loaded and is empty.
        promotionList.clear();
        promotionList.addAll(recommendItems);
        promotionList.addAll(nearbyItems);
        PlayCardPromotionWrapperBean footer = new PlayCardPromotionWrapperBean();
        footer.setItemType(4);
        promotionList.add(footer);
        promotionAdapter.notifyDataSetChanged();
    }

    /**
     * 与 PromotionSelectActivity 相同：前两个活动放在店铺行上，其余作为可展开的子项
     */
    private List<MultiItemEntity> wrapPromotions(List<PlayCardPromotionBean.DataBean> promotions) {
        // Builds one type-0 shop row per promotion, in response order; an empty list yields an
        // empty section with only its header.
        List<MultiItemEntity> wrapperBeanList = new ArrayList<>(promotions.size());
        for (PlayCardPromotionBean.DataBean promotionBean : promotions) {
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
            // A shop with null or no offers gets an empty id and no sub-items.
            if (null != actsBeanList && !actsBeanList.isEmpty()) {
                List<PlayCardPromotionBean.DataBean.ActsBean> multiItemEntities = new ArrayList<>();
                for (int j = 0; j < actsBeanList.size(); j++) {
                    PlayCardPromotionBean.DataBean.ActsBean actsBean = actsBeanList.get(j);
                    // Each offer is tagged with its shop's id so a tap on an expanded offer can
                    // build the detail link.
                    actsBean.setShopId(shopId);
                    // Example: offers with ids 7, 8, 9 and 10 give actsBean1 7, actsBean2 8,
                    // sub-items 9 and 10, and an id of "7,8,9,10," with a trailing comma.
                    idBuilder.append(actsBean.getId()).append(",");
                    if (j == 0) {
                        wrapperBean.setActsBean1(actsBean);
                    } else if (j == 1) {
                        wrapperBean.setActsBean2(actsBean);
                    } else {
                        multiItemEntities.add(actsBean);
                    }
                }
                // Only the third offer onward becomes an expandable child; the first two are shown
                // on the shop row itself.
                wrapperBean.setSubItems(multiItemEntities);
            }
            wrapperBean.setId(idBuilder.toString());
            wrapperBeanList.add(wrapperBean);
        }
        return wrapperBeanList;
    }

    /**
     * 银行多选弹框；关闭时若所选银行有变化则重新拉取附近优惠
     */
    private void showBankPopup(View anchor) {
        // Snapshot of the selection as opened, compared on dismiss to decide whether to reload.
        final String before = TextUtils.join(",", bankIds);
        RecyclerView bankListView = new RecyclerView(context);
        bankListView.setBackgroundColor(Color.WHITE);
        bankListView.setLayoutManager(new GridLayoutManager(context, 3));
        final PopupBankNameAdapter bankAdapter = new PopupBankNameAdapter(banksList);
        bankAdapter.setClickListener(new PopupBankNameAdapter.OnViewClickListener() {
            @Override
            public void onChildClick(View view, BaseViewHolder holder, PlayCardBanksBean.DataBean.BankListBean item) {
                // Tapping a bank toggles it: remove succeeds for a selected bank, otherwise it is
                // appended to the end.
                if (!bankIds.remove(item.getBankId())) {
                    bankIds.add(item.getBankId());
                }
                bankAdapter.notifyDataSetChanged();
            }
        });
        bankListView.setAdapter(bankAdapter);
        // Focusable, so the popup takes input until it is dismissed, and the reload happens only
        // then rather than on every tap.
        PopupWindow popupWindow = new PopupWindow(bankListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                String after = TextUtils.join(",", bankIds);
                // The comparison is on the joined string, so order counts: deselecting and
                // reselecting bank A in "A,B" yields "B,A" and still triggers a reload.
                if (!after.equals(before)) {
                    showProgressDialog();
                    loadPromotions(CardButlerApiUrls.nearbyShopUrl, after, 3);
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data changes anything; a cancelled city screen leaves all
        // six values as they were.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            chooseCityName = data.getStringExtra("chooseCityName");
            // The doubles fall back to their current values when an extra is absent, while the
            // city names are taken as returned.
            chooseLatitude = data.getDoubleExtra("chooseLatitude", chooseLatitude);
            chooseLongitude = data.getDoubleExtra("chooseLongitude", chooseLongitude);
            locationCityName = data.getStringExtra("locationCityName");
            locationLatitude = data.getDoubleExtra("locationLatitude", locationLatitude);
            locationLongitude = data.getDoubleExtra("locationLongitude", locationLongitude);
            floatLocationTv.setText(chooseCityName);
            showProgressDialog();
            loadAll();
        }
    }

    @OnClick({R.id.float_location_tv, R.id.retry_btn, R.id.play_card_location_error_tv, R.id.header_promotion_change_tv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_location_tv:
                // The result comes back through onActivityResult with REQUEST_CITY.
                startActivityForResult(createLocationIntent(CityListActivity.class), REQUEST_CITY);
                break;
            case R.id.retry_btn:
                showProgressDialog();
                loadAll();
                break;
            case R.id.play_card_location_error_tv:
                showProgressDialog();
                // Retries the fix and, through its callback, reloads everything with the new
                // outcome.
                locate();
                break;
            case R.id.header_promotion_change_tv:
                showBankPopup(v);
                break;
            default:
                break;
        }
        // Reports the click to the analytics SDK after handling, for every id including the
        // default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
