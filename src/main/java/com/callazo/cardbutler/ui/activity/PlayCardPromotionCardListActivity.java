/*
 * Lists the user's promotion cards and lets the user open, complete, add or delete them. Each time
 * the activity starts, requestPromotionCards fetches the list, and refreshPromotionCards copies it
 * into promotionCards, the list backing the adapter built in setupRecyclerView. Tapping a welfare
 * card's row opens a web detail page. The row's more button and card-type button lead to
 * DiscoveryCardActivity or the inherited credit card flow. A long press on a welfare card asks to
 * delete it, and a successful delete triggers a fresh fetch. A progress dialog covers every
 * request and is dismissed on both success and error.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.IsPromotionCardBean;
import com.callazo.cardbutler.model.bean.PromotionCardBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.PromotionCardListAdapter;
import com.callazo.cardbutler.ui.dialog.ZhihuCommentPopup;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 惠民卡卡片列表
 */
public class PlayCardPromotionCardListActivity extends CustomActivity {
    @BindView(R.id.promotion_card_list)
    RecyclerView promotionCardList;

    private PromotionCardListAdapter adapter;
    /**
     * The one list kept for the activity's lifetime and handed to the adapter; refreshes clear and
     * refill it instead of replacing it.
     */
    private List<PromotionCardBean.DataBean> promotionCards = new ArrayList<>();


    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than once reloads the list whenever the screen becomes
        // visible again, for example after returning from a card detail or delete flow.
        requestPromotionCards();
    }

    private void requestPromotionCards() {
        // Each fetch shows the progress dialog; the response path and the error path both dismiss
        // it.
        showProgressDialog();
        HttpUtil.newGetBuilder(CardButlerApiUrls.welfareCreditListUrl, TAG)
                .build()
                .execute(new GenericsCallback<PromotionCardBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(PromotionCardBean response, int id) {
                        handleBean(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request only the dialog is dismissed; the current list stays
                        // on screen and no message is shown.
                        dismissProgressDialog();
                    }

                    public void handleBean(PromotionCardBean result, int id) {
                        refreshPromotionCards(result);
                    }
                });
    }

    /**
     * Expects adapter to exist already, so setupRecyclerView must have run through initData2
     * before any response arrives.
     */
    private void refreshPromotionCards(PromotionCardBean result) {
        dismissProgressDialog();
        if (null != result) {
            // A code other than "0" counts as failure and its message goes to showNonEmptyToast; a
            // null result only dismisses the dialog.
            if (!"0".equals(result.getCode())) {
                ToastUtils.showNonEmptyToast(result.getMsg());
            } else {
                List<PromotionCardBean.DataBean> cards = result.getData();
                // A null data list on success leaves the previous cards in place rather than
                // clearing them.
                if (null != cards) {
                    promotionCards.clear();
                    promotionCards.addAll(cards);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_card_promotion_card_list;
    }

    @Override
    protected void initViews() {
        // Sets up the title bar: white background, a back area that finishes the activity, and the
        // promotion card title.
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.titlebar_promotion_card);
    }

    @Override
    protected void initData2() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        promotionCardList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on adapter content, so data
        // changes do not relayout the list view itself.
        promotionCardList.setHasFixedSize(true);
        promotionCardList.setItemAnimator(new DefaultItemAnimator());

        adapter = new PromotionCardListAdapter(promotionCards);

        promotionCardList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on rows whose isWelfare is not 1 do nothing.
                PromotionCardBean.DataBean creditCard = (PromotionCardBean.DataBean) adapter.getItem(position);
                if (creditCard.getIsWelfare() == 1) {//是惠民卡
                    String url = "";
                    // The detail URL carries the card id and the account phone as its two query
                    // values; if AccountManager throws AccountException, both values are left
                    // blank and the page is still opened.
                    try {
                        url = String.format("https://card-app.example/app/#/credit-card-rights-detail?id=%s&tk=%s", creditCard.getId(), AccountManager.getInstance().getPhone());
                    } catch (AccountException e) {
                        url = String.format("https://card-app.example/app/#/credit-card-rights-detail?id=%s&tk=%s", "", "");
                    }
                    Intent intent = new Intent(activityContext, PublicWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });

        // Child-view clicks are routed by view id; ids other than the two cases below are ignored.
        adapter.setOnItemViewClickListener(new PromotionCardListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, BaseViewHolder baseViewHolder, final PromotionCardBean.DataBean creditCard) {
                switch (view.getId()) {
                    case R.id.promotion_card_more_layout:

                        // The popup is shown with autoDismiss and back-press dismissal turned off;
                        // choosing in it opens DiscoveryCardActivity with the card's first eight
                        // digits, last four digits, full number and id, while cancel does nothing
                        // here.
                        ZhihuCommentPopup commentPopup = new ZhihuCommentPopup(activityContext);
                        commentPopup.setOnClickListener(new ZhihuCommentPopup.PopupListener() {
                            @Override
                            public void onChoose() {
                                Intent intent = new Intent(activityContext, DiscoveryCardActivity.class);
                                intent.putExtra("firstCode", creditCard.getTopEightNum());
                                intent.putExtra("lastCode", creditCard.getLastFourNum());
                                intent.putExtra("fullCardNum", creditCard.getFullCardNum());
                                intent.putExtra("cardId", creditCard.getId());
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        new XPopup.Builder(activityContext)
                                .autoDismiss(false)
                                .dismissOnBackPressed(false)
                                .asCustom(commentPopup)
                                .show();
                        break;
                    case R.id.choose_card_type_tv:
                        // A card whose isComplement equals 1 goes straight to
                        // DiscoveryCardActivity with the same four extras as the popup path.
                        if (creditCard.getIsComplement() == 1) {
                            Intent intent = new Intent(activityContext, DiscoveryCardActivity.class);
                            intent.putExtra("firstCode", creditCard.getTopEightNum());
                            intent.putExtra("lastCode", creditCard.getLastFourNum());
                            intent.putExtra("fullCardNum", creditCard.getFullCardNum());
                            intent.putExtra("cardId", creditCard.getId());
                            startActivity(intent);
                        } else {
                            // Otherwise the bank name, bank code and last four digits, plus
                            // promotion=true and toType=2, go into one Bundle that is passed both
                            // to createWithdrawRule and to addCreditCard on its result.
                            Bundle bundle = new Bundle();
                            bundle.putString("bankName", creditCard.getBankName());
                            bundle.putString("bankCode", creditCard.getBankCode());
                            bundle.putString("bankNum", creditCard.getLastFourNum());
                            bundle.putBoolean("promotion", true);
                            bundle.putInt("toType", 2);
                            createWithdrawRule(true, bundle)
                                    .addCreditCard(bundle);
                        }
                        break;
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final PromotionCardBean.DataBean creditCard = (PromotionCardBean.DataBean) adapter.getItem(position);
                // Only welfare cards offer deletion; the confirm button dismisses the dialog and
                // calls deleteCard with the card id, and cancel only dismisses.
                if (creditCard.getIsWelfare() == 1) {
                    new AlertDialog.Builder(activityContext)
                            .setTitle("删除该卡")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    deleteCard(creditCard.getId());
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                }
                            }).show();
                }
                // Returns true whether or not the delete dialog was shown, so the item click does
                // not also fire.
                return true;
            }
        });
    }

    /**
     * Posts a delete for the card whose id is formatted into deleteWelfareCardUrl; contentType is
     * set to 1 before the request is built.
     */
    private void deleteCard(long id) {
        showProgressDialog();
        HttpUtil.newPostFormBuilder(String.format(CardButlerApiUrls.deleteWelfareCardUrl, id), TAG)
                .contentType(1).build()
                .execute(new GenericsCallback<IsPromotionCardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(IsPromotionCardBean response, int id) {
                        handleDeleteResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handleDeleteResult(IsPromotionCardBean result, int id) {
                        dismissProgressDialog();
                        // Only data equal to 1 counts as deleted and triggers a reload through
                        // requestPromotionCards, which shows the progress dialog again; any other
                        // or null result changes nothing once the dialog closes.
                        if (null != result && result.getData() == 1) {//删除成功
                            requestPromotionCards();
                        }
                    }
                });
    }
}
