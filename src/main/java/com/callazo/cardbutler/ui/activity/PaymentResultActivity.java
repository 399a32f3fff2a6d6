/*
 * Shows the details of one repayment record. onCreate looks up the views, reads the record and
 * card ids from the intent and calls requestPaymentResult, which fetches the record with a
 * progress dialog shown around the request. A response with code "0" and data goes to
 * onUserInfoReceived, which fills the texts and picks each progress-step image through the small
 * state helpers. The state values 0 to 3, plus a shared branch for any other value, decide which
 * step texts, times and drawables appear.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.PaymentResultBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.DecimalUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 还款结果
 */
public class PaymentResultActivity extends CustomActivity {

	private TextView statusText;
	private TextView typeText;
	private TextView moneyText;
	private TextView addressText;
	private TextView createTimeText;
	private TextView orderText;
	private TextView startTimeText;
	private TextView bankStatesTimeText;
	private TextView successTimeText;
	private TextView successString;
	private TextView startString;
	private ImageView startLineImage;
	private ImageView bankStatesImage;
	private ImageView successImage;
	private ImageView bankStatesLineImage;
	private String recordId;
	private String cardId;
	private TextView redPacketMoneyText;
	private TextView actualAmountText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payment_result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view lookups below need the content view, so they must stay after super.onCreate.
		super.onCreate(savedInstanceState);

		RelativeLayout lLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
		lLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		TextView titleNameText = (TextView) findViewById(R.id.title_bar_title_tv);
		titleNameText.setText("还款结果");

		startLineImage = (ImageView) findViewById(R.id.payment_result_start_line);
		bankStatesImage = (ImageView) findViewById(R.id.payment_result_bank_states);
		bankStatesLineImage = (ImageView) findViewById(R.id.payment_result_bank_states_line);
		successImage = (ImageView) findViewById(R.id.payment_result_success);

		startString = (TextView) findViewById(R.id.payment_result_start_string);
		statusText = (TextView) findViewById(R.id.payment_result_status);
		typeText = (TextView) findViewById(R.id.payment_result_type);
		moneyText = (TextView) findViewById(R.id.payment_result_money);
		addressText = (TextView) findViewById(R.id.payment_result_address);
		createTimeText = (TextView) findViewById(R.id.payment_result_create_time);
		orderText = (TextView) findViewById(R.id.payment_result_order);
		startTimeText = (TextView) findViewById(R.id.payment_result_start_time);
		bankStatesTimeText = (TextView) findViewById(R.id.payment_result_bank_states_time);
		successTimeText = (TextView) findViewById(R.id.payment_result_success_time);
		successString = (TextView) findViewById(R.id.payment_result_success_string);
		redPacketMoneyText = (TextView) findViewById(R.id.payment_result_money_red_package);
		actualAmountText = (TextView) findViewById(R.id.payment_result_money_actual_amount);

		// Both extras fill the detail URL in requestPaymentResult, so they must be read before it is
		// called.
		recordId = getIntent().getStringExtra("record_id");
		cardId = getIntent().getStringExtra("card_id");
		requestPaymentResult();
	}

	private void requestPaymentResult() {
		// The argument order must match the placeholders in payPmentDetailUrl: card id first, then
		// record id.
		String reqUrl = String.format(CardButlerApiUrls.payPmentDetailUrl, cardId, recordId);
		HttpUtil.newGetBuilder(reqUrl, "PaymentResultActivity")
				.contentType(1)
				.build()
				.execute(new GenericsCallback<PaymentResultBean>(new JsonGenericsSerializator()) {
					@Override
					public void onResponse(PaymentResultBean response, int id) {
						onPaymentResultReceived(response, id);
					}

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						showProgressDialog();
					}

					@Override
					public void onAfter(int id) {
						super.onAfter(id);
						dismissProgressDialog();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
					}

					public void onPaymentResultReceived(PaymentResultBean response, int id) {
						// A null response is ignored. A non-"0" code or missing data only toasts
						// the server message, leaving every view as the layout set it.
						if (response == null) {
							return;
						}
						if (!response.getCode().equals("0")) {
							ToastUtils.showNonEmptyToast(response.getMsg());
							return;
						}

						PaymentResultBean.DataBean userInfo = response.getData();
						if (userInfo == null) {
							ToastUtils.showNonEmptyToast(response.getMsg());
							return;
						}
						onUserInfoReceived(userInfo);

					}
				});
	}

	private void onUserInfoReceived(PaymentResultBean.DataBean userInfo) {

		statusText.setText(getStatusText(userInfo.getState()));

		int channel = userInfo.getChannel();
		String typeStr = "";
		// Channel 1 shows the debit card's bank and last four digits: bank "X" with card number
		// "12345678" gives "X(5678)". Every other channel uses getChannelName. The card number
		// needs at least four characters or substring throws.
		if (channel == 1) {
			String debitBankNameStr = userInfo.getDebitBankName();
			String debitCardNoStr = userInfo.getDebitCardNo();
			String last4Num = debitCardNoStr.substring(debitCardNoStr.length() - 4, debitCardNoStr.length());
			typeStr = debitBankNameStr + "(" + last4Num + ")";
		} else {
			typeStr = getChannelName(channel);
		}
		// The cardholder name is appended directly after the source label, with no separator.
		typeText.setText(typeStr + userInfo.nameOnCard);

		String repaymentAmount = userInfo.getAmount();
		BigDecimal moneyStr = null;
		// An empty or null amount shows as 0.00. Any other value must be a valid decimal string,
		// or the BigDecimal constructor throws NumberFormatException.
		if (TextUtils.isEmpty(repaymentAmount)) {
			moneyStr = new BigDecimal("0.00");
		} else {
			moneyStr = new BigDecimal(repaymentAmount);
		}

		moneyText.setText(DecimalUtils.formatAmount(moneyStr));

		String creditCardBankNameStr = "";
		String creditCardNoStr = userInfo.getCreditCardNo();
		// The same last-four rule as the debit card applies: the credit card number needs at least
		// four characters. The result reads bank name, the last four digits in brackets, then the
		// cardholder name.
		String last4Num = creditCardNoStr.substring(creditCardNoStr.length() - 4, creditCardNoStr.length());
		creditCardBankNameStr = userInfo.getBankName() + "(" + last4Num + ")" + userInfo.nameOnCard;
		addressText.setText(creditCardBankNameStr);

		createTimeText.setText(userInfo.createTimeFormat);
		orderText.setText(userInfo.getOrderId());
		startTimeText.setText(userInfo.getCreateTimeCN());
		int state = userInfo.getState();
		//state  0付款中，1付款成功，2银行处理中，3还款成功，其他还款失败
		if (state == 0 || state == 1) {
			bankStatesTimeText.setText("");
		} else {
			bankStatesTimeText.setText(userInfo.getPaySuccessTimeCN());
		}
		successTimeText.setText(userInfo.getRepaymentSuccessTimeCN());

		String payStr = getPayStatusText(state);
		startString.setText(payStr);

		// Each step image depends on state alone. State 2 gives the xianlan start line, lan bank
		// icon, xianhui bank line and buliang success icon. State 3 gives xianlan, lan, xianlan
		// and lan. Any value outside 0 to 3 gives xianlan, lan, xianhong and shibai.
		Bitmap bmp1 = getStartLineBitmap(state);
		startLineImage.setImageBitmap(bmp1);

		Bitmap bmp2 = getBankStatesBitmap(state);
		bankStatesImage.setImageBitmap(bmp2);
		Bitmap bmp4 = getBankLineBitmap(state);
		bankStatesLineImage.setImageBitmap(bmp4);

		Bitmap bmp3 = getSuccessBitmap(state);
		successImage.setImageBitmap(bmp3);

		String stateStr = getRepaymentStatusText(state);
		successString.setText(stateStr);

		// The coupon amount must be a decimal string for BigDecimal. It is shown with a leading
		// "-" so it reads as a deduction.
		String str = "-" + DecimalUtils.formatAmount(new BigDecimal(userInfo.getCouponAmount()));
		redPacketMoneyText.setText(str);


		// getActualAmount must also be a parseable decimal string.
		String actualStr = DecimalUtils.formatAmount(new BigDecimal(userInfo.getActualAmount()));
		actualAmountText.setText(actualStr);
	}

	/**
	 * States 0 and 1 use buliang for the bank step icon; every other state uses lan. Each call
	 * decodes a new bitmap from resources.
	 */
	private Bitmap getBankStatesBitmap(int state) {
		int id;
		if (state == 0 || state == 1) {
			id = R.drawable.buliang;
		} else {
			id = R.drawable.lan;
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		return bmp;
	}

	/**
	 * Only state 0 gives the in-progress payment text. Every other state, including failure
	 * states, shows the payment step as succeeded.
	 */
	private String getPayStatusText(int state) {
		String payStr = "";
		if (state == 0) {
			payStr = "付款中";
		} else {
			payStr = "付款成功";
		}
		return payStr;
	}

	private String getRepaymentStatusText(int state) {
		String stateStr;
		if (state == 0) {
			stateStr = "还款成功";
		} else if (state == 1 || state == 2) {
			stateStr = "还款成功";
		} else if (state == 3) {
			stateStr = "还款成功";
		} else {
			stateStr = "还款失败";
		}
		return stateStr;
	}

	/**
	 * There are three outcomes: states 0 to 2 use buliang, state 3 uses lan, and any other value
	 * uses shibai.
	 */
	private Bitmap getSuccessBitmap(int state) {
		int id;
		if (state == 0 || state == 1 || state == 2) {
			id = R.drawable.buliang;
		} else if (state == 3) {
			id = R.drawable.lan;
		} else {
			id = R.drawable.shibai;
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		return bmp;
	}

	/**
	 * Channel 1 maps to the debit-card label and any other channel value to the second label.
	 */
	private String getChannelName(int channel) {
		return 1 == channel ? "储蓄卡" : "微信支付";
	}

	/**
	 * Starts from xianlan and switches to xianhui only for states 0 and 1.
	 */
	private Bitmap getStartLineBitmap(int state) {
		int id = R.drawable.xianlan;
		if (state == 0 || state == 1) {
			id = R.drawable.xianhui;
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		return bmp;
	}

	/**
	 * Uses xianhui for states 0 to 2, xianlan for 3 and xianhong for anything else. Every branch
	 * assigns, so the initial value is always replaced.
	 */
	private Bitmap getBankLineBitmap(int state) {
		int id = R.drawable.xianlan;
		if (state == 0 || state == 1 || state == 2) {
			id = R.drawable.xianhui;
		} else if (state == 3) {
			id = R.drawable.xianlan;
		} else {
			id = R.drawable.xianhong;
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		return bmp;
	}

	/**
	 * One label per known state 0 to 3; any other value, including a negative one, gets the
	 * failure label.
	 */
	private String getStatusText(int state) {
		String typeStr = "";
		if (state == 0) {
			typeStr = "付款中";
		} else if (1 == state) {
			typeStr = "付款成功";
		} else if (2 == state) {
			typeStr = "银行处理中";
		} else if (3 == state) {
			typeStr = "还款成功";
		} else {
			typeStr = "还款失败";
		}
		return typeStr;
	}

}
