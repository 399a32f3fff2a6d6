/*
 * Bottom share sheet driven by a JSON string from the "json" argument. The JSON is parsed into
 * WebShareBean only to show the optional cut amount. Tapping WeChat or Moments logs a Umeng event,
 * dismisses the sheet and passes the platform name and the raw JSON to the listener. Close calls
 * onClose only when the listener also implements ShareListener.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.google.gson.Gson;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.WebShareBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class DialogShare extends DialogBaseFragment implements View.OnClickListener {

    RelativeLayout wechatLayout;
    RelativeLayout circleLayout;
    ImageView closeImage;
    TextView killMoneyText;

    private ButlerDialogShareListener shareListener;
    private String shareJson;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Bundle arguments = getArguments();
        if (arguments != null) {
            // The raw string is kept and later forwarded unchanged, not re-serialized from the
            // parsed bean.
            shareJson =arguments.getString("json");
        }
        WebShareBean webShareBean = null;
        // Missing or empty JSON yields a blank bean, so getCutedAmouont can still be called.
        // Malformed JSON makes Gson throw.
        if (!TextUtils.isEmpty(shareJson)) {
            Gson gson = new Gson();
            webShareBean = gson.fromJson(shareJson, WebShareBean.class);
        } else {
            webShareBean = new WebShareBean();
        }

        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog_1);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share2);
        dialog.setCanceledOnTouchOutside(true);

        wechatLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_share_wecha_layout);
        circleLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_share_circle_layout);
        closeImage = (ImageView) dialog.findViewById(R.id.dialog_share_close);
        killMoneyText = (TextView) dialog.findViewById(R.id.dialog_share_kill_money_string);
        LinearLayout killLayout = (LinearLayout) dialog.findViewById(R.id.dialog_share_kill_money_layout);

        String cutedAmouont = webShareBean.getCutedAmouont();
        // Example: "5.00" shows "5.00元" with the row visible. Empty or null hides the row with
        // INVISIBLE, which keeps its space in the layout.
        if(!TextUtils.isEmpty(cutedAmouont)){
            killMoneyText.setText(cutedAmouont+"元");
            killLayout.setVisibility(View.VISIBLE);
        }else{
            killLayout.setVisibility(View.INVISIBLE);
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity and full width anchor the sheet to the screen bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.dialog_share_wecha_layout:
                // Separate Umeng event ids distinguish the friend and Moments targets.
                MobclickAgent.onEvent(context, "share_gr");
                // The sheet is dismissed before the listener runs, so the share flow starts with
                // the sheet already closing.
                dismiss();
                if(shareListener!=null){
                    // Wechat.Name and WechatMoments.Name are the JiGuang share platform
                    // identifiers the listener receives.
                    shareListener.onShare(Wechat.Name,shareJson);
                }
                break;
            case R.id.dialog_share_circle_layout:
                MobclickAgent.onEvent(context, "share_pyq");
                dismiss();
                if(shareListener!=null){
                    shareListener.onShare(WechatMoments.Name,shareJson);
                }
                break;
            case R.id.dialog_share_close:
                // The close path calls the listener before dismissing, the reverse of the order
                // used by the share buttons.
                if(shareListener!=null){
                    if(shareListener instanceof ShareListener){
                        ((ShareListener) shareListener).onClose();
                    }
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared here.
     */
    public void setShareListener(ButlerDialogShareListener listener) {
        if (listener != null) {
            shareListener = listener;
        }
    }

    /**
     * The json argument may be null when no JSON was passed in.
     */
    public interface ButlerDialogShareListener {
        void onShare(String platform,@Nullable  String json);
    }

    /**
     * A listener of this subtype also receives close taps; setShareListener accepts either type
     * and checks for it at click time.
     */
    public interface ShareListener extends ButlerDialogShareListener{
        void onClose();
    }
}
