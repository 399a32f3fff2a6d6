/*
 * Shows the user-information authorization agreement in a web view and lets the user accept it
 * only after scrolling to the bottom. onCreate loads the page, registers the activity as the
 * scroll-bottom listener and disables bottomHolder; scrollBottom enables it. A click on
 * bottomHolder runs submitProtocolAuth, which posts the bankCode extra to the protocol
 * authorization endpoint behind a progress dialog. A reply with code "0" broadcasts an AuthEvent
 * carrying the "from" extra and closes the screen, while other codes show the server's message.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.AuthResponse;
import com.callazo.cardbutler.model.eventbus.AuthEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.MyWebView;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AccreditBookActivity extends CustomActivity implements View.OnClickListener, MyWebView.OnScrollBottomListener
{

	private MyWebView webView;
	private TextView            bottomHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		webView = (MyWebView) findViewById(R.id.webView);
		webView.loadUrl("https://cards.example/agreement/get_user_info.html");
		webView.setOnScrollBottomListener(this);
		bottomHolder = (TextView) findViewById(R.id.bottom_holder);
		bottomHolder.setOnClickListener(this);
		// Starts disabled, so nothing can be submitted until scrollBottom is called.
		bottomHolder.setEnabled(false);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_accredit_book;
	}

	@Override
	protected void initViews()
	{

		RelativeLayout titlebar = (RelativeLayout) this.findViewById(R.id.title_bar);
		titlebar.setBackgroundColor(getResources().getColor(R.color.bg_white));
		RelativeLayout titlebarLeftLayout = (RelativeLayout) this.findViewById(R.id.titlebar_left_layout);
		titlebarLeftLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView tvTitlebarTitle = (TextView) this.findViewById(R.id.title_bar_title_tv);
		tvTitlebarTitle.setText("用户信息采集授权书");
	}

	@Override
	public void scrollBottom()
	{
		// Never disabled again, so once the bottom is reached the button stays usable even if the
		// page is scrolled back up.
		bottomHolder.setEnabled(true);
	}

	private void submitProtocolAuth()
	{
		showProgressDialog();
		HashMap<String, String> params = new HashMap<>();
		// The bankCode extra is forwarded as-is; if the starting intent lacks it, the map holds a
		// null value.
		params.put("bankCode", getIntent().getStringExtra("bankCode"));
		((PostFormBuilder)HttpUtil
				.newPostFormBuilder(CardButlerApiUrls.protocolAuthUrl, TAG)
				.contentType(1))
				.params(params)
				.build()
				.execute(new GenericsCallback<AuthResponse>(new JsonGenericsSerializator())
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						// On failure only the dialog is closed; no message is shown and the
						// activity stays open.
						dismissProgressDialog();
					}

					@Override
					public void onResponse(AuthResponse response, int id)
					{
						handleResponse(response, id);
					}

					public void handleResponse(AuthResponse response, int id)
					{
						dismissProgressDialog();
						if (response != null)
						{
							// Only code "0" counts as success; a null response just closes the
							// dialog.
							if (("0").equals(response.code))
							{
								// "from" defaults to -1 when the starting intent has no such
								// extra, and subscribers receive it inside the AuthEvent.
								EventBus.getDefault().post(new AuthEvent(getIntent().getIntExtra("from", -1)));
								finish();
							}
							else
							{
								ToastUtils.showNonEmptyToast(response.msg);
							}
						}
					}
				});
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// bottom_holder is the only view this activity registers itself on, so it is the only
			// id handled.
			case R.id.bottom_holder:
				submitProtocolAuth();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
