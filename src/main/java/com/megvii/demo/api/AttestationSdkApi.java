/*
 * Public entry point: startAttestation starts the QbSdk X5 environment, then uses the
 * AttestationSdkManager singleton to query registration and protocol version and to upload one
 * point record. setRelease stores a release flag through CacheUtil, and setStateListener registers
 * the state callback on the same singleton.
 */
package com.megvii.demo.api;

import android.content.Context;
import android.util.Log;

import com.megvii.demo.utils.CacheUtil;
import com.tencent.smtt.sdk.QbSdk;

public class AttestationSdkApi {

	public static int initState = 0;

	public static void startAttestation(final Context context,
										String urlType, String userInfo, String svDeliverySn, String merchantOrderNo, String protocolName,
										AttestationSdkManager.OnUserClickLister listener){
		// The init callbacks only log, so the query and upload below run without waiting for X5 to
		// finish.
		QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean b) {
				Log.d("TAG"," onViewInitFinished is "+b);
			}

			@Override
			public void onCoreInitFinished() {
				Log.d("TAG"," onViewInitFinished is ");
			}
		});
		AttestationSdkManager.getInstance(context).queryProtocolVersion(context,userInfo,urlType,svDeliverySn,merchantOrderNo,protocolName,listener);

		// 手动上传一次点位
		AttestationSdkManager.getInstance(context).uploadPoint(context,userInfo);
	}

	public static void setRelease(Context context,boolean isRelease) {
		CacheUtil.putBoolean2(context, "isRelease", isRelease);
	}

	public static void setStateListener(Context context, AttestationSdkManager.OnStateClickLister stateListener) {
		AttestationSdkManager.getInstance(context).setStateListener(stateListener);
	}
}
