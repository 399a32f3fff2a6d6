/*
 * Asks the server for the latest app version each time the service is started, and opens the
 * upgrade dialog when the reply calls for one. The request runs asynchronously. The service stops
 * itself from onAfter once the call completes and also from onError, so it does not outlive the
 * check.
 */
package com.callazo.cardbutler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.VersionUpgradeBeanV2;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;

import okhttp3.Call;
import okhttp3.Request;

public class UpgrageServer extends Service
{
	public UpgrageServer()
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		checkUpgrade();
		return super.onStartCommand(intent, flags, startId);
	}

	private void checkUpgrade()
	{

		HttpUtil
				.newGetBuilder(CardButlerApiUrls.appVersionUrl, UpgrageServer.class.getSimpleName())
				.build()
				.execute(new GenericsCallback<VersionUpgradeBeanV2>(new JsonGenericsSerializator())
				{
					@Override
					public void onBefore(Request request, int id)
					{
						super.onBefore(request, id);
					}

					@Override
					public void onError(Call call, Exception e, int id)
					{
						stopSelf();
					}

					@Override
					public void onResponse(VersionUpgradeBeanV2 response, int id)
					{
						handleResponse(response, id);
					}

					@Override
					public void onAfter(int id)
					{
						super.onAfter(id);
						// stopSelf runs here after handleResponse has had its chance to open the
						// dialog.
						stopSelf();
					}

					public void handleResponse(VersionUpgradeBeanV2 versionUpgradeBeanV2, int id)
					{
						if (versionUpgradeBeanV2 == null)
							return;

						// Only a reply code of "0" with a non-null data block and status 2 opens
						// the dialog; any other code or status, or a null body, does nothing.
						if ("0".equals(versionUpgradeBeanV2.getCode()))
						{
							VersionUpgradeBeanV2.DataBean data = versionUpgradeBeanV2.getData();
							if (data == null)
								return;
							if (2 == (data.getStatus()))
							{
								// The boolean argument is true unless type is 1: type 1 passes
								// false, while type 0 or 2 passes true.
								IntentUtils.openUpgradeDialog(getApplicationContext(), data.getRemark(), !(1 == data.getType()), data.getApkUrl(), data.getVersionCode(), data.title);
							}
						}
					}
				});
	}


}
