/*
 * Shows the signed-in user's credit-card bills in a RecyclerView with two header views and one
 * footer, plus banners, notices, a masked total amount and promotional popups. initData builds the
 * adapter, headers and footer, starts the home-config presenter and runs the first loadBillList.
 * Pull-to-refresh, becoming visible and many EventBus events run loadBillList again. Each bill
 * response refills cardList, updates the per-card refresh entries in PollingVar.refreshBeans, and
 * then asks WankaLoanListCallback to append credit items through addWankaCard and
 * refreshBillViews. Bill-import progress is shared with other classes through PollingVar's polling
 * flag and posted events; the import strip in the second header shows the importing state and its
 * result, and the code dialogs send user input back through PollingVar.
 */
package com.callazo.cardbutler.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.BillImportAuthCodeDialog;
import com.callazo.cardbutler.dialog.DialogTrioGuideDialog;
import com.callazo.cardbutler.dialog.DialogWankaLoanDialog;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.BillListBean;
import com.callazo.cardbutler.model.bean.CardRgigts;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.bean.HomeCardConfig;
import com.callazo.cardbutler.model.bean.HomeConfig;
import com.callazo.cardbutler.model.bean.HomeHeaderTabConfig;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.bean.IsPayedBean;
import com.callazo.cardbutler.model.bean.IsauthData;
import com.callazo.cardbutler.model.bean.LeadNews;
import com.callazo.cardbutler.model.bean.LoanTestBean;
import com.callazo.cardbutler.model.bean.MoxieInfoBean;
import com.callazo.cardbutler.model.bean.MoxieUserInfoBean;
import com.callazo.cardbutler.model.bean.MoxieUserInfoDataBean;
import com.callazo.cardbutler.model.bean.PopupBean;
import com.callazo.cardbutler.model.bean.PopupDataBean;
import com.callazo.cardbutler.model.bean.PopupInfoNew;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.model.bean.WankaLoanListBean;
import com.callazo.cardbutler.model.bean.WankaUnitLoginBean;
import com.callazo.cardbutler.model.eventbus.AuthEvent;
import com.callazo.cardbutler.model.eventbus.BillImportAuthCodeEvent;
import com.callazo.cardbutler.model.eventbus.BillImportStatesEventBus;
import com.callazo.cardbutler.model.eventbus.BillPayStatesStickyEventbus;
import com.callazo.cardbutler.model.eventbus.CancelPolling;
import com.callazo.cardbutler.model.eventbus.CompletionCreditCardEventBus;
import com.callazo.cardbutler.model.eventbus.FreeSecretLoginEventBus;
import com.callazo.cardbutler.model.eventbus.HeadVerificationStickyEventBus;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.model.eventbus.LoginEvent;
import com.callazo.cardbutler.model.eventbus.PollEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadStopEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeResultEventBus;
import com.callazo.cardbutler.model.eventbus.UpdateBillListEventBus;
import com.callazo.cardbutler.network.AppNetUtils;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.presenter.BannerPresenter;
import com.callazo.cardbutler.presenter.HomeConfigPresenter;
import com.callazo.cardbutler.presenter.RepaymentPresenter;
import com.callazo.cardbutler.ui.activity.BankLoginActivity;
import com.callazo.cardbutler.ui.activity.BillDetailActivity;
import com.callazo.cardbutler.ui.activity.BillDetailManualActivity;
import com.callazo.cardbutler.ui.activity.DialogTrioGuideActivity;
import com.callazo.cardbutler.ui.activity.ImportBillActivity;
import com.callazo.cardbutler.ui.activity.ImportBillManualActivity;
import com.callazo.cardbutler.ui.activity.PayedOrderListActivity;
import com.callazo.cardbutler.ui.adapter.BillListAdapter;
import com.callazo.cardbutler.ui.dialog.DialogBankVerificationCode;
import com.callazo.cardbutler.ui.dialog.DialogBillRepaymentOver;
import com.callazo.cardbutler.ui.dialog.DialogNoCurrentMonthBill;
import com.callazo.cardbutler.ui.widget.HomeHeaderTab;
import com.callazo.cardbutler.ui.widget.HomeNewsLayout;
import com.callazo.cardbutler.ui.widget.HomeSuspensionTab;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.ButlerMoxieSDKUtils;
import com.callazo.cardbutler.utils.GsonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.utils.SecrityUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.SystemUtils;
import com.callazo.cardbutler.utils.Utils;
import com.callazo.cardbutler.view.BannerView;
import com.callazo.cardbutler.view.HomeHeaderConfigView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 账单列表
 */
public class BillListFragment extends BaseViewPagerFragment implements
        HomeHeaderConfigView {
    /**
     * Used as the request tag for most HTTP calls here and as the fragment tag for the dialogs
     * shown through the activity's FragmentManager.
     */
    public static final String TAG = BillListFragment.class.getSimpleName();
    public static final String TEST_TAG = "BillListFragment";
    public static final String TEST1_TAG = "XXXXXXXXXXX";
    /**
     * Request code for BillDetailActivity. onActivityResult reloads the list only when that
     * activity returns RESULT_OK with this code.
     */
    public static final int BILL_LIST_FRAGMENT_CODE = 0x10;
    /**
     * Page name sent to MobclickAgent.onPageStart each time the fragment becomes visible.
     */
    private static final String pageName = "bill_list_fragment";
    /**
     * These four views all sit in the second header. showImportLoading and showImportResult switch
     * them between the animated importing state and the result text.
     */
    private TextView refreshDownTv;
    private RelativeLayout refreshingLayout;
    private FrameLayout refreshTvLayout;
    private GifImageView refreshGifImage;
    /**
     * Exactly one of the two icons is visible. The eye click handler reads eyeOpenIcon's
     * visibility as the current show/hide state.
     */
    private ImageView eyeOpenIcon, eyeCloseIcon;
    private TextView billPaymentTv, playCardNameTv;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. It carries
     * message 0x33 from the verification-result handler and runs the delayed loan jumps.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads the "abbr" and "BankName" keys that the 101 branch of the
                // verification-result handler puts in the bundle, and forwards them as the "Abbr"
                // and "BankName" extras to BankLoginActivity.
                case 0x33:
                    // 跳转到绑卡页面
                    Bundle data = msg.getData();
                    String abbr = data.getString("abbr");
                    String bankName = data.getString("BankName");
                    Intent intent = new Intent(context, BankLoginActivity.class);
                    intent.putExtra("Abbr", abbr);
                    intent.putExtra("BankName", bankName);
                    context.startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Request guard for loadBillList. Both callbacks clear it, so only one bill-list request is in
     * flight at a time.
     */
    boolean loading = false;
    /**
     * Same guard for loadWankaLoanList. WankaLoanListCallback clears it.
     */
    boolean wankaLoading = false;
    /**
     * Placeholder card in the second header. It is shown when logged out or on the 40102 reset,
     * and hidden by refreshBillViews once cardList holds items.
     */
    private View simpleCardLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.common_refresh)
    SmartRefreshLayout commonRefresh;
    @BindView(R.id.toolbar_close)
    HomeSuspensionTab toolbarClose;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built on this same list instance. Updates must therefore go through
     * clear/add/addAll followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<BillListBean.CardList> cardList = new ArrayList<>();
    private BillListAdapter adapter;
    /**
     * Set on every child click before any branch runs. onBankCardVerified, handleAuthorizedCard,
     * showBillUpdate and the AuthEvent handler later read it once asynchronous verification
     * returns.
     */
    private BillListBean.CardList selectedCard;
    private BaseViewHolder selectedViewHolder;
    private String selectedBankCode;
    /**
     * Replaced on each successful bill response. It is formatted with amountFormat, e.g. 12345.6
     * becomes "12,345.60".
     */
    private BigDecimal totalAmount = new BigDecimal("0.00");
    private DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    /**
     * Filled by showCardRights from the presenter and passed to both bill-detail activities; it
     * stays null until the presenter delivers it.
     */
    private CardRgigts cardRights;
    /**
     * Footer item. While logged out it is shown only when GlobalParams.misleadData.gate is "1".
     */
    private View wankaLoanUsualView;
    private FrameLayout billPaymentEye;
    private View headerView;
    private HomeHeaderTab headerTab;
    private View applyCardView;
    private HomeNewsLayout newsLayout;
    private Banner homeBanner;
    private HomeConfigPresenter homeConfigPresenter;
    private CardView payedLayout;
    private ImageView applyGifIcon;
    private TextView payedInfoTv;
    /**
     * Data from the last loadPopupConfig response; showPopupDataDialog builds its dialog from it.
     */
    private PopupDataBean popupData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    /**
     * Order matters. initRecyclerView creates the adapter that initHeaderView and initFooterView
     * add views to, and the header creates billPaymentEye, billPaymentTv and the import strip that
     * loadBillList's callback touches.
     */
    @Override
    protected void initData() {
        initRecyclerView();
        // A pull-down reloads the list, the banners and, if logged in, the unpaid orders. The bill
        // callback's finishRefresh ends the spinner on success and on error.
        commonRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBillList();
                loadBanners();
                if (AccountManager.getInstance().isLoggedIn()) {
                    checkUnpaidOrders();
                }
            }
        });
        commonRefresh.setEnableLoadMore(false);
        initHeaderView();
        initFooterView();
        // header tab
        homeConfigPresenter = new HomeConfigPresenter(this);
        homeConfigPresenter.loadHomeConfig();
        homeConfigPresenter.loadLeadNews();
        loadBillList();
    }


    /**
     * Runs from the base class and from setUserVisibleHint. A logged-in user gets the eye toggle,
     * the unpaid-order check and the one-time popup queue. A logged-out user gets a reset header,
     * an empty list, the placeholder card and the generic popup config.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            MobclickAgent.onPageStart(pageName);
            loadBanners();
            if (AccountManager.getInstance().isLoggedIn()) {
                billPaymentEye.setVisibility(View.VISIBLE);
                checkUnpaidOrders();
                // needPopupRequest turns false only after loadPopupInfo gets code "0". A failed or
                // non-zero response is therefore retried the next time the page becomes visible.
                if (needPopupRequest) {
                    loadPopupInfo();
                }
            } else {
                billPaymentEye.setVisibility(View.GONE);
                billPaymentTv.setText("0.00");
                if (GlobalParams.misleadData != null && "1".equals(GlobalParams.misleadData.gate)) {
                    wankaLoanUsualView.setVisibility(View.VISIBLE);
                } else {
                    wankaLoanUsualView.setVisibility(View.GONE);
                }
                // The list is emptied locally, without a request, so a logged-out page never keeps
                // the previous user's cards.
                cardList.clear();
                adapter.notifyDataSetChanged();
                showSimpleCard();
                loadPopupConfig();
            }
        }
    }

    /**
     * After login the popup queue is fetched if still pending, and the list is reloaded for the
     * new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (needPopupRequest) {
            loadPopupInfo();
        }
        loadBillList();
    }

    /**
     * Generic popup for logged-out users, with a 3000 ms connect timeout. The response is kept in
     * popupBean and popupData, a dialog appears only for code "0", and errors are ignored.
     */
    private void loadPopupConfig() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.popupInfoUrl, "popup")
                .build()
                .connTimeOut(3000L)
                .execute(new GenericsCallback<PopupBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(PopupBean response, int id) {
                        handlePopupResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handlePopupResponse(PopupBean response, int id) {
                        if (response != null) {
                            popupBean = response;
                            popupData = response.getData();
                            if (popupBean != null && "0".equals(popupBean.getCode())) {
                                showPopupDataDialog(popupData);
                            }
                        }
                    }
                });
    }

    private PopupBean popupBean;

    /**
     * Unlike loadPopupConfig, the whole response is kept in popupInfo whatever its code, and
     * showNextPopup starts working through it.
     */
    private void loadPopupInfo() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.popupInfoNewUrl, TAG)
                .build()
                .execute(new GenericsCallback<PopupInfoNew>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(PopupInfoNew response, int id) {
                        handlePopupInfoResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handlePopupInfoResponse(PopupInfoNew response, int id) {
                        if (response != null) {
                            String code = response.getCode();
                            if ("0".equals(code)) {
                                needPopupRequest = false;
                            }
                            popupInfo = response;
                            showNextPopup();
                        }
                    }
                });
    }

    /**
     * Queue of popups. Each dialog's dismiss removes its own entry, so the list shrinks as the
     * user closes them.
     */
    public PopupInfoNew popupInfo;
    private boolean needPopupRequest = true;

    /**
     * Picks the first entry whose isPop is "0". topicId "4" opens the loan dialog and any other
     * topic opens the guide dialog. Example: data [isPop "1"; isPop "0" topic "4"; isPop "0" topic
     * "2"] shows the loan dialog, then on dismiss the guide dialog, then stops because no isPop
     * "0" entries remain.
     */
    private void showNextPopup() {
        if (popupInfo == null) {
            return;
        }
        List<PopupInfoNew.DataBean> beanList = popupInfo.data;
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        PopupInfoNew.DataBean dataBean2Show = null;
        for (PopupInfoNew.DataBean dataBean : beanList) {
            if ("0".equals(dataBean.isPop)) {
                dataBean2Show = dataBean;
                break;
            }
        }
        if (dataBean2Show == null) {
            return;
        }
        String topicId = dataBean2Show.topicId;
        if ("4".equals(topicId)) {
            onUserInfoLoaded(dataBean2Show);
        } else {
            showTrioGuidePopup(dataBean2Show);
        }

    }

    /**
     * Shows DialogWankaLoanDialog with the entry's picUrl and loanAmount and chains to the next
     * popup on dismiss.
     */
    private void onUserInfoLoaded(final PopupInfoNew.DataBean popupItem) {
        final DialogWankaLoanDialog popup = new DialogWankaLoanDialog(context, popupItem.picUrl, popupItem.loanAmount) {
            @Override
            public void dismiss() {
                super.dismiss();
                // The entry must be removed before showNextPopup runs; otherwise the same first
                // isPop "0" entry would be picked again and shown without end.
                popupInfo.data.remove(popupItem);
                showNextPopup();
            }
        };
        popup.show();
    }

    /**
     * The null checks are repeated inside dismiss because popupInfo can be replaced by a later
     * loadPopupInfo response while this dialog is open.
     */
    private void showTrioGuidePopup(final PopupInfoNew.DataBean h) {
        if (h == null || popupInfo == null || popupInfo.data == null) {
            return;
        }
        DialogTrioGuideDialog popup = new DialogTrioGuideDialog(context, h.picUrl) {
            @Override
            public void dismiss() {
                super.dismiss();
                if (popupInfo == null || popupInfo.data == null) {
                    return;
                }
                popupInfo.data.remove(h);
                showNextPopup();
            }
        };
        // Queue popups report only popPicId; the event tag, event value and report value stay
        // empty.
        popup.eventTag = "";
        popup.eventValue = "";
        popup.reportKey = h.popPicId;
        popup.reportValue = "";
        popup.headline = h.picUrl;
        popup.webUrl = h.linkUrl;
        popup.show();
    }

    /**
     * Its dismiss also calls showNextPopup, so a generic popup is followed by any entries still
     * queued in popupInfo.
     */
    private void showPopupDataDialog(PopupDataBean datas) {
        if (datas != null) {
            DialogTrioGuideDialog popup = new DialogTrioGuideDialog(context, datas.getPicUrl()) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    showNextPopup();
                }
            };
            popup.eventTag = "";
            popup.eventValue = "";
            popup.reportKey = "";
            popup.reportValue = "";
            popup.headline = datas.getPicUrl();
            popup.webUrl = datas.getLinkUrl();
            popup.show();
        }

    }

    /**
     * The isRegistered check keeps a repeated call from registering twice, which greenrobot
     * EventBus rejects with an exception.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * repaymentSuccess is formatted into the popup-position URL and also sent as the report value.
     * actionName is a one-element array so the anonymous callback can rewrite the label. Only a
     * response with code "0", non-null data and isPop "0" shows anything: an empty loanAmount
     * gives the guide dialog with analytics fields, and any other value gives the loan dialog.
     */
    private void loadLoanTest(final String repaymentSuccess, String activityVersion) {
        String url = String.format(CardButlerApiUrls.popupInfoPositionUrl, repaymentSuccess);
        String[] actionName = {activityVersion};
        HttpUtil.newGetBuilder(url, TAG)
                .build()
                .execute(new GenericsCallback<LoanTestBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(LoanTestBean response, int id) {
                        handleLoanTestResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void handleLoanTestResponse(LoanTestBean response, int id) {
                        // The fragment can be destroyed before the response arrives, and both
                        // dialogs need a live context.
                        if (isDestroyed() || response == null) {
                            return;
                        }
                        String code = response.getCode();
                        if ("0".equals(code)) {
                            LoanTestBean.DataBean data = response.getData();
                            if (data != null) {
                                String isPop = data.getIsPop();
                                if ("0".equals(isPop)) {//isPop 为 0 时需要弹窗
                                    String picUrl = data.getPicUrl();
                                    String linkUrl = data.getLinkUrl();
                                    String popPicId = data.getPopPicId();
                                    String topicId = data.getTopicId();
                                    String loanAmount = data.getLoanAmount();
                                    // Only the first-launch test label is rewritten: topicId "4"
                                    // turns it into the loan-click label and any other topic into
                                    // the card-click label. The repayment and import labels pass
                                    // through unchanged.
                                    if (actionName[0].equals("首次进入app测试弹窗")) {
                                        if ("4".equals(topicId)) {
                                            actionName[0] = "首页贷款弹窗点击";
                                        } else {
                                            actionName[0] = "首页办卡弹窗点击";
                                        }
                                    }
                                    // Channel follows the topic ("4" gives "999", anything else
                                    // "998"). The repayment-success label then forces "999", so
                                    // topicId "2" with that label still reports "999".
                                    String channel;
                                    if ("4".equals(topicId)) {
                                        channel = "999";
                                    } else {
                                        channel = "998";
                                    }
                                    if (actionName[0].equals("还款成功点击")) {//还款成功点击的话就不需要分2
                                        channel = "999";
                                    }
                                    Intent intent = new Intent();
                                    if (TextUtils.isEmpty(loanAmount)) {
                                        intent.setClass(context, DialogTrioGuideActivity.class);
                                        intent.putExtra("dialog_pic_id", popPicId);
                                        intent.putExtra("dialog_loan_position", repaymentSuccess);
                                        intent.putExtra("dialog_loan_apply_card", topicId);
                                        intent.putExtra("action_dialog_intent_string", actionName[0]);
                                        intent.putExtra("channel", channel);
                                        intent.putExtra("linkUrl", linkUrl);
                                        // This dialog receives the same values as the intent
                                        // extras above, including the rewritten label as eventTag
                                        // and the channel as eventValue.
                                        DialogTrioGuideDialog dialog = new DialogTrioGuideDialog(getContext(), picUrl);
                                        dialog.eventTag = actionName[0];
                                        dialog.eventValue = channel;
                                        dialog.reportKey = popPicId;
                                        dialog.reportValue = repaymentSuccess;
                                        dialog.headline = picUrl;
                                        dialog.webUrl = linkUrl;
                                        dialog.show();
                                        return;
                                    } else {
                                        new DialogWankaLoanDialog(getContext(), picUrl, loanAmount).show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each call builds a new BannerPresenter whose callback either hides the banner or fills it.
     * Image URLs and titles go into two parallel lists in server order, so index i of each refers
     * to the same banner item.
     */
    private void loadBanners() {
        BannerPresenter bannerVH = new BannerPresenter(new BannerView() {
            @Override
            public void showBannerEmpty() {
                homeBanner.setVisibility(View.GONE);
            }

            @Override
            public void showBanners(List<BannerImageBeanV2.DataBean.BannerInfoListBean> list) {
                // The banner can still be null if a response arrives before initHeaderView has
                // run.
                if (homeBanner == null) {
                    return;
                }
                bannerList = list;
                List<String> imageUrls = new ArrayList<String>();
                List<String> titles = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    imageUrls.add(list.get(i).getImgUrl());
                    titles.add(list.get(i).getTitle());
                }
                homeBanner.setVisibility(View.VISIBLE);
                homeBanner.setImages(imageUrls);
                homeBanner.setBannerTitles(titles);
                // start() runs on every successful load, so the new image and title lists replace
                // the ones already playing.
                homeBanner.start();
            }
        });
        bannerVH.loadBanners("1");
    }

    /**
     * Both synchronized and the loading flag are used; calls made while a request is in flight
     * return at once, and only the pending response updates the page.
     */
    private synchronized void loadBillList() {
        if (loading) {
            return;
        }
        loading = true;
        HttpUtil.newGetBuilder(CardButlerApiUrls.cardListUrl, TAG)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<BillListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(BillListBean response, int id) {
                        handleBillListResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The flag is cleared before the destroyed check, so it never stays set
                        // after a failed request.
                        loading = false;
                        if (!isDestroyed()) {
                            PollingVar.setPolling(false);
                            commonRefresh.finishRefresh();
                            showImportResult(false);
                        }
                    }

                    // Response handling order: end the pull refresh, handle a null response,
                    // handle code 40102, show the eye, reject other non-zero codes, set the import
                    // strip and polling from the list-level loading flag, then replace the cards
                    // and total.
                    public void handleBillListResponse(BillListBean response, int id) {
                        loading = false;
                        if (isDestroyed()) {
                            return;
                        }
                        commonRefresh.finishRefresh();
                        if (response == null) {
                            PollingVar.setPolling(false);
                            showImportResult(false);
                            return;
                        }
                        String code = response.getCode();
                        // For code 40102 the page is reset to the same look as the logged-out
                        // branch of onVisibilityChanged: empty list, hidden banner, "0.00", no
                        // eye, placeholder shown.
                        if (code.equals("40102")) {
                            PollingVar.setPolling(false);
                            showImportResult(false);
                            cardList.clear();
                            adapter.notifyDataSetChanged();
                            if (homeBanner.getVisibility() == View.VISIBLE) {
                                homeBanner.setVisibility(View.GONE);
                            }
                            billPaymentTv.setText("0.00");
                            billPaymentEye.setVisibility(View.GONE);
                            showSimpleCard();
                            return;
                        }
                        billPaymentEye.setVisibility(View.VISIBLE);
                        //后端自定义code码
                        if (!"0".equals(code)) {
                            // Any other non-zero code shows the server's message and ends any
                            // polling and import display.
                            ToastUtils.showToast(getActivity(), response.getMsg());
                            PollingVar.setPolling(false);
                            showImportResult(false);
                            return;
                        }
                        BillListBean.DataBean billListBean = response.getData();
                        // This local loading is the server's import-in-progress flag for the
                        // account. It shadows the request-guard field, which has already been
                        // cleared above.
                        String loading = billListBean.getLoading();
                        if ("1".equals(loading)) {
                            // 是否在导入中
                            String channel = billListBean.getChannel();
                            // Only channel "1" drives the import strip. Any other channel just
                            // clears the polling flag and shows no strip.
                            if (channel.equals("1")) {
                                showImportLoading();
                                // The list-level poll event is posted only when PollingVar is not
                                // already polling, so repeated list loads during one import do not
                                // start a second poll.
                                if (!PollingVar.isPolling()) {
                                    PollingVar.setPolling(true);
                                    PollingVar.postPollEvent(new PollEventBus(billListBean.getTaskKey(), "", billListBean.getChannel(), billListBean.getSource()));
                                }
                            } else {
                                PollingVar.setPolling(false);
                            }
                        } else {
                            showImportResult(true);
                            PollingVar.setPolling(false);
                        }
                        // For every card, the entry in PollingVar.refreshBeans is updated without
                        // a view. A poll event is posted for each card that is still loading and
                        // has a task key; unlike the list-level post, this one does not check
                        // PollingVar.isPolling.
                        List<BillListBean.CardList> cards = billListBean.getCards();
                        for (int i = 0; i < cards.size(); i++) {
                            // Inside the loop the name cardList means the current card. After the
                            // loop it means the field again, which is the list the adapter shows.
                            BillListBean.CardList cardList = cards.get(i);
                            bindCardRefreshState(null, cardList);
                            String taskKey = cardList.getTaskKey();
                            String cardloading = cardList.getLoading();
                            if ("1".equals(cardloading) && !TextUtils.isEmpty(taskKey)) {
                                PollingVar.postPollEvent(new PollEventBus(cardList
                                        .getTaskKey(), cardList.getCardId(), cardList
                                        .getChannel(), cardList.getSource()));
                            }
                        }
                        cardList.clear();
                        cardList.addAll(cards);
                        totalAmount = billListBean.getTotalAmount();
                        // refreshBillViews only hides the placeholder when cards exist; with an
                        // empty response the placeholder keeps whatever visibility it had.
                        refreshBillViews();
                        updateTotalAmount();
                        // The credit items are fetched after every bill load because cardList was
                        // just cleared. If a credit request is still in flight, this call returns
                        // and that request's callback appends its items to the current list.
                        loadWankaLoanList();
                    }
                });
    }

    /**
     * The partner-card credits go after the bill list's cards; one request at a time.
     */
    private void loadWankaLoanList() {
        // Same one-at-a-time guard as loadBillList. WankaLoanListCallback clears wankaLoading in
        // both outcomes.
        if (wankaLoading) {
            return;
        }
        wankaLoading = true;
        // The callback is a separate package-level class. It reaches wankaLoading, addWankaCard
        // and refreshBillViews through this field, so the field must be set before execute runs.
        WankaLoanListCallback callback = new WankaLoanListCallback();
        callback.fragment = this;
        HttpUtil.newGetBuilder(CardButlerApiUrls.oneCardCreditUrl, TAG).build().execute(callback);
    }

    /**
     * Package-private and final so WankaLoanListCallback can call it after each appended credit
     * item. It never shows the placeholder; showSimpleCard does that elsewhere.
     */
    final void refreshBillViews() {
        if (!cardList.isEmpty()) {
            hideSimpleCard();
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelPolling cancelPolling) {
        if (refreshTvLayout != null) {
            refreshTvLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the unpaid-order banner only for code "0", non-null data and a count above zero; every
     * other outcome hides it. Example: unpaidCount 2 and effectiveDuration 15 give
     * "有2个待支付订单（待支付订单15分钟有效）".
     */
    private void checkUnpaidOrders() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.unpaidStatisticsUrl, TAG)
                .build()
                .execute(new GenericsCallback<IsPayedBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(IsPayedBean response, int id) {
                        handleIsPayedResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        payedLayout.setVisibility(View.GONE);
                    }

                    public void handleIsPayedResponse(IsPayedBean response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (response != null) {
                            String resp = response.getCode();
                            if ("0".equals(resp)) {
                                IsPayedBean.DataBean data = response.getData();
                                if (data != null) {
                                    int duration = data.getEffectiveDuration();
                                    int unpaidCount = data.getUnpaidCount();
                                    if (unpaidCount > 0) {
                                        payedLayout.setVisibility(View.VISIBLE);
                                        String content = "有%s个待支付订单（待支付订单%s分钟有效）";
                                        content= String.format(content,unpaidCount,duration);
                                        payedInfoTv.setText(content);
                                    } else {
                                        payedLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    payedLayout.setVisibility(View.GONE);
                                }
                            } else {
                                payedLayout.setVisibility(View.GONE);
                            }
                        } else {
                            payedLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * simpleCardLayout is null until initHeaderView runs, so this is a no-op before the headers
     * exist.
     */
    private void showSimpleCard() {
        if (simpleCardLayout != null) {
            simpleCardLayout.setVisibility(View.VISIBLE);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Acts only while the strip is visible, so calls made when no import is on screen change
     * nothing. It stops the GIF stored in the image's tag, shows the success or failure text, and
     * hides the strip 2000 ms later on the main looper.
     */
    private void showImportResult(boolean success) {
        if (!isDestroyed() && refreshTvLayout.getVisibility() == View.VISIBLE) {
            GifDrawable gifDrawable = (GifDrawable) refreshGifImage.getTag();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
            refreshingLayout.setVisibility(View.GONE);
            refreshDownTv.setVisibility(View.VISIBLE);
            String msg = success ? "导入成功" : "导入失败";
            refreshDownTv.setText(msg);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshTvLayout.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * Acts only while the strip is GONE, so repeated calls during one import do not restart the
     * animation. A loop count of 0 makes the GIF repeat without end, and reset starts it from the
     * first frame.
     */
    private void showImportLoading() {
        if (!isDestroyed() && refreshTvLayout.getVisibility() == View.GONE) {
            refreshTvLayout.setVisibility(View.VISIBLE);
            refreshingLayout.setVisibility(View.VISIBLE);
            refreshDownTv.setVisibility(View.GONE);
            refreshGifImage.setImageResource(R.drawable.shoujizhangdan_icon);
            GifDrawable gifDrawable = ((GifDrawable) refreshGifImage.getDrawable());
            gifDrawable.setLoopCount(0);
            gifDrawable.reset();
            // The drawable is kept in the tag so showImportResult can stop the same GifDrawable
            // later.
            refreshGifImage.setTag(gifDrawable);
        }
    }

    /**
     * Merges the server's per-card loading flag with the entry stored in PollingVar.refreshBeans
     * under the card id, creating the entry if absent. Not loading gives DEFAULT and 0. Loading
     * with no stored state, or a stored state whose getIndex() is 1, gives REFRESHING and 0.
     * Otherwise the stored state and progress are kept; e.g. a stored progress of 40 stays 40
     * across list reloads.
     */
    private void bindCardRefreshState(@Nullable RelativeLayout processLayout, BillListBean.CardList cardList) {
        RefreshBean refreshBean = PollingVar.refreshBeans.get(cardList.getCardId());
        RefreshState state;
        //bug 取出来可能是null
        int[] process = {0};
        if (refreshBean == null) {
            refreshBean = new RefreshBean();
            refreshBean.setCardId(cardList.getCardId());
        }
        refreshBean.setTaskKey(cardList.getTaskKey());
        refreshBean.setLoading(cardList.getLoading());
        if ("1".equals(cardList.getLoading())) {
            RefreshState currentState = refreshBean.getState();
            if (currentState != null) {
                if (currentState.getIndex() == 1) {
                    state = RefreshState.REFRESHING;
                    process[0] = 0;
                } else {
                    state = refreshBean.getState();
                    process[0] = refreshBean.getProcess();
                }
            } else {
                state = RefreshState.REFRESHING;
                process[0] = 0;
            }
        } else {
            process[0] = 0;
            state = RefreshState.DEFAULT;
        }
        refreshBean.setState(state);
        refreshBean.setProcess(process[0]);
        // loadBillList passes null, so only the shared entry changes there. With a layout, the
        // refresh button and state text are hidden, the progress row shows the percentage, and the
        // bean keeps a WeakReference so the shared map does not keep the row's views alive.
        if (processLayout != null) {
            WeakReference<RelativeLayout> layout = new WeakReference<>(processLayout);
            TextView updateTv = (TextView) processLayout.findViewById(R.id.img_refresh);
            TextView updateState = (TextView) processLayout.findViewById(R.id.img_refresh_state_tv);
            updateTv.setVisibility(View.GONE);
            updateState.setVisibility(View.GONE);

            RelativeLayout processView = (RelativeLayout) processLayout.findViewById(R.id.item_process_layout);
            processView.setVisibility(View.VISIBLE);
            TextView processTv = (TextView) processView.findViewById(R.id.item_update_process_tv);
            ProgressBar progressBar = (ProgressBar) processView.findViewById(R.id.item_update_process_bar);
            String progress = process[0] + "%";
            processTv.setText(progress);
            progressBar.setProgress(process[0]);

            refreshBean.setView(layout);
        }
        PollingVar.refreshBeans.put(cardList.getCardId(), refreshBean);
    }

    /**
     * The preference defaults to true, so a user who never used the toggle sees the formatted
     * amount. The "****" mask is written only when logged in; otherwise the text is left as it
     * was, e.g. the "0.00" set by onVisibilityChanged.
     */
    private void updateTotalAmount() {
        Object status = SPUtils.getPreference(getContext(), "bill_payment_eye_status", true);
        if ((Boolean) status) {
            eyeOpenIcon.setVisibility(View.VISIBLE);
            eyeCloseIcon.setVisibility(View.GONE);
            String amount = amountFormat.format(totalAmount);
            billPaymentTv.setText(amount);
        } else {
            eyeOpenIcon.setVisibility(View.GONE);
            eyeCloseIcon.setVisibility(View.VISIBLE);
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            if (loggedIn) {
                billPaymentTv.setText("****");
            }
        }
    }

    /**
     * Appends the item only for credit type "1", "2" or "3", setting source to "11", "6" or "13";
     * any other type is dropped. The cardList parameter shadows the field, so the field is reached
     * through this.
     */
    void addWankaCard(BillListBean.CardList cardList, WankaLoanListBean.DataBean.CreditsBean creditsBean) {

        if ("2".equals(creditsBean.type)) {
            cardList.setSource("6");
            this.cardList.add(cardList);
        }
        if ("3".equals(creditsBean.type)) {
            cardList.source = "13";
            this.cardList.add(cardList);
        }
        if ("1".equals(creditsBean.type)) {
            cardList.source = "11";
            this.cardList.add(cardList);
        }

    }

    private void hideSimpleCard() {
        if (simpleCardLayout != null) {
            simpleCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the login page through IntentUtils.openButlerLoginUrl, passing the home-page label.
     */
    private void openHomePage() {
        IntentUtils.openButlerLoginUrl(getActivity(), "首页");
    }

    /**
     * Visibility hints are forwarded only after the base class has marked the fragment resumed, so
     * hints that arrive earlier do not touch views that may not exist yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (resumed) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BILL_LIST_FRAGMENT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen returns RESULT_OK after changes to the card, so its bills
                    // are reloaded. Any other request code or result is left to the super call.
                    loadBillList();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events keep arriving while the fragment is
        // paused or hidden. That is why several handlers check paused, hidden or isDestroyed.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * type ("1" for the loan button, "2" for the other button) is formatted into the login URL.
     * The progress dialog appears in onBefore and is dismissed in both outcomes. A web page opens
     * only when the code is "0" and the data holds a non-empty url; otherwise the server message
     * is shown.
     */
    private void jumpWankaLoan(String type) {
        String url = String.format(CardButlerApiUrls.primeUnionLoginUrl, type);
        HttpUtil.newGetBuilder(url, TAG)
                .build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showWankaProgressDialog();
                    }

                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleWankaUnitLogin(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissWankaProgressDialog();
                    }

                    public void handleWankaUnitLogin(WankaUnitLoginBean response, int id) {
                        dismissWankaProgressDialog();
                        if (response == null) {
                            return;
                        }
                        String code = response.getCode();
                        if (!"0".equals(code)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        WankaUnitLoginBean.DataBean data = response.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        String url = data.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        IntentUtils.openCommonWeb(context, url, true);
                    }
                });
    }

    /**
     * Same flow as jumpWankaLoan, but with a fixed login URL and no type.
     */
    private void openWankaLoanPage() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.pucardLoginUrl, TAG)
                .build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showWankaProgressDialog();
                    }

                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleWankaUnitLogin(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissWankaProgressDialog();
                    }

                    public void handleWankaUnitLogin(WankaUnitLoginBean response, int id) {
                        dismissWankaProgressDialog();
                        if (response == null) {
                            return;
                        }
                        String code = response.getCode();
                        if (!"0".equals(code)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        WankaUnitLoginBean.DataBean data = response.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        String url = data.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        IntentUtils.openCommonWeb(context, url, true);
                    }
                });
    }

    /**
     * Unlike bindCardRefreshState, this forces REFRESHING at 0 percent whatever the server says.
     * It also expects an entry for the card in PollingVar.refreshBeans, which bindCardRefreshState
     * creates for every card on each list load.
     */
    private void bindRefreshStart(@Nullable RelativeLayout processLayout, BillListBean.CardList cardList) {
        RefreshBean refreshBean = PollingVar.refreshBeans.get(cardList.getCardId());
        RefreshState state;
        //bug 取出来可能是null
        int[] process = {0};
        state = RefreshState.REFRESHING;
        process[0] = 0;
        refreshBean.setState(state);
        refreshBean.setProcess(process[0]);
        if (processLayout != null) {
            WeakReference<RelativeLayout> layout = new WeakReference<>(processLayout);
            TextView updateTv = (TextView) processLayout.findViewById(R.id.img_refresh);
            TextView updateState = (TextView) processLayout.findViewById(R.id.img_refresh_state_tv);
            updateTv.setVisibility(View.GONE);
            updateState.setVisibility(View.GONE);

            RelativeLayout processView = (RelativeLayout) processLayout.findViewById(R.id.item_process_layout);
            processView.setVisibility(View.VISIBLE);
            TextView processTv = (TextView) processView.findViewById(R.id.item_update_process_tv);
            ProgressBar progressBar = (ProgressBar) processView.findViewById(R.id.item_update_process_bar);
            String progress = process[0] + "%";
            processTv.setText(progress);
            progressBar.setProgress(process[0]);

            refreshBean.setView(layout);
        }
        PollingVar.refreshBeans.put(cardList.getCardId(), refreshBean);
    }

    /**
     * Sets up the vertical list, the item and child click handlers, and a scroll listener that
     * shows the floating toolbarClose tab once the headers have scrolled far enough.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new BillListAdapter(cardList);
        rvList.setAdapter(adapter);
        adapter.setEnableLoadMore(false);
        // 50 dp converted to pixels once, using the application context, for the scroll threshold.
        final int scrollHeight = SystemUtils.dpToPx(CardButlerApplication.context, 50F);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the adapter's header layout, which holds both header views.
                // topHeight is the header layout's height minus the first header's height.
                // Example: header layout 900 px, headerView 600 px, topHeight 300; a position-0
                // bottom of 340 gives 40, which is at or under a 150 px threshold and shows the
                // tab, while a bottom of 500 gives 200 and hides it.
                LinearLayout headerLayout = adapter.getHeaderLayout();
                if (headerLayout != null) {
                    int headerHeight = headerLayout.getHeight();
                    int toareHeight = headerView.getHeight();
                    int topHeight = headerHeight - toareHeight;
                    View childAt = layoutManager.findViewByPosition(0);
                    if (childAt != null) {
                        int bottom = childAt.getBottom();
                        if ((bottom - topHeight) <= scrollHeight) {
                            toolbarClose.setVisibility(View.VISIBLE);
                        } else {
                            toolbarClose.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Whole-row taps. Item type 0x90 opens BillDetailActivity for a result, keyed by getId().
        // Item type 0x94 opens the manual detail screen, keyed by getCardId() with bank and card
        // extras, and expects no result.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillListBean.CardList cardList = (BillListBean.CardList) adapter.getItem(position);
                switch (cardList.getItemType()) {
                    case 0x90:
                        // 账单详情
                        Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                        intent.putExtra("cardId", cardList.getId());
                        intent.putExtra("cardRgigts", cardRights);
                        startActivityForResult(intent, BILL_LIST_FRAGMENT_CODE);
                        ((Activity) context).overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
                        break;
                    case 0x94:
                        // 手动账单详情
                        Intent nIntent = new Intent(getActivity(), BillDetailManualActivity.class);
                        nIntent.putExtra("cardId", cardList.getCardId());
                        nIntent.putExtra("bankLogo", cardList.getLogo());
                        nIntent.putExtra("fullCardNum", cardList.getFullCardNum());
                        nIntent.putExtra("bankName", cardList.getBankName());
                        nIntent.putExtra("cardNum", cardList.getCardNum());
                        nIntent.putExtra("billInfo", cardList.getPaymentDueDateCN());
                        nIntent.putExtra("cardRgigts", cardRights);
                        startActivity(nIntent);
                        ((Activity) context).overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
                        break;
                }
            }
        });
        // Child-view taps, filtered by BillListAdapter's no-fast-click listener. The card and
        // holder are saved first because several branches finish in async callbacks that read them
        // back.
        adapter.setItemClickListener(new BillListAdapter.OnNoFastItemClickListener() {
            @Override
            public void onNoFastItemClick(View view, final BaseViewHolder helper, final BillListBean.CardList cardList) {
                selectedCard = cardList;
                selectedViewHolder = helper;
                switch (cardList.getItemType()) {
                    case 0x90:
                        switch (view.getId()) {
                            case R.id.tv_immediate_repayment:
                                // Repay button on type 0x90. isCurrentFlag 1 with repayFlag "1"
                                // shows DialogBillRepaymentOver. isCurrentFlag 1 otherwise starts
                                // repayment with the amount as a string, or "" when null. Any
                                // other flag shows DialogNoCurrentMonthBill.
                                if (1 == cardList.getIsCurrentFlag()) {
                                    // 弹出还款结束弹窗
                                    if ("1".equals(cardList.getRepayFlag())) {
                                        DialogBillRepaymentOver billRepaymentOver = new DialogBillRepaymentOver();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bankName", cardList.getBankName());
                                        bundle.putString("bankNum", cardList.getCardNum());
                                        bundle.putString("fullCardNum", cardList.getFullCardNum());
                                        bundle.putString("cardId", cardList.getCardId());
                                        bundle.putString("source", cardList.source);
                                        billRepaymentOver.setArguments(bundle);
                                        billRepaymentOver.show(((Activity) context).getFragmentManager(), TAG);
                                    } else {
                                        MobclickAgent.onEvent(context, "home_list_ljhk");
                                        repayImmediately(cardList.getCardId(), cardList.getShouldRepayAmount() == null
                                                ? "" : cardList.getShouldRepayAmount().toString(), cardList);
                                    }
                                } else {
                                    DialogNoCurrentMonthBill dialogNoCurrentMonthBill = new DialogNoCurrentMonthBill();
                                    dialogNoCurrentMonthBill.show(((Activity) context)
                                            .getFragmentManager(), TAG);
                                    dialogNoCurrentMonthBill.setBillUpdateListener(new DialogNoCurrentMonthBill.DialogOnClickListener() {
                                        @Override
                                        public void onUpdateBill() {
                                            // The dialog's update action refreshes source "2"
                                            // cards through loadMoxieUserInfo. Other cards first
                                            // get the REFRESHING row on this holder and then the
                                            // free-login event.
                                            if ("2".equals(cardList.getSource())) {
                                                loadMoxieUserInfo(cardList);
                                            } else {
                                                bindRefreshStart((RelativeLayout) helper
                                                        .getView(R.id.refresh_layout), cardList);
                                                postFreeSecretLogin(cardList.getCardId(), cardList
                                                        .getBankCode(), cardList.getCardNum());
                                            }
                                        }
                                    });
                                }
                                break;
                            case R.id.img_refresh_state_tv:// 验证码界面
                                // The code dialog opens only when the card's shared entry is in a
                                // VERIFICATION or VERIFICATION_AGAIN state; taps in other states
                                // do nothing.
                                RefreshBean refreshBean = PollingVar.refreshBeans.get(cardList.getCardId());
                                if (refreshBean == null) {
                                    return;
                                }
                                RefreshState state = refreshBean.getState();
                                // 如果是验证码界面
                                if (state == RefreshState.VERIFICATION || state == RefreshState
                                        .VERIFICATION_AGAIN) {
                                    showVerificationCodeDialog(cardList.getCardId());
                                }
                                break;
                            case R.id.img_refresh:// 重刷按钮
                                selectedBankCode = cardList.getBankCode();
                                // verifyBankCode belongs to the base class. Its result comes back
                                // through onBankCardVerified or onVerifyFailed, which use
                                // selectedCard.
                                verifyBankCode(selectedBankCode);
                                break;
                        }
                        break;
                    // 待导入
                    case 0x94:
                        switch (view.getId()) {
                            case R.id.import_bill_btn:
                                MobclickAgent.onEvent(context, "home_list_drzd");
                                // While PollingVar reports an import in progress, a new import is
                                // refused with a hint toast.
                                if (PollingVar.isPolling()) {
                                    ToastUtils.showToast(getActivity(), getString(R
                                            .string.loading_bill_hint1));
                                } else {
                                    Intent intent = new Intent(getActivity(), ImportBillActivity
                                            .class);
                                    startActivity(intent);
                                }
                                break;
                            case R.id.tv_immediate_repayment:

                                MobclickAgent.onEvent(context, "home_list_ljhk");
                                // Type 0x94 repays with an empty amount string, since no amount is
                                // read from this card.
                                repayImmediately(cardList.getCardId(), "", cardList);
                                break;
                        }
                        break;
                    case 0x95:
                        switch (view.getId()) {
                            case R.id.loan_btn:
                                //统计
                                NetworkUtils.reportClickEvent("首页列表点击", "999");
                                // Type 0x95 opens the card's own jumpLink after reporting the
                                // click.
                                String jumpLink = cardList.getJumpLink();
                                IntentUtils.openPublicWeb(getContext(), jumpLink);
                                break;
                        }
                        break;
                    case 0x96:
                        switch (view.getId()) {
                            case R.id.wanka_loan_btn:
                                MobclickAgent.onEvent(context, "home_dklb_ljjk");
                                // GlobalParams.userInfo must be non-null here, because its
                                // realName and mobile are read directly for tracking. The jump
                                // runs 2000 ms after the progress dialog appears, through the
                                // fragment's handler.
                                StatisticsManager.getInstance().trackApplyLoan("首页", "prime卡", "借款", GlobalParams.userInfo.realName, GlobalParams.userInfo.mobile);
                                showWankaProgressDialog();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jumpWankaLoan("1");
                                    }
                                }, 2_000);
                                break;
                            case R.id.yb_loan_btn:
                                StatisticsManager.getInstance().trackApplyLoan("首页", "prime卡", "还款", GlobalParams.userInfo.realName, GlobalParams.userInfo.mobile);
                                showWankaProgressDialog();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jumpWankaLoan("2");
                                    }
                                }, 2_000);
                                break;
                        }
                        break;
                    case 0x100:
                        switch (view.getId()) {
                            case R.id.wanka_loan_btn:
                                StatisticsManager.getInstance().trackApplyLoan("首页", "亿贝卡", "借款", GlobalParams.userInfo.realName, GlobalParams.userInfo.mobile);
                                // state 1 gives type "1" and any other state gives "2", e.g. state
                                // 0 gives "2". The repay button always sends "3".
                                int type = cardList.state == 1 ? 1 : 2;
                                openWankaLoanByType(type == 1 ? "1" : "2");
                                break;
                            case R.id.yb_loan_btn:
                                StatisticsManager.getInstance().trackApplyLoan("首页", "亿贝卡", "还款", GlobalParams.userInfo.realName, GlobalParams.userInfo.mobile);
                                openWankaLoanByType("3");
                                break;
                        }
                        break;
                    case 0x101:
                        switch (view.getId()) {
                            case R.id.wanka_loan_btn:
                                StatisticsManager.getInstance().trackApplyLoan("首页", "万卡普卡", "借款", GlobalParams.userInfo.realName, GlobalParams.userInfo.mobile);
                                showWankaProgressDialog();
                                openWankaLoanPage();
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Nothing happens unless a card was selected first. A null data block or any auth other than
     * "1" leads to showBillUpdate; auth "1" leads to handleAuthorizedCard.
     */
    @Override
    protected void onBankCardVerified(IsauthData authData) {
        super.onBankCardVerified(authData);
        if (selectedCard != null) {
            if (authData.data == null) {
                showBillUpdate();
            } else {
                String auth = authData.data.auth;
                if ("1".equals(auth)) {
                    handleAuthorizedCard();
                } else {
                    showBillUpdate();
                }
            }
        }
    }

    /**
     * Builds the bundle with toType 4, the selected bank code and from 0, and passes it both to
     * createWithdrawRule and to updateBill. Both methods come from the base class.
     */
    private void showBillUpdate() {
        Bundle bundle = new Bundle();
        bundle.putInt("toType", 4);
        bundle.putString("bankCode", selectedCard.getBankCode());
        bundle.putInt("from", 0);
        createWithdrawRule(true, bundle).updateBill(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // Only events whose from is 0 act, the same value showBillUpdate puts under "from".
        // selectedCard must already be set by an earlier child click.
        if (event.from == 0) {
            // 跳转到绑卡页面
            IntentUtils.openBankLogin(getActivity(), selectedCard.getBankCode(), selectedCard
                    .getBankName());
        }
    }

    /**
     * Source "2" cards refresh through loadMoxieUserInfo. Every other source shows the REFRESHING
     * row on the saved holder and posts the free-login event with the card's id, bank code and
     * number.
     */
    private void handleAuthorizedCard() {
        String source = selectedCard.getSource();
        if ("2".equals(source)) {
            MobclickAgent.onEvent(context, "home_list_drzd");
            // 魔蝎
            loadMoxieUserInfo(selectedCard);
        } else {
            MobclickAgent.onEvent(context, "home_list_gxzd");
            // 自动
            bindRefreshStart((RelativeLayout) selectedViewHolder.getView(R.id.refresh_layout),
                    selectedCard);

            postFreeSecretLogin(selectedCard.getCardId(), selectedCard.getBankCode(), selectedCard.getCardNum());
        }
    }

    @Override
    protected void onVerifyFailed(String errorMsg) {
        super.onVerifyFailed(errorMsg);
        ToastUtils.showNonEmptyToast(errorMsg);
    }

    /**
     * Posts the single "type" form field. Success here depends only on non-null data and a
     * non-empty url, not on the response code. Network errors and null responses both show the
     * same network-error toast.
     */
    private void openWankaLoanByType(String type) {
        String url = CardButlerApiUrls.ybCardLogin2Url;
        HashMap<String, String> params = new HashMap<>(1);
        params.put("type", type);
        showProgressDialog();
        HttpUtil.newPostFormBuilder(url, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleWankaUnitLogin(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("网络错误");
                    }

                    public void handleWankaUnitLogin(WankaUnitLoginBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            ToastUtils.showNonEmptyToast("网络错误");
                            return;
                        }
                        WankaUnitLoginBean.DataBean data = response.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        String url = data.url;
                        if (!TextUtils.isEmpty(url)) {
                            IntentUtils.openCommonWeb(getContext(), url, true);
                        } else {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * The footer count check stops a repeated call from adding a second footer. The add-card
     * button sends logged-out users to login, refuses while polling, and ignores double taps
     * before opening ImportBillManualActivity.
     */
    private void initFooterView() {
        int footerLayoutCount = adapter.getFooterLayoutCount();
        if (footerLayoutCount <= 0) {
            View footerView = LayoutInflater.from(context).inflate(R.layout
                    .item_bill_add_layout, rvList, false);
            footerView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加账单
                    MobclickAgent.onEvent(context, "home_list_tjzd");
                    boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                    if (!loggedIn) {
                        openHomePage();
                    } else {
                        if (PollingVar.isPolling()) {
                            ToastUtils.showToast(getActivity(), getString(R
                                    .string.loading_bill_hint1));
                        } else {
                            if (!Utils.isDoubleClick()) {
                                Intent intent = new Intent(getActivity(),
                                        ImportBillManualActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            footerView.findViewById(R.id.apply_card_bottom).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The apply-card page gets the current token from AppUtil in its query string.
                    IntentUtils.openApplyCard(getContext(), String
                            .format("https://app-host.example/app/#/apply-card-index?tk=%s", AppUtil
                                    .getToken()));
                }
            });
            wankaLoanUsualView = footerView.findViewById(R.id.item_wanka_loan_usuall);
            // Logged-out users are sent to login first. Logged-in users get the web page opened
            // through openCommonWeb.
            wankaLoanUsualView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        IntentUtils.openButlerLoginUrl(getContext(), "首页");
                    } else {
                        IntentUtils.openCommonWeb(getContext(), "https://web-host.example/app/#/one-card-excessive", true);
                    }
                }
            });
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Adds two header views, at index 0 and 1. The first holds the tabs, total amount, eye toggle
     * and apply-card entry. The second holds the notice bar, placeholder card, banner, import
     * strip and unpaid-order banner.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout
                .bill_list_include_open_all_layout, rvList, false);
        headerTab = (HomeHeaderTab) headerView.findViewById(R.id.home_header_tab);
        playCardNameTv = (TextView) headerView.findViewById(R.id.play_card_name);
        billPaymentEye = (FrameLayout) headerView.findViewById(R.id.bill_payment_eye);
        eyeOpenIcon = (ImageView) headerView.findViewById(R.id.bill_payment_eye_open);
        eyeCloseIcon = (ImageView) headerView.findViewById(R.id.bill_payment_eye_close);
        billPaymentTv = (TextView) headerView.findViewById(R.id.bill_payment_tv);
        applyCardView = headerView.findViewById(R.id.apply_card);
        applyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openPlayCard(getContext());
            }
        });
        applyGifIcon = (ImageView) headerView.findViewById(R.id.apply_gif_icon);
        // Toggles between the formatted total and "****" and stores the choice under
        // "bill_payment_eye_status", which updateTotalAmount reads after each list load.
        billPaymentEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "home_ycjekg");
                // The current state is read from eyeOpenIcon's visibility, not from the
                // preference, so the icons must stay in step with the stored value.
                if (eyeOpenIcon.getVisibility() == View.VISIBLE) {
                    eyeOpenIcon.setVisibility(View.GONE);
                    eyeCloseIcon.setVisibility(View.VISIBLE);
                    billPaymentTv.setText("****");
                    SPUtils.putPreference(getContext(), "bill_payment_eye_status", false);
                } else {
                    eyeOpenIcon.setVisibility(View.VISIBLE);
                    eyeCloseIcon.setVisibility(View.GONE);
                    String s = amountFormat.format(totalAmount);
                    billPaymentTv.setText(s);
                    SPUtils.putPreference(getContext(), "bill_payment_eye_status", true);
                }
            }
        });
        if (AccountManager.getInstance().isLoggedIn()) {
            billPaymentEye.setVisibility(View.VISIBLE);
        } else {
            billPaymentEye.setVisibility(View.GONE);
        }
        adapter.addHeaderView(headerView, 0);
        View newHeaderView = LayoutInflater.from(context).inflate(R.layout.header_first_page_fragment, rvList, false);
        newsLayout = (HomeNewsLayout) newHeaderView.findViewById(R.id.home_news);
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login. Logged-in users mark the notice read and open its
                // detail page, and only when the layout holds a non-empty notice id.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    IntentUtils.openButlerLoginUrl(getContext(), "首页");
                } else {
                    if (!TextUtils.isEmpty(newsLayout.getNewsId())) {
                        AppNetUtils.markNoticeRead(newsLayout.getNewsId());
                        IntentUtils.openPublicWebWithOptions(getContext(), String
                                .format("https://app-host.example/app/#/app-notice-detail?noticeId=%s", newsLayout.getNewsId()), true, false);
                    }
                }
            }
        });
        simpleCardLayout = newHeaderView.findViewById(R.id.simple_card_layout);
        homeBanner = (Banner) newHeaderView.findViewById(R.id.home_cycle_viewpager);
        // setupBanner comes from the base class and prepares the banner before loadBanners fills
        // it.
        setupBanner(homeBanner);
        refreshTvLayout = (FrameLayout) newHeaderView.findViewById(R.id.bill_list_refresh_tv_layout);
        refreshingLayout = (RelativeLayout) newHeaderView.findViewById(R.id.bill_list_refreshing_layout);
        refreshDownTv = (TextView) newHeaderView.findViewById(R.id.bill_list_refresh_down_tv);
        refreshGifImage = (GifImageView) newHeaderView.findViewById(R.id.bill_list_refresh_img);
        adapter.addHeaderView(newHeaderView, 1);
        payedLayout = (CardView) newHeaderView.findViewById(R.id.payed_layout);
        payedInfoTv = (TextView) newHeaderView.findViewById(R.id.payed_info_tv);
        payedLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "dzfdd");
                Intent intent = new Intent(context, PayedOrderListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a progress dialog and dismisses it in both outcomes. On success it opens the repayment
     * screen with the presenter's data, the card id, the amount string and the card's source
     * field.
     */
    private void repayImmediately(@NonNull String cardId, final String shouldRepayAmount, final BillListBean.CardList cardList) {
        showProgressDialog();
        RepaymentPresenter repaymentPresenter = new RepaymentPresenter();
        repaymentPresenter.loadImmediateRepayment(cardId, new RepaymentPresenter.ImmediateRepaymentCallBack() {
            @Override
            public void onRepaymentFail(String errorMsg) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast(errorMsg);
            }

            @Override
            public void onRepaymentSuccess(ImmediateRepaymentBean.DataBean dataBean) {
                dismissProgressDialog();
                IntentUtils.openImmediateRepayment(getContext(), dataBean, cardId, shouldRepayAmount, cardList.source);
            }
        });
    }

    // 免密登录
    private void postFreeSecretLogin(String cardId, String bankCode, String cardNum) {
        EventBus.getDefault().post(new FreeSecretLoginEventBus(cardId, bankCode, cardNum));
    }

    /**
     * Needs both a shared entry for the card and its task data from getRefreshBean(); if either is
     * missing, no dialog appears. Confirm posts the code and marks verification finished for this
     * card. Close cancels the task and resets the card's entry.
     */
    public void showVerificationCodeDialog(String id) {
        RefreshBean refreshBean = PollingVar.refreshBeans.get(id);
        if (refreshBean == null) {
            return;
        }
        CreateTaskBean.DataBean bean = refreshBean.getRefreshBean();
        if (bean == null) {
            return;
        }
        KLog.i("adapter", bean.toString());
        final String taskKey = bean.getTaskKey();
        final PollVerificationCodeEventBus event = new PollVerificationCodeEventBus();
        final String channel = bean.getChannel();
        final String cardId = id;
        event.setCardId(cardId);
        event.setTaskKey(taskKey);
        event.setChannel(channel);
        final DialogBankVerificationCode dialog = new DialogBankVerificationCode();
        Bundle args = new Bundle();
        args.putString("note", bean.getNote());
        dialog.setArguments(args);
        dialog.show(((Activity) context).getFragmentManager(), TAG);
        dialog.setCallBack(new DialogBankVerificationCode.DialogVerificationCodeCallBack() {

            @Override
            public void onConfirm(String phoneCode) {
                event.setCodeMsg(phoneCode);
                KLog.i("adapter", "验证码输入完成，数据：" + event.toString());
                PollingVar.postPollVerificationCodeEvent(event);
                PollingVar.onVerificationCodeFinished(cardId);
            }

            @Override
            public void onClose() {
                // Close cancels with the task values read from the stored task data, not from the
                // event built above.
                final String source = bean.getSource();
                final String channel = bean.getChannel();
                final String taskKey = bean.getTaskKey();
                final String cardId = bean.getCardId();
                NetworkUtils.cancelTask(taskKey, cardId, channel, source);
                removePolling(id);
            }
        });

    }

    /**
     * The card's shared entry is reset only if it exists, so closing the dialog for a card with no
     * entry changes nothing.
     */
    private void removePolling(String id) {
        if (PollingVar.refreshBeans.containsKey(id)) {
            PollingVar.resetDefaultState(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BillImportStatesEventBus importStatesEventBus) {
        // 加载账单列表
        if (importStatesEventBus != null) {
            // The strip is shown first and the reload's response then decides what follows.
            // Loading "1" on channel "1" keeps it animating; a finished import turns it into the
            // success text through showImportResult(true).
            showImportLoading();
            loadBillList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompletionCreditCardEventBus completion) {
        if (completion != null) {
            showImportLoading();
            loadBillList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PollVerificationCodeResultEventBus eventBus) {
        // 1.验证码提交的返回值
        if (paused || hidden) {
            return;
        }
        // A failure result changes the strip only for channel "1", the only channel that uses it.
        // Code 404 fails silently; 500, 1 and 2 also toast the server message; 101 also sends the
        // task's bank code and name to the handler, which opens BankLoginActivity when the code is
        // non-empty.
        if (eventBus != null) {
            String code = eventBus.getCode();
            String channel = eventBus.getChannel();
            if (code.equals("404")) {
                if ("1".equals(channel)) {
                    showImportResult(false);
                }
            } else if ("500".equals(code)) {
                if ("1".equals(channel)) {
                    showImportResult(false);
                }
                ToastUtils.showToast(context, eventBus.getMessage());
            } else if ("1".equals(code)) {

                if ("1".equals(channel)) {
                    showImportResult(false);
                }
                ToastUtils.showToast(context, eventBus.getMessage());
            } else if ("2".equals(code)) {
                if ("1".equals(channel)) {
                    showImportResult(false);
                }
                ToastUtils.showToast(context, eventBus.getMessage());

            } else if ("101".equals(code)) {
                if ("1".equals(channel)) {
                    showImportResult(false);
                }
                CreateTaskBean bean = eventBus.getBean();
                CreateTaskBean.DataBean dataBean = bean.getData();
                String bankAbbr = dataBean.getBankCode();
                String bankName = dataBean.getBankName();
                if (!TextUtils.isEmpty(bankAbbr)) {
                    Message message = Message.obtain(handler, 0x33);
                    Bundle bundle = new Bundle();
                    bundle.putString("abbr", bankAbbr);
                    bundle.putString("BankName", bankName);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PollHeadStopEventBus stopEventBus) {
        if (hidden || paused) {
            return;
        }
        // Unlike the verification-result handler, this one does not check the channel. Code "0"
        // toasts the task's own message when present, posts a sticky LoanTestImportSuccessEventBus
        // and reloads. This fragment also subscribes to that sticky event, so it triggers
        // loadLoanTest and a second reload that the loading guard drops if the first is still in
        // flight. Code "119" only reloads.
        if (stopEventBus != null) {
            String code = stopEventBus.getCode();
            if ("404".equals(code)) { // 网络错误
                ToastUtils.showToast(getActivity(), "网络异常，请检查网络后重试");
                showImportResult(false);
            } else if ("500".equals(code)) {
                showImportResult(false);
                ToastUtils.showToast(getActivity(), stopEventBus.getMessage());
            } else if ("1".equals(code)) {
                showImportResult(false);
                ToastUtils.showToast(getActivity(), stopEventBus.getMessage());

            } else if ("2".equals(code)) {
                showImportResult(false);
                ToastUtils.showToast(getActivity(), stopEventBus.getMessage());

            } else if ("0".equals(code)) {
                // 成功
                String msg = stopEventBus.getMessage();
                CreateTaskBean b = stopEventBus.getBean();
                if (b != null) {
                    CreateTaskBean.DataBean bData = b.getData();
                    if (bData != null) {
                        msg = bData.getMsg();
                    }
                }
                ToastUtils.showToast(getActivity(), msg);
                EventBus.getDefault().postSticky(new LoanTestImportSuccessEventBus());
                loadBillList();
            } else if ("101".equals(code)) {
                showImportResult(false);
                CreateTaskBean bean = stopEventBus.getBean();
                CreateTaskBean.DataBean dataBean = bean.getData();
                String bankAbbr = dataBean.getBankCode();
                String bankName = dataBean.getBankName();
                if (!TextUtils.isEmpty(bankAbbr)) {
                    Intent intent = new Intent(getActivity(), BankLoginActivity.class);
                    intent.putExtra("Abbr", bankAbbr);
                    intent.putExtra("BankName", bankName);
                    startActivity(intent);
                }
            } else if ("119".equals(code)) {
                loadBillList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillImportAuthCodeEvent event) {

        // Forwards the event's task fields and image code to the image-code dialog.
        showAuthCodeDialog(event.taskKey, event.cardId, event.channel, event.source, event
                .verfyCode, event.dataBean);

    }

    /**
     * Shown only while not paused and while PollingVar is polling, so a late event after the
     * import ended is ignored. Closing cancels the task, fails the strip and clears polling.
     * Confirming posts the typed code for the same task.
     */
    private void showAuthCodeDialog(String taskKey, String cardId, String channel, String source,
                                    String verifyCode, CreateTaskBean.DataBean bean) {
        if (paused) {
            return;
        }
        if (!PollingVar.isPolling()) {
            return;
        }
        final BillImportAuthCodeDialog dialog = new BillImportAuthCodeDialog(getActivity());
        dialog.taskKey = taskKey;
        dialog.cardId = cardId;
        dialog.channel = channel;
        dialog.source = source;
        dialog.showCodeImage(verifyCode);
        dialog.setCloseListener(new BillImportAuthCodeDialog.CloseListener() {
            @Override
            public void onClose() {
                NetworkUtils.cancelTask(taskKey, cardId, channel, source);
                showImportResult(false);
                PollingVar.setPolling(false);
            }
        });
        dialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
            @Override
            public void onClick4(View v) {
                PollingVar.postPollVerificationCodeEvent(new PollVerificationCodeEventBus(taskKey,
                        dialog.getInputCode(), channel, cardId));
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(HeadVerificationStickyEventBus stickyEventBus) {
        if (stickyEventBus == null) {
            return;
        }
        // The sticky event is removed before its data is used, so it is not delivered again on a
        // later registration.
        CreateTaskBean bean = stickyEventBus.getBean();
        // 先解除粘性订阅
        EventBus.getDefault().removeStickyEvent(stickyEventBus);
        CreateTaskBean.DataBean arguments = bean.getData();
        final String taskKey = arguments.getTaskKey();
        final String cardId = arguments.getCardId();
        final String source = arguments.getSource();
        final String channel = arguments.getChannel();
        final String note = arguments.getNote();
        showNoteVerificationDialog(taskKey, cardId, source, channel, note);
    }

    //单条验证码
    public void showNoteVerificationDialog(final String taskKey, final String cardId, final String
            sourceh, final String channel, String note) {
        // Same preconditions as the image-code dialog: not paused and still polling. Confirming
        // posts the typed code for the task. Closing cancels the task, fails the strip and clears
        // polling.
        if (paused || !PollingVar.isPolling()) {
            return;
        }
        final DialogBankVerificationCode dialogBankVerificationCode = new
                DialogBankVerificationCode();
        Bundle args = new Bundle();
        args.putString("note", note);
        dialogBankVerificationCode.setArguments(args);
        dialogBankVerificationCode.show(((Activity) context).getFragmentManager(), TAG);
        dialogBankVerificationCode.setCallBack(new DialogBankVerificationCode
                .DialogVerificationCodeCallBack() {

            @Override
            public void onConfirm(String verificationCode) {
                PollVerificationCodeEventBus eventBus = new PollVerificationCodeEventBus(taskKey
                        , verificationCode, channel, cardId);
                PollingVar.postPollVerificationCodeEvent(eventBus);
            }

            @Override
            public void onClose() {

                NetworkUtils.cancelTask(taskKey, cardId, channel, sourceh);
                showImportResult(false);
                PollingVar.setPolling(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateBillListEventBus eventBus) {
        // Any posted UpdateBillListEventBus reloads the list; the loading guard merges it with a
        // request already in flight.
        if (eventBus != null) {
            loadBillList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(BillPayStatesStickyEventbus bus) {
        // Removing the sticky event stops a repayment popup from showing again. The repayment
        // label forces channel "999" inside loadLoanTest.
        if (bus != null) {
            EventBus.getDefault().removeStickyEvent(bus);
            loadLoanTest("repayment_success", "还款成功点击");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoanTestImportSuccessEventBus bus) { //导入账单成功
        // The import label here ends with a space, so it never matches the first-launch label that
        // loadLoanTest rewrites.
        if (bus != null) {
            EventBus.getDefault().removeStickyEvent(bus);
            loadLoanTest("import_success", "导入账单成功点击 ");
            loadBillList();
        }
    }

    /**
     * Posts the card's mail sender. Code "0" with data reloads the list and decrypts both stored
     * passwords; a decrypt failure leaves them null. If PollingVar.isRefreshing is set, the
     * details are queued in moxieInfoQueue; otherwise the flag is set and a background login
     * starts. Every other outcome, including network errors, shows the busy hint while polling or
     * else starts the foreground login.
     */
    private void loadMoxieUserInfo(final BillListBean.CardList cardList) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.freshEmailBillUrl, TAG)
                .addParams("emailAccount", cardList.getMailSender())
                .contentType(1)
                .build()
                .execute(new GenericsCallback<MoxieUserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(MoxieUserInfoBean response, int id) {
                        handleMoxieUserInfo(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (PollingVar.isPolling()) {
                            ToastUtils.showNonEmptyToast(getResources().getString(R.string.loading_bill_hint1));
                        } else {
                            ButlerMoxieSDKUtils.startLoginInForeground(getActivity(), null);
                        }
                    }

                    public void handleMoxieUserInfo(MoxieUserInfoBean response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (response != null) {
                            String code = response.getCode();
                            if ("0".equals(code)) {
                                MoxieUserInfoDataBean data = response.getData();
                                if (data != null) {
                                    loadBillList();

                                    String accountAccount = data.getEmailAccount();
                                    String accountPass = data.getEmailPass();
                                    String accountUniqueyPass = data.getEmailUniquePass();
                                    String password = null, swd = null;
                                    try {
                                        password = SecrityUtils.decryptString(accountPass);
                                        swd = SecrityUtils.decryptString(accountUniqueyPass);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (PollingVar.isRefreshing) {
                                        MoxieInfoBean moxieInfoBean = new MoxieInfoBean();
                                        moxieInfoBean.setCardId(cardList.getCardId());
                                        moxieInfoBean.setEmailSender(cardList.getMailSender());
                                        moxieInfoBean.setEmailPassword(password);
                                        moxieInfoBean.setEmailSwd(swd);
                                        moxieInfoBean.setEmailAccount(accountAccount);
                                        PollingVar.moxieInfoQueue.add(moxieInfoBean);
                                    } else {
                                        KLog.i("MoxieSDK", "魔蝎开始刷新");
                                        PollingVar.isRefreshing = true;
                                        ButlerMoxieSDKUtils.startBackgroundLogin(getActivity(), cardList.getCardId(),
                                                cardList.getMailSender(), accountAccount, password, swd, null);
                                    }

                                } else {
                                    if (PollingVar.isPolling()) {
                                        ToastUtils.showNonEmptyToast(getResources().getString(R.string.loading_bill_hint1));
                                    } else {
                                        ButlerMoxieSDKUtils.startLoginInForeground(getActivity(), null);
                                    }
                                }
                            } else {
                                if (PollingVar.isPolling()) {
                                    ToastUtils.showNonEmptyToast(getResources().getString(R.string.loading_bill_hint1));
                                } else {
                                    ButlerMoxieSDKUtils.startLoginInForeground(getActivity(), null);
                                }
                            }
                        } else {
                            if (PollingVar.isPolling()) {
                                ToastUtils.showNonEmptyToast(getResources().getString(R.string.loading_bill_hint1));
                            } else {
                                ButlerMoxieSDKUtils.startLoginInForeground(getActivity(), null);
                            }
                        }
                    }
                });
    }

    @Override
    public void showHeaderTabs(ArrayList<HomeHeaderTabConfig> homeHeaderTabConfig) {
        // The same tab config feeds the header tab and the floating toolbar tab, so the two stay
        // identical.
        try {
            headerTab.setData(homeHeaderTabConfig);
            toolbarClose.setData(homeHeaderTabConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showHomeCardConfig(HomeCardConfig config) {
        // An empty title hides the apply-card entry. The image is loaded as a GIF with Glide, and
        // any exception also hides the entry.
        try {
            if (!TextUtils.isEmpty(config.title)) {
                applyCardView.setVisibility(View.VISIBLE);
            } else {
                applyCardView.setVisibility(View.GONE);
            }
            playCardNameTv.setText(config.title);
            Glide.with(getContext()).load(config.imageUrl).asGif().into(applyGifIcon);
        } catch (Exception e) {
            e.printStackTrace();
            applyCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        applyCardView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // When the presenter reports no config, the bundled "home_header_tab" asset is parsed and
        // passed back to the presenter's onSuccess.
        HomeConfig config = GsonUtils.fromAssets(CardButlerApplication.context, HomeConfig.class, "home_header_tab");
        homeConfigPresenter.onSuccess(config.data);
    }

    @Override
    public void showLeadNews(ArrayList<LeadNews.DataBean> leaNotices) {
        // The notice bar is made visible before its data is set, and hideEmpty hides it again.
        newsLayout.setVisibility(View.VISIBLE);
        newsLayout.setData(leaNotices);
    }

    @Override
    public void hideEmpty() {
        newsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCardRights(CardRgigts rgigts) {
        // Kept for the next tap that opens a bill-detail screen.
        cardRights = rgigts;
    }
}
