/*
 * Sends a form POST that reports a notice as read. markNoticeRead puts its argument into a
 * one-entry parameter map and builds a callback on JsonGenericsSerializator. HttpUtil's POST
 * builder then runs the call with that callback.
 */
package com.callazo.cardbutler.network;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.UpdateUserUnReadNotice;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppNetUtils {

	public static void markNoticeRead(final String time) {

		Map<String, String> map = new HashMap<String, String>();
		// The caller's time argument is sent as the noticeId parameter.
		map.put("noticeId", time);

		String url = CardButlerApiUrls.launchScreenUrl;
		JsonGenericsSerializator jsonSerializator = new JsonGenericsSerializator();
		GenericsCallback<UpdateUserUnReadNotice> callback = new GenericsCallback<UpdateUserUnReadNotice>(
				jsonSerializator) {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(UpdateUserUnReadNotice response, int id) {
				handleNotice(response, id);
			}

			public void handleNotice(UpdateUserUnReadNotice response, int id) {

			}

		};
		// The request goes to launchScreenUrl under the tag updateUserUnReadNotice. A parsed
		// UpdateUserUnReadNotice is passed on to handleNotice.
		HttpUtil.newPostFormBuilder(url, "updateUserUnReadNotice")
				.params(map).contentType(1)
				.build().execute(callback);
	}
}
