/*
 * Lists the user's hidden cards and lets them restore one card or all of them. initData2 sets up
 * the RecyclerView and an adapter over the shared hideCards list, then loadHiddenCards fetches the
 * list. A successful restore through restoreHideCard loads the list again, so the rows match the
 * server. Both requests show the progress dialog before sending and dismiss it on response or
 * error.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.HideCardListBean;
import com.callazo.cardbutler.model.bean.ManagerHideCardBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.ManagerHideCardAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ManagerHideCardActivity extends CustomActivity {

    @BindView(R.id.manager_hide_card_list)
    RecyclerView managerHideCardList;

    private ManagerHideCardAdapter hideCardAdapter;
    /**
     * Backing list for hideCardAdapter; loadHiddenCards refills it in place, and once cards exist
     * its last element is the type 1 footer.
     */
    private List<HideCardListBean> hideCards = new ArrayList<HideCardListBean>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_hide_card;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ManagerHideCardActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.titlebar_manager_hide_card_string);
    }

    @Override
    protected void initData2() {
        managerHideCardList.setHasFixedSize(true);
        managerHideCardList.setItemAnimator(new DefaultItemAnimator());
        managerHideCardList.setLayoutManager(new WrapLinearLayoutManager(this));
        hideCardAdapter = new ManagerHideCardAdapter(hideCards);
        hideCardAdapter.setOnItemClickListener(new ManagerHideCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, HideCardListBean item) {
                // View type 0 is a card row with its own restore button. Type 1 is the footer that
                // loadHiddenCards appends, which holds the restore-all button.
                switch (holder.getItemViewType()) {
                    case 0:
                        switch (view.getId()) {
                            case R.id.manager_restore_btn:
                                MobclickAgent.onEvent(activityContext, "sz_glyckp_hf");
                                restoreHideCard("0", item.getCardId());
                                break;
                        }
                        break;
                    case 1:
                        switch (view.getId()) {
                            case R.id.restore_all_btn:
                                MobclickAgent.onEvent(activityContext, "sz_glyckp_qbhf");
                                restoreHideCard("1", "");
                                break;
                        }
                        break;
                }
            }
        });
        managerHideCardList.setAdapter(hideCardAdapter);
        // While hideCards is empty the adapter shows this view instead of rows, which is why an
        // empty result gets no footer.
        View emptyView = LayoutInflater.from(activityContext).inflate(R.layout.item_manager_hide_card_empty_view, managerHideCardList, false);
        hideCardAdapter.setEmptyView(emptyView);

        // First load; after this the list is reloaded only after a successful restore.
        loadHiddenCards();
    }

    /**
     * Type "0" restores the single card cardId, and type "1" restores all hidden cards and is sent
     * with an empty cardId; on success the list is fetched again rather than edited locally.
     */
    public void restoreHideCard(String type, @Nullable String cardId) {
        String API_URL = CardButlerApiUrls.ucdsDisplayUrl;
        Map<String, String> params = new HashMap<>(2);
        params.put("type", type);
        params.put("cardId", cardId);
        HttpUtil.newPostFormBuilder(API_URL, TAG)
                .params(params)
                .contentType(1)
                .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                handleResult(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request leaves the list as it was.
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("操作失败，请稍后重试");
            }

            public void handleResult(ButlerCommonBean response, int id) {
                dismissProgressDialog();
                // A null body counts as failure. Code "0" is success and triggers a reload, while
                // any other code shows the server's message.
                if (response == null) {
                    ToastUtils.showNonEmptyToast("操作失败，请稍后重试");
                } else if ("0".equals(response.getCode())) {
                    ToastUtils.showNonEmptyToast("恢复成功");
                    loadHiddenCards();
                } else {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                }
            }
        });
    }

    private void loadHiddenCards() {
        String API_URL = CardButlerApiUrls.ucdsHiddenUrl;
        HttpUtil.newPostFormBuilder(API_URL, TAG)
                .contentType(1)
                .build().execute(new GenericsCallback<ManagerHideCardBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ManagerHideCardBean response, int id) {
                handleResult(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Load errors are silent apart from dismissing the dialog, leaving the current
                // list shown.
                dismissProgressDialog();
            }

            public void handleResult(ManagerHideCardBean response, int id) {
                dismissProgressDialog();
                // A null body or null data leaves the list untouched and shows no message.
                if (response == null) return;
                if ("0".equals(response.getCode())) {
                    List<HideCardListBean> temp = response.getData();
                    if (temp == null) return;
                    // The footer is appended only to a non-empty list: three cards give four
                    // items, the last of type 1. An empty list clears everything so the empty view
                    // shows.
                    if (!temp.isEmpty()) {
                        // footer item holding the "restore all" button
                        HideCardListBean bean = new HideCardListBean();
                        bean.setItemType(1);
                        temp.add(bean);
                        // Cleared and refilled in place, so the list object passed to the adapter
                        // in initData2 holds the new contents.
                        hideCards.clear();
                        hideCards.addAll(temp);
                        hideCardAdapter.notifyDataSetChanged();
                    } else {
                        hideCards.clear();
                        hideCardAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code keeps the current list and shows the server's message.
                    ToastUtils.showNonEmptyToast(response.getMsg());
                }
            }
        });
    }
}
