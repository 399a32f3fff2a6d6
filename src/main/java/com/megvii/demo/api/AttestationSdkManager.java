/*
 * Lazily created singleton that initialises PayegisDidSdk once with the application context and
 * forwards protocol queries and point uploads to utility classes. It also holds one state
 * listener, which dispatchState notifies; the listener is dropped after an "out" state, so callers
 * must register it again for a new session.
 */
package com.megvii.demo.api;

import android.content.Context;
import android.util.Log;

import com.megvii.demo.utils.PointUpdataUtils;
import com.megvii.demo.utils.QueryRegActivateAndProtocolVersionUtil;
import com.payegis.caesar.sdk.PayegisDidSdk;

public class AttestationSdkManager {
	private static volatile AttestationSdkManager instance = null;
	public static Context appContext;

	//sdk是否启动
	public static volatile boolean sdkEnabled = true;

	private OnStateClickLister stateListener;
	public void setStateListener(OnStateClickLister listener) {
		this.stateListener = listener;
	}

	private AttestationSdkManager(Context context) {
		appContext = context;

		PayegisDidSdk.getInstance().init(appContext, "YOUR_APP_ID", "YOUR_APP_SECRET");
		Log.d("TAG","AttestationSdkManager===currentTimeMillis==TIME=="+System.currentTimeMillis());
	}

	public static AttestationSdkManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AttestationSdkManager.class) {
				if (instance == null) {
					// Only the first caller's context is used, converted to the application
					// context so no Activity is retained; later contexts are ignored. The volatile
					// field lets other threads see the fully built instance after the unlocked
					// check.
					instance = new AttestationSdkManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public void queryProtocolVersion(Context context, String userInfo, String urlType, String svDeliverySn, String merchantOrderNo, String protocolName, OnUserClickLister listener) {
		QueryRegActivateAndProtocolVersionUtil.queryRegAndProtocolVersion(context,userInfo,urlType,svDeliverySn,merchantOrderNo,protocolName,listener);
	}

	/**
	 * 手动上传一次点位
	 */
	public void uploadPoint(Context context, String userInfo) {
		PointUpdataUtils.fetchTempIdAndReport(context,"0",true, userInfo);
	}

	/**
	 * 实时监听 SDK的状态
	 *
	 * @param isIn  SDK 状态，"out" 表示 SDK 退出
	 */
	public void dispatchState(String isIn) {
		if (stateListener != null) {
			stateListener.onStateChanged(isIn);
		}
		// Clearing after the call means "out" reaches a registered listener at most once.
		if (isIn.equals("out")) {  //只能使用一次
			stateListener = null;
		}
	}

	public interface OnUserClickLister {
		void onUserClick(String result);
	}

	public interface OnStateClickLister {
		void onStateChanged(String isIn);
	}
}
