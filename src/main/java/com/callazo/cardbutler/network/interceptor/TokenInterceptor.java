/*
 * Watches responses for an expired-token signal and ends the local session when it appears.
 * intercept sends the request first. If the request URI equals one of a fixed set of endpoints, it
 * returns the response untouched. Otherwise it reads a copy of the body text, and on finding
 * :40102 it calls logoutOnTokenExpired and then ButlerCommonUtils.isTokenValid. It also writes the
 * static GlobalParams.isAuthorized, which other code can read.
 */
package com.callazo.cardbutler.network.interceptor;

import cn.jpush.android.api.JPushInterface;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.ButlerCommonUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        // try the request
        Request request = chain.request();

        // The request always proceeds first, and the checks below only inspect the result. An
        // exempt URL still reaches the network and its response is returned either way.
        Response response = chain.proceed(request);

        URI uri = request.url().uri();
        // Responses from these endpoints skip body inspection, so an expired-token code in them
        // neither logs out nor changes isAuthorized.
        try {
        	//以下接口允许token过期
        	String bannerUrl_new = CardButlerApiUrls.bannerListUrl;
        	String bannerUrl = CardButlerApiUrls.bannerListUrl;
			URI bannerListURI_new = new URI(bannerUrl_new);
            URI bannerListURI_old = new URI(bannerUrl);
			URI uri1 = new URI(CardButlerApiUrls.cardListUrl);
			URI uri2 = new URI(CardButlerApiUrls.couponUserInfoUrl);
			// This is formatted with home_login, so only that popup position is exempt.
			URI uri3 = new URI(String.format(CardButlerApiUrls.popupInfoPositionUrl,
					"home_login"));

            URI oneCardCredit = new URI(CardButlerApiUrls.oneCardCreditUrl);
            URI unpaidStatistics = new URI(CardButlerApiUrls.unpaidStatisticsUrl);
            URI activityCategories = new URI(CardButlerApiUrls.activityCategoriesUrl);
            URI welfareCard = new URI(CardButlerApiUrls.hasWelfareCardUrl);
            // Matching uses whole-URI equality, query included. An extra query parameter, a
            // different position value or another path segment makes a request non-exempt.
            Boolean a = uri.equals(uri1);
            Boolean b = uri.equals(uri2);
            Boolean c = uri.equals(bannerListURI_new);
            Boolean d = uri.equals(bannerListURI_old);
            Boolean e = uri.equals(uri3);

            Boolean pp = uri.equals(unpaidStatistics);
            Boolean i = uri.equals(oneCardCredit);
            Boolean j = uri.equals(activityCategories);
            Boolean k = uri.equals(welfareCard);
			if (a
                    || b
                    || c
                    || d
                    || e
                    || pp
                    || i
                    || j
                    || k) {
                return response;
            }
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        ResponseBody responseBody = response.body();
        boolean retry = false;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Asks for the whole body to be buffered. The clone below reads a copy, so the
            // buffered bytes remain for whoever reads the body later.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset named by Content-Type, falling back to UTF-8 when none is named
                // or there is no content type.
                charset = contentType.charset(UTF8);
            }

            String string = buffer.clone().readString(charset);
            // This is a plain substring test. A body such as {"code":40102} matches, while
            // {"code": 40102} with a space after the colon does not.
            retry = string.contains(":40102");
            if (retry) {
                // Local session state is cleared before isTokenValid is told of code 40102.
                logoutOnTokenExpired();
                ButlerCommonUtils.isTokenValid("40102", "拦截器token过期", CardButlerApplication.getContext());
            }

            // Written on every checked response that has a body. It is false only on a match.
            // Exempt URLs and bodiless responses leave it unchanged.
            GlobalParams.isAuthorized = !retry;
        }

        return response;
    }

    /**
     * Ends the local session: logs out the account, deletes the push alias with sequence 1, and
     * clears push notifications, polling values and dialogs. The method is protected, so a
     * subclass can change what this cleanup does.
     */
    protected void logoutOnTokenExpired() {
        AccountManager.getInstance().logout();
        JPushInterface.deleteAlias(CardButlerApplication.context, 1);
        JPushInterface.clearAllNotifications(CardButlerApplication.context);
        PollingVar.clearAll();
        DialogManager.getInstance().clear();

    }

}
