/*
 * A dialog-styled screen whose text switches to a login-expired prompt when it is started with
 * type "login"; in that case its button logs out and closes the screen. The back key is captured:
 * one press shows a confirmation toast, and a second press within three seconds finishes every
 * activity on the stack.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.ActivityStack;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppDialogActivity extends CustomActivity
{

	@BindView(R.id.tv_dialog_content)
	TextView tv_dialog_content;

	@BindView(R.id.go_resrtpwd)
	TextView mGoResrtpwd;

	private long lastBackPressTime = 0;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_app_dialog;
	}

	@Override
	protected void onResumeExtra()
	{
		// Read each time onResumeExtra runs, so onClick sees the type from the current intent.
		type = this.getIntent().getStringExtra("type");
		if (type != null && ("login").equals(type))
		{
			tv_dialog_content.setText("您的账户登录信息失效，请重新登录");
			mGoResrtpwd.setText("重新登录");
		}
	}

	@SensorsDataInstrumented
	@OnClick()
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.go_resrtpwd:
				// With any other type the button does nothing but record the click.
				if ("login".equals(type))
				{
					AccountManager.getInstance().logout();
					finish();
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{ // 监控/拦截/屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			long nowMillis = System.currentTimeMillis();
			// Example: a press at time T shows the toast and records T. A press at T+2000 ms
			// finishes all activities, while one at T+4000 ms only shows the toast again. The
			// first press always shows the toast, because lastBackPressTime starts at 0.
			if (nowMillis - lastBackPressTime > 3000)
			{
				ToastUtils.showNonEmptyToast(getResources().getString(R.string.back_confirm));
				lastBackPressTime = nowMillis;
			}
			else
			{
				ActivityStack.getInstance().finishAll();
			}
			// Returning true keeps the default back handling from closing this screen.
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
