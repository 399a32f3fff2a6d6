/*
 * Relays the outcome of an image request to the page held by webController. Both a response that
 * passes the error-code check and a transport failure become a JSON object with the message and
 * the image URL from idCardInfo, plus the status for responses. That object is passed to the
 * page's jsHandlerCamera function through a javascript: URL. Both paths stop once the controller
 * is destroyed. The constructor sets neither idCardInfo nor webController, so both must be
 * assigned before any callback fires.
 */
package com.callazo.cardbutler.web;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.model.bean.CommonBean;
import com.callazo.cardbutler.model.bean.IdCardInfos;
import com.callazo.cardbutler.utils.CommonUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class IdCardResultCallback extends GenericsCallback<CommonBean> {
    IdCardInfos idCardInfo;
    WebContorller webController;
    protected IdCardResultCallback() {
        super(null);
    }

    @Override
    public void onResponse(CommonBean response, int id) {
        showResult(response, id);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (webController.isDestroyed) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", e.getMessage());
            jsonObject.put("imageUrl", idCardInfo.getImageUrl());
            webController.webView.loadUrl("javascript:jsHandlerCamera("+jsonObject.toString()+")");
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    public void showResult(CommonBean response, int id) {
        // A null response, or one without a status, is dropped and never reaches the page.
        if (response == null || response.getStatus()==null) {
            return;
        }
        if (webController.isDestroyed) {
            return;
        }
        // The page is told only when handleErrorCode returns true for this status and message.
        if (CommonUtils.handleErrorCode(response.getStatus(), response.getMessage(), webController.activity)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", response.getMessage());
                jsonObject.put("status", response.getStatus());
                jsonObject.put("imageUrl", idCardInfo.getImageUrl());
                webController.webView.loadUrl("javascript:jsHandlerCamera("+jsonObject.toString()+")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
