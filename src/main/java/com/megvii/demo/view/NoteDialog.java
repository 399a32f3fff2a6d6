/*
 * Shows an agreement prompt inside a DialogView whose text holds two clickable titles, together
 * with an agree button and a decline button. A tapped title opens SplashAgreementActivity with its
 * URL. Agreeing dismisses the dialog and then calls the subclass's onAgree; declining dismisses it
 * and sets AttestationSdkManager.sdkEnabled to true. The link URLs come from the protocols list
 * when it has at least two entries; otherwise fixed URLs are used. Showing, dismissing, each
 * button and each link also report a tracking event through PointUtils.
 */
package com.megvii.demo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.megvii.demo.R;
import com.megvii.demo.activity.SplashAgreementActivity;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.bean.VerssionAndCheckBean;
import com.megvii.demo.utils.PointUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class NoteDialog implements View.OnClickListener {

    private TextView notAgreeButton, finishButton, agreementText;
    private DialogView dialogView;
    private Context context;
    /**
     * Entry 0 supplies the service-terms link and entry 1 the privacy link, each taken from the
     * first item of that entry's data, so each used entry needs at least one data item.
     */
    private final List<VerssionAndCheckBean.ProtocolBean> protocols;

    public NoteDialog(Context context, List<VerssionAndCheckBean.ProtocolBean> protocol) {

        this.context = context;
        this.protocols = protocol;

        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_note, null);
        Log.d("TAG", "NoteDialog=========init=====mProtocol====" + protocols);
        finishButton = (TextView) view.findViewById(R.id.finish);
        notAgreeButton = (TextView) view.findViewById(R.id.not_agree);
        agreementText = (TextView) view.findViewById(R.id.web);

        notAgreeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        dialogView = new DialogView(context, view);
        dialogView.setGravity2(Gravity.CENTER);
        // These settings change the DialogView defaults: the back key can cancel, an outside touch
        // still cannot, and the background is dimmed.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setCancelable(true);
        dialogView.setDimBehind(true);

        // Two or more protocols are needed because indexes 0 and 1 are both read; null, empty or
        // single-entry lists fall back to the fixed URLs.
        if (protocols != null && protocols.size() > 1) {

            // The span offsets below count back from the end of this 63-character text, so they
            // must be recomputed if the wording changes.
            SpannableString spanableInfo = new SpannableString("在使用服务之前，您需要同意并接受《服务条款》和《隐私政策》。我们将尽全力保护您的个人信息及合法权益，为您提供优质的产品和服务。");

            ForegroundColorSpan colorChange = new ForegroundColorSpan(Color.parseColor("#fe5c74"));

            MyClickableSpan clickable = new MyClickableSpan(protocols.get(1).getData().get(0).getUrl());

            // 63-40 = 23 to 63-35 = 28 covers 《隐私政策, so the privacy link is attached here using
            // protocol entry 1.
            spanableInfo.setSpan(clickable, spanableInfo.length() - 40, spanableInfo.length()-35,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设定文字颜色
            spanableInfo.setSpan(colorChange, spanableInfo.length() - 40, spanableInfo.length()-35,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorChange2 = new ForegroundColorSpan(Color.parseColor("#fe5c74"));
            MyClickableSpan clickable2 = new MyClickableSpan(protocols.get(0).getData().get(0).getUrl());
            // 63-47 = 16 to 63-42 = 21 covers 《服务条款, so the service-terms link is attached here
            // using protocol entry 0.
            spanableInfo.setSpan(clickable2, spanableInfo.length() - 47, spanableInfo.length()-42,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(colorChange2, spanableInfo.length() - 47, spanableInfo.length() - 42,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //增加点击事件
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spanableInfo);
        } else {
            SpannableString spanableInfo = new SpannableString("在使用服务之前，您需要同意并接受《服务条款》和《隐私政策》。我们将尽全力保护您的个人信息及合法权益，为您提供优质的产品和服务。");

            ForegroundColorSpan colorChange = new ForegroundColorSpan(Color.parseColor("#fe5c74"));

            // The messageFour URL goes on the privacy span, which MyClickableSpan.onClick relies
            // on to report privacy_tips.
            MyClickableSpan clickable = new MyClickableSpan("https://m.agreements.example/messageFour");

            spanableInfo.setSpan(clickable, spanableInfo.length() - 40, spanableInfo.length() - 35,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设定文字颜色
            spanableInfo.setSpan(colorChange, spanableInfo.length() - 40, spanableInfo.length() - 35,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            MyClickableSpan clickable2 = new MyClickableSpan("https://m.agreements.example/messageTwo");
            spanableInfo.setSpan(clickable2, spanableInfo.length() - 47, spanableInfo.length() - 42,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorChange2 = new ForegroundColorSpan(Color.parseColor("#fe5c74"));
            spanableInfo.setSpan(colorChange2, spanableInfo.length() - 47, spanableInfo.length() - 42,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //增加点击事件
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spanableInfo);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The dialog is dismissed, which reports out_tips, before onAgree runs, so onAgree works
        // with the dialog already closed.
        if (id == R.id.finish) {
            PointUtils.reportFrontEvent(context, "tips", "next_tips", "B");
            dismiss();
            onAgree();
        } else if (id == R.id.not_agree) {
            PointUtils.reportFrontEvent(context, "tips", "cancel", "B");
            dismiss();
            // Declining never calls onAgree; its only other effect is setting the shared
            // sdkEnabled flag.
            AttestationSdkManager.sdkEnabled = true;
        }
        // This runs after either branch, so the click tracking helper sees every click, including
        // clicks on other views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onAgree();

    /**
     * into_tips is reported even if the dialog is already visible, because DialogView.show returns
     * without error in that case.
     */
    public void show() {
        if (dialogView != null) {
            PointUtils.reportFrontEvent(context, "tips", "into_tips", "WIN");
            dialogView.show();
        }
    }

    /**
     * out_tips is reported on every call, whether or not the dialog was showing.
     */
    public void dismiss() {
        if (dialogView != null) {
            dialogView.dismiss();
            PointUtils.reportFrontEvent(context, "tips", "out_tips", "WIN");
        }
    }

    /**
     * An inner class rather than a static one, so each span can reach the dialog's context and
     * startActivity.
     */
    class MyClickableSpan extends ClickableSpan {
        private String url;

        public MyClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link color is not applied; the color comes only
            // from the ForegroundColorSpan set over the same range.
            ds.setUnderlineText(false);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View widget) {

            Log.d("TAG", "+++++++++" + url);
            // Only URLs containing messageFour count as privacy clicks; any other URL, including
            // protocol URLs without that text, is reported as service_tips.
            if (url.contains("messageFour")) {
                PointUtils.reportFrontEvent(context, "tips", "privacy_tips", "WIN");
            } else {
                PointUtils.reportFrontEvent(context, "tips", "service_tips", "WIN");
            }
            Bundle b = new Bundle();
            // SplashAgreementActivity receives the URL under the extra key "linkUrl".
            b.putString("linkUrl", url);

            startActivity(SplashAgreementActivity.class, b);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);

        }

    }

    /**
     * The intent is started from the dialog's own context, with the bundle's entries copied in as
     * extras.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
