/*
 * Dialog that loads a web page into a WebView and turns two bracketed agreement titles in its
 * policy text into clickable links. Both titles are highlighted in #27ACFF, and each opens its own
 * page through IntentUtils.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.Utils;

public class SubjectivityPolicyDialog extends BaseDialog {

    public SubjectivityPolicyDialog(@NonNull Context context) {
        super(context);
        TextView textView = (TextView) findViewById(R.id.policy);
        // The two listeners match the two titles in order. The first opens the registration
        // agreement and the second opens the same privacy page that PrivacyDialog loads.
        Utils.highlightClickableTexts(textView, "《示例信用卡注册协议》", "《示例信用卡隐私保护政策》", "#27ACFF",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openPublicWeb(getContext(), "https://app.example/agreement/agreement_register.html");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openPublicWeb(getContext(), "https://app.example/agreement/privacyProtection.html");
                    }
                });
        WebView webView = (WebView) findViewById(R.id.load_content);
        webView.loadUrl("https://app.example/agreement/main_change.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dailog_subjectivity;
    }
}
