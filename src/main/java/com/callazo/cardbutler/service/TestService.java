/*
 * Shows a full-width overlay strip at the top of the screen while the service lives, with a button
 * that logs the current account out. onStartCommand adds the overlay through addWindowView only
 * when mWindowView is null. onDestroy removes it and clears the field. mWindowView is the one
 * piece of state linking the two, so this instance attaches at most one overlay at a time.
 */
package com.callazo.cardbutler.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.AccountManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TestService extends Service
{
	/**
	 * The overlay attached to the window manager, or null when none is; it is set only after
	 * addView succeeds.
	 */
	private View mWindowView;

	public TestService()
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// The static application context is used rather than the service itself, so the overlay
		// goes through the application context's window manager.
		Context context = CardButlerApplication.context;
		// Only one overlay is added; it is removed when the service is destroyed.
		if (mWindowView == null)
		{
			addWindowView(context);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		if (mWindowView != null)
		{
			WindowManager manager = (WindowManager) CardButlerApplication.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			manager.removeView(mWindowView);
			// Clearing the field lets a later start of the service add a fresh overlay.
			mWindowView = null;
		}
		super.onDestroy();
	}


	public void addWindowView(Context context)
	{
		WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		View view = createWindowView(context);
		((Button) view.findViewById(R.id.token)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				AccountManager.getInstance().logout();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		// 类型
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// This assignment replaces the one above, so the window is created with TYPE_PHONE.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;

		//点击外部不消失并且获取焦点
		//此 Window 内部的事件不会传入其他 Window
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		//透明
		params.format = PixelFormat.TRANSPARENT;

		// 窗口宽度
		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// gravity
		params.gravity = Gravity.TOP;
		// mWindowView is assigned only after addView returns, so if addView throws the field stays
		// null and the next start tries again.
		manager.addView(view, params);
		mWindowView = view;
	}
	private View createWindowView(Context context)
	{
		// Inflating with a null parent ignores the layout root's own layout params; the
		// WindowManager.LayoutParams built in addWindowView decide size and placement.
		return LayoutInflater.from(context).inflate(R.layout.window_view, null);
	}
}
