package com.callazo.cardbutler.ui.activity;

import android.util.Log;

import com.callazo.cardbutler.base.CustomCloseImageView;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.PicUploadBean;
import com.callazo.cardbutler.utils.ToastUtils;
import com.socks.library.KLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp calls both methods off the main thread. Both failure toasts are moved to
 * runOnUiThread.
 */
class ImageUploadCallback implements Callback {
    /**
     * activity and imageView have no constructor and must be set before the call is enqueued.
     */
    QuestionFeedbackActivity activity;
    CustomCloseImageView imageView;
    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("TAG", "error------> " + e.getMessage());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgressDialog();
                ToastUtils.showNonEmptyToast("上传失败" + e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        activity.dismissProgressDialog();
        ResponseBody responseBody = response.body();
        String s = responseBody.string();
        try {
            PicUploadBean picUploadBean = new JsonGenericsSerializator().deserialize(s, PicUploadBean.class);
            // The URL is stored both on the activity and on the thumbnail view. A missing data
            // field or a parse failure is logged and reported to the user.
            activity.imgOssPath = picUploadBean.getData().getImgUrl();
            imageView.setImgOssPath(activity.imgOssPath);
        } catch (Exception e) {
            KLog.e(e.getMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showNonEmptyToast("上传失败");
                }
            });
        }
    }
}
