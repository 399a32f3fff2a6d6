/*
 * Shows the unpaid orders returned by the server as a pull-to-refresh list. A header states how
 * long an unpaid order stays valid. initData2 builds the adapter over the unpaidOrders list and
 * adds an empty view and the header. onStart and each pull-down then call loadPayedOrders, whose
 * callback replaces the list contents in place and notifies the adapter. Tapping a row opens
 * PayedOrderInfoActivity with that order's ids, and both the title-bar back area and the system
 * back key lead to MainActivity.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.PayedOrderBean;
import com.callazo.cardbutler.model.bean.UnpaidOrderBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.PayedOrderAdapter;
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

public class PayedOrderListActivity extends CustomActivity {

	@BindView(R.id.root_layout)
	LinearLayout rootLayout;

	@BindView(R.id.payed_list)
	RecyclerView payedList;

	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;

	private PayedOrderAdapter payedAdapter;

	/**
	 * The adapter is built over this exact list instance, so updates must change its contents with
	 * clear and addAll rather than assign a new list, or the adapter would keep showing the old
	 * rows.
	 */
	private List<UnpaidOrderBean> unpaidOrders = new ArrayList<>();
	/**
	 * Assigned only in initData2, which must have run before a response reaches
	 * onPayedOrdersReceived, since that callback writes the validity text here.
	 */
	private TextView payedTimeText;
	private int effectiveDuration;   // 有效时间,单位分钟

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payed_order_list;
	}

	@Override
	protected void initViews() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_bar);
		layout.setBackgroundColor(getResources().getColor(R.color.bg_white));

		RelativeLayout lLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
		lLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				hideKeyboard();

				// Logs an analytics event for the back tap, then leaves through backToMain.
				MobclickAgent.onEvent(PayedOrderListActivity.this, "tygn_fanhui");
				backToMain();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		TextView titleNameText = (TextView) findViewById(R.id.title_bar_title_tv);
		titleNameText.setText(R.string.titlebar_payed_list);
	}

	private void hideKeyboard() {
		UiUtils.hideSoftInput(rootLayout);
	}

	// 返回主页
	private void backToMain() {
		// Leaving this way opens MainActivity with newTabIndex and firstPageIndex both 0 and
		// finishes this screen, instead of simply returning to the previous activity.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("newTabIndex", 0);
		intent.putExtra("firstPageIndex", 0);
		startActivity(intent);
		finish();
	}

	@Override
	protected void initData2() {
		//列表
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		payedList.setLayoutManager(layoutManager);
		// Row changes never resize the RecyclerView itself, so it can skip a full relayout when
		// the adapter is notified.
		payedList.setHasFixedSize(true);
		//设置item动画
		payedList.setItemAnimator(new DefaultItemAnimator());
		payedAdapter = new PayedOrderAdapter(unpaidOrders);
		// Paging is off both here and in the refresh layout below, because the request carries no
		// page parameter and each response replaces the whole list.
		payedAdapter.setEnableLoadMore(false);
		payedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				MobclickAgent.onEvent(activityContext, "dzfdd_dzflb");

				// The adapter was built over UnpaidOrderBean items, so the cast matches. The three
				// ids are the extras PayedOrderInfoActivity receives.
				UnpaidOrderBean orderBean = (UnpaidOrderBean) adapter.getItem(position);
				Intent intent = new Intent(activityContext, PayedOrderInfoActivity.class);
				intent.putExtra("orderId", orderBean.getOrderId());
				intent.putExtra("id", orderBean.getId());
				intent.putExtra("cardId", orderBean.getCardId());
				startActivity(intent);
			}
		});
		payedList.setAdapter(payedAdapter);

		// 空view
		View emptyView = LayoutInflater.from(this).inflate(R.layout.item_payed_list_empty_view, payedList, false);
		payedAdapter.setEmptyView(emptyView);

		// 列表头部view
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_payed_list_header_view, payedList, false);
		payedTimeText = (TextView) headerView.findViewById(R.id.payed_time_tv);
		payedAdapter.setHeaderView(headerView);

		refreshLayout.setEnableLoadMore(false);
		// A pull-down reloads the list without the progress dialog; the refresh indicator is ended
		// by the callback in loadPayedOrders.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				loadPayedOrders();
			}
		});
	}

	/**
	 * Fetches the unpaid orders. The success and error paths both dismiss the progress dialog and
	 * call refreshLayout.finishRefresh(), so either trigger ends the same way whatever the result.
	 */
	private void loadPayedOrders() {
		HttpUtil.newGetBuilder(CardButlerApiUrls.unpaidOrderListUrl, TAG)
				.build()
				.execute(new GenericsCallback<PayedOrderBean>(new JsonGenericsSerializator()) {
					@Override
					public void onResponse(PayedOrderBean response, int id) {
						onPayedOrdersReceived(response, id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
						refreshLayout.finishRefresh();
					}

					public void onPayedOrdersReceived(PayedOrderBean response, int id) {
						dismissProgressDialog();
						refreshLayout.finishRefresh();
						// A null response ends here without a message, leaving the current rows
						// and header unchanged.
						if (response == null) {
							return;
						}
						// Any code other than "0" is treated as a failure: its message is toasted
						// and the list is left as it was.
						if (!"0".equals(response.getCode())) {
							ToastUtils.showNonEmptyToast(response.getMsg());
							return;
						}
						PayedOrderBean.DataBean dataBean = response.getData();
						if (dataBean == null) {
							ToastUtils.showNonEmptyToast(response.getMsg());
							return;
						}

						// Example: an effectiveDuration of 30 yields "待支付订单有效期30分钟，30分钟后自动取消订单",
						// with the same number filling both %s slots.
						effectiveDuration = dataBean.getEffectiveDuration();
						String timeText = String.format("待支付订单有效期%s分钟，%s分钟后自动取消订单", effectiveDuration, effectiveDuration);
						payedTimeText.setText(timeText);
						List<UnpaidOrderBean> unpaidOrderList = dataBean.getUnpaidOrder();
						// A null list keeps the previous rows, while an empty list clears them.
						if (unpaidOrderList != null) {
							unpaidOrders.clear();
							unpaidOrders.addAll(unpaidOrderList);
							payedAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then backToMain starts MainActivity with both tab
		// extras at 0 and finishes this screen.
		super.onBackPressed();
		backToMain();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only this path shows the progress dialog, while pull-to-refresh relies on the refresh
		// header. onStart runs every time the activity comes back to the foreground, so returning
		// from the order detail screen reloads the list.
		showProgressDialog();
		loadPayedOrders();
	}
}
