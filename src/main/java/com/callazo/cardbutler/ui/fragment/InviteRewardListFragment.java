/*
 * Shows a paged list of invited friends and their rewards, with a header showing the unfinished
 * reward total. initData builds the RecyclerView and adapter, then loadRewardList fetches one page
 * at a time and appends it to friendList, which backs the adapter. pageIndex is shared by every
 * request callback: it is advanced when a request starts and stepped back on failure. A refresh
 * event or a completed reminder restarts from page 1. Row clicks send a one-time reminder, open a
 * friend's task details, or fetch share data and post it to WeChat.
 */
package com.callazo.cardbutler.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.EarnAltogetherFriendVOsBean;
import com.callazo.cardbutler.model.bean.NotificationShareBean;
import com.callazo.cardbutler.model.bean.RewardNewBean;
import com.callazo.cardbutler.model.bean.RewardRecentNewBean;
import com.callazo.cardbutler.model.eventbus.RefreshRewardListEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.FriendTaskInfoActivity;
import com.callazo.cardbutler.ui.adapter.RewardFriendsAdapter;
import com.callazo.cardbutler.ui.dialog.DialogDing;
import com.callazo.cardbutler.ui.dialog.DialogDoubleButtonCommon;
import com.callazo.cardbutler.utils.BitMapUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 奖励列表
 */
public class InviteRewardListFragment extends CustomFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned by InviteRewardListFragment_ViewBinding from R.id.reward_list before initData runs.
     */
    @BindView(R.id.reward_list)
    RecyclerView rewardList;
    // 头布局里显示的未完成奖励金额
    TextView currentMoneyText;
    /**
     * Vertical layout manager created in setupRecyclerView.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created in setupRecyclerView; the load callbacks use it, so it must exist before any request
     * returns.
     */
    private RewardFriendsAdapter adapter;
    /**
     * Page number for the next request. It starts at 1, each request's onBefore moves it one page
     * ahead, and failures move it back, never below 1.
     */
    private int pageIndex = 1;
    /**
     * The list handed to the adapter; code here changes it in place and then calls
     * notifyDataSetChanged so the rows follow.
     */
    private List<EarnAltogetherFriendVOsBean> friendList = new ArrayList<>();
    /**
     * Grouped whole numbers with no decimals: 12345 formats as "12,345" (separator per default
     * locale) and 0 as "0".
     */
    private DecimalFormat moneyFormat = new DecimalFormat(",##0");


    /**
     * Called by the adapter when the user scrolls to the end, to fetch the page that pageIndex
     * points at.
     */
    @Override
    public void onLoadMoreRequested() {
        loadRewardList();
    }

    /**
     * Fetches the page in pageIndex and appends its rows. On a null body, a non-"0" code, null
     * data or a null friend list, it marks load-more failed and steps pageIndex back so the same
     * page is asked for again.
     */
    private void loadRewardList() {
        // The URL is built before onBefore runs, so it uses the current pageIndex. For example,
        // the first load asks for page 1 and leaves pageIndex at 2.
        String rewardListUrl = String.format(CardButlerApiUrls.earnRewardListUrl, pageIndex);
        HttpUtil.newGetBuilder(rewardListUrl, tag).build().execute(new GenericsCallback<RewardNewBean>(
                new JsonGenericsSerializator()) {
            @Override
            public void onResponse(RewardNewBean response, int id) {
                handleRewardResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                // Moves the counter ahead as the request starts, so the next scroll asks for the
                // following page.
                ++pageIndex;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure: hides the initial progress dialog and rolls back the advance.
                // For example, if a request for page 2 fails, pageIndex goes from 3 back to 2.
                dismissProgressDialog();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            private void handleRewardResponse(RewardNewBean rewardBean, int id) {
                dismissProgressDialog();

                if (rewardBean == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }

                // Only code "0" counts as success; any other code shows the server message.
                if (!"0".equals(rewardBean.getCode())) {
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }

                RewardRecentNewBean data = rewardBean.getData();
                if (data == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    return;
                }
                // The total is read before the friend list is checked, so the header updates even
                // when the list part then fails.
                int unfinishedTotalAmount = data.getUnfinishedTotalAmount();
                String money = moneyFormat.format(unfinishedTotalAmount);
                currentMoneyText.setText(money + "元");

                List<EarnAltogetherFriendVOsBean> earnAltogetherFriendVOs = data.getEarnAltogetherFriendVOs();
                if (earnAltogetherFriendVOs == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    return;
                }

                // An empty page means there is nothing more, so load-more is ended rather than
                // failed and pageIndex is left advanced.
                if (earnAltogetherFriendVOs.isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }

                // Appends, so earlier pages stay on screen.
                friendList.addAll(earnAltogetherFriendVOs);
                adapter.notifyDataSetChanged();

                adapter.loadMoreComplete();
                // Turns load-more off when the rows do not fill the screen, so a short first page
                // does not trigger another request at once.
                adapter.disableLoadMoreIfNotFullPage();
            }
        });
    }

    /**
     * Any posted RefreshRewardListEvent restarts the list: pageIndex goes back to 1, rows are
     * cleared and shown as cleared, then page 1 is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRewardListEventBus event) {
        if (event != null) {
            pageIndex = 1;
            friendList.clear();
            adapter.notifyDataSetChanged();
            loadRewardList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering twice when the view is created again; unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Layout that holds R.id.reward_list.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_reward_list_layout;
    }

    /**
     * Order matters: the RecyclerView, adapter and header text view must be set up before
     * loadRewardList, because its callback writes to them.
     */
    @Override
    protected void initData() {
        setupRecyclerView();
        showProgressDialog();
        loadRewardList();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rewardList.setLayoutManager(layoutManager);
        // Fixed size: item changes do not resize the RecyclerView itself.
        rewardList.setHasFixedSize(true);
        rewardList.setItemAnimator(new DefaultItemAnimator());

        adapter = new RewardFriendsAdapter(friendList);
        rewardList.setAdapter(adapter);
        // 空布局
        View emptyView = LayoutInflater.from(context).inflate(R.layout.reward_list_empty_layout,
                rewardList, false);
        // Shown by the adapter when friendList has no rows.
        adapter.setEmptyView(emptyView);
        // 头布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_reward_list_layout,
                rewardList, false);
        // The header is a separate view that holds the total text.
        adapter.setHeaderView(headerView);

        // The response handlers write the formatted total here, so this must be assigned before
        // the first response arrives.
        currentMoneyText = (TextView) headerView.findViewById(R.id.reward_current_money_tv);

        // Links scrolling on rewardList to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rewardList);

        // One handler for the row's buttons, told apart by the clicked view's id. Its name
        // suggests rapid repeat clicks are filtered out.
        adapter.setOnItemClickListener(new RewardFriendsAdapter.OnNoFastItemClickListener() {
            @Override
            public void onNoFastItemClick(View v, BaseViewHolder holder, EarnAltogetherFriendVOsBean friend) {
                switch (v.getId()) {
                    // 点叮一下
                    case R.id.ding_btn:
                        // A reminder can be sent only while isDing is not 1. Rows already marked 1
                        // ignore the click.
                        if (friend.getIsDing() != 1) {
                            MobclickAgent.onEvent(context, "jllb_dingyixia");
                            Bundle bundle = new Bundle();
                            bundle.putString("content", "为了不打扰到好友，你只有一次提醒ta的机会，要现在提醒吗？");
                            bundle.putString("leftButton", "我再想想");
                            bundle.putString("rightButton", "确定发送");
                            DialogDing dialog = new DialogDing();
                            dialog.setArguments(bundle);
                            dialog.show(getActivity().getFragmentManager(), "DialogDoubleButtonCommon");
                            dialog.setDialogClickListener(new DialogDoubleButtonCommon.DialogClickListener() {
                                @Override
                                public void leftAction() {
                                    MobclickAgent.onEvent(context, "jllb_dingyixia_qx");
                                }

                                @Override
                                public void rightAction() {
                                    MobclickAgent.onEvent(context, "jllb_dingyixia_qd");
                                    // Only the confirm button sends the reminder, posting the
                                    // friend's user id as a form parameter.
                                    HttpUtil.newPostFormBuilder(CardButlerApiUrls.earnTogetherDingUrl, "")
                                            .addParams("userId", friend.getFriendUserId())
                                            .contentType(1)
                                            .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                                        @Override
                                        public void onResponse(ButlerCommonBean response, int id) {
                                            handleToggleResponse(response, id);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        public void handleToggleResponse(ButlerCommonBean bean, int id) {
                                            // The toast shows only on code "0", but the list is
                                            // reloaded whatever the result, so the row's isDing
                                            // state comes from the server.
                                            if (bean != null && "0".equals(bean.getCode())) {
                                                ToastUtils.showNonEmptyToast("提醒成功");
                                            }
                                            reloadRewardList();
                                        }
                                    });
                                }
                            });
                        }
                        break;

                    // 点任务item(好友)
                    case R.id.item_reward_task_tv:
                        // Opens the friend's task details, passing the friend's user id as the
                        // "userId" extra.
                        MobclickAgent.onEvent(context, "jllb_rwwcxq");
                        Intent intent = new Intent(context, FriendTaskInfoActivity.class);
                        intent.putExtra("userId", friend.getFriendUserId());
                        startActivity(intent);
                        break;

                    // 点提醒按钮
                    case R.id.notification_btn:
                        // Fetches share content from the server, then shares it.
                        MobclickAgent.onEvent(context, "jllb_tixing");
                        shareNotification();
                        break;
                }
            }
        });
    }

    /**
     * Gets the share title, text, link and logo URL, and shares to WeChat only when the code is
     * "0" and data is present; otherwise nothing happens.
     */
    private void shareNotification() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.togetherShareUrl, tag)
                .build()
                .execute(new GenericsCallback<NotificationShareBean>(
                        new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(NotificationShareBean response, int id) {
                        handleShareResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    private void handleShareResponse(NotificationShareBean shareBean, int id) {
                        if (shareBean != null && shareBean.getCode().equals("0")) {
                            NotificationShareBean.DataBean bean = shareBean.getData();
                            if (bean != null) {
                                String url = bean.getUrl();
                                String title = bean.getTitle();
                                String content = bean.getContent();
                                String logo = bean.getLogo();
                                // Argument order is url, logo, title, content, matching
                                // shareToWechat's parameters.
                                shareToWechat(url, logo, title, content);
                            }
                        }
                    }
                });
    }

    /**
     * Reloads from page 1 and replaces the rows instead of appending. Called after a reminder is
     * sent.
     */
    private void reloadRewardList() {
        // Reset before the URL is built, so page 1 is requested; onBefore then moves pageIndex to
        // 2 so a later scroll asks for page 2.
        pageIndex = 1;
        String rewardListUrl = String.format(CardButlerApiUrls.earnRewardListUrl, pageIndex);
        HttpUtil.newGetBuilder(rewardListUrl, tag).build().execute(new GenericsCallback<RewardNewBean>(
                new JsonGenericsSerializator()) {
            @Override
            public void onResponse(RewardNewBean response, int id) {
                handleRewardResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                ++pageIndex;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                adapter.loadMoreFail();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            // Same checks and rollbacks as in loadRewardList; only the handling of a non-empty
            // page differs.
            private void handleRewardResponse(RewardNewBean rewardBean, int id) {
                dismissProgressDialog();

                if (rewardBean == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }

                if (!"0".equals(rewardBean.getCode())) {
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }

                RewardRecentNewBean data = rewardBean.getData();
                if (data == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    return;
                }
                int unfinishedTotalAmount = data.getUnfinishedTotalAmount();
                String money = moneyFormat.format(unfinishedTotalAmount);
                currentMoneyText.setText(money + "元");

                List<EarnAltogetherFriendVOsBean> earnAltogetherFriendVOs = data.getEarnAltogetherFriendVOs();
                if (earnAltogetherFriendVOs == null) {
                    adapter.loadMoreFail();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtils.showNonEmptyToast(rewardBean.getMsg());
                    return;
                }

                // An empty first page ends load-more and returns, leaving friendList as it was.
                if (earnAltogetherFriendVOs.isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }

                // Clearing before adding replaces all shown rows with page 1.
                friendList.clear();
                friendList.addAll(earnAltogetherFriendVOs);
                adapter.notifyDataSetChanged();

                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage();
            }
        });
    }

    /**
     * Builds the share parameters from the server values and shares to the WeChat platform without
     * a result callback.
     */
    private void shareToWechat(final String url, final String logo,
                               final String title, final String content) {
        final ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setShareType(3);
        sp.setUrl(url);
        sp.setImageUrl(logo);
        // Passes the logo both as a URL and as bitmap data obtained through BitMapUtil.
        sp.setImageData(BitMapUtil.getInstance().getBitmap(logo));
        JShareInterface.share(Wechat.Name, sp, null);
    }

    /**
     * Balances the registration in onCreateView, so no events reach the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
