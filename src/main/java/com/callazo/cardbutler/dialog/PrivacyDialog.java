/*
 * Dialog that shows the privacy policy page in a WebView, sized to 85% of the screen width, with a
 * header image that callers can replace.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.widget.ImageView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.SystemUtils;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends BaseDialog {
    private WebView webView;

    private ImageView topImage;


    public PrivacyDialog(@NonNull Context context) {
        super(context);

        setAnimationStyle(R.style.popyce_animstyle);

        webView = (WebView) findViewById(R.id.load_content);
        topImage = (ImageView) findViewById(R.id.top_img);

        // The width is truncated to an int. For example, a 1080 px wide screen gives 918.
        setWidth((int) (SystemUtils.getScreenWidth(getContext()) * 0.85));

        webView.loadUrl("https://app.example/agreement/privacyProtection.html");
    }

    public void setTopImage(int imgRes) {
        // Passing -1 keeps the current header image.
        if (imgRes != -1) {
            topImage.setImageResource(imgRes);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_layout;
    }
}
