/*
 * Card application web page that adds a one-time retention dialog when the user leaves, plus an
 * optional floating entry. onCreate starts an async fetch of the popup content into popUpData.
 * When the global white-list flag equals 1, it also decides whether to show the float. The back
 * key and the title bar's left button both go through readIntentExtras. That method reads the
 * global hasWhiteList flag and this instance's leaveConfirmed to choose between finishing and
 * showing the dialog.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DetentionDialog;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.PopUpInfoUrl;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class ApplyCardActivity extends PublicWebActivity implements View.OnClickListener {

  /**
   * Filled by the popup request's response. It stays null until that request succeeds, and stays
   * null if it fails, because onError does nothing.
   */
  private PopUpInfoUrl.DataBean popUpData;
  /**
   * Set by the dialog's positive button. The page stays open until the next back press, which then
   * finishes it.
   */
  private boolean leaveConfirmed;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitleListeners();
    if (GlobalParams.whiteList != null && GlobalParams.whiteList.data == 1) {
      requestShareData();
    }
  }

  @Override public void onBackPressed() {
    readIntentExtras();
  }

  /**
   * Leaves the page, showing the retention dialog first if it has not been shown yet.
   */
  private void readIntentExtras() {
    if (GlobalParams.hasWhiteList) {
      finish();
    } else {
      if (leaveConfirmed) {
        finish();
      } else {
        final DetentionDialog dialog = new DetentionDialog(this);
        dialog.setData(popUpData);
        // Keeps the dialog open after a button click, so each listener decides for itself whether
        // to dismiss.
        dialog.setDismissOnClick(false);
        dialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
          @Override public void onClick4(View view) {
            dialog.dismiss();
            leaveConfirmed = true;
          }
        });
        dialog.setNeutralClickListener(new BaseDialog.NeutralClickListener() {
          @Override public void onClick3(View view) {
            // With no popup data yet, this button does nothing and the dialog stays up.
            if (popUpData != null) {
              if (AccountManager.getInstance().isLoggedIn()) {
                dialog.dismiss();
                IntentUtils.openCommonWeb(ApplyCardActivity.this, popUpData.linkUrl, true);
              } else {
                // Not logged in: the login page opens while the dialog remains showing.
                IntentUtils.openButlerLoginUrl(ApplyCardActivity.this, "办卡");
              }
            }
          }
        });
        dialog.show();
        GlobalParams.hasWhiteList = true;//挽留弹框仅出现一次
      }
    }
  }

  // Loads the content of the retention popup
  private void initTitleListeners() {
    HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.popUpInfoUrl, "retain_page"),
        TAG).build().execute(new GenericsCallback<PopUpInfoUrl>(new JsonGenericsSerializator()) {
      @Override public void onResponse(PopUpInfoUrl response, int id) {
        handlePopUpInfo(response, id);
      }

      @Override public void onError(Call call, Exception e, int id) {

      }

      public void handlePopUpInfo(PopUpInfoUrl response, int id) {
        if (response != null) {
          popUpData = response.data;
        }
      }
    });
  }

  private void requestShareData() {
    // Shows the float only for a logged-in user while the white-list flag is 1. Every other case
    // hides it.
    if (GlobalParams.whiteList != null
        && GlobalParams.whiteList.data == 1
        && AccountManager.getInstance().isLoggedIn()) {
      showApplyCardFloat();
    } else {
      hideFloatWindow();
    }
  }

  @Override protected void onFloatClick() {
    super.onFloatClick();
    // The Umeng event is recorded on every float click, whether or not the user is logged in.
    MobclickAgent.onEvent(activityContext, "gzbkfx_bk_bkhdfc");
    if (AccountManager.getInstance().isLoggedIn()) {
      IntentUtils.openPublicWeb(this, CardButlerApiUrls.applyCardActivityUrl);
    } else {
      IntentUtils.openButlerLoginUrl(this, "首页");
    }
  }

  @Override protected synchronized void onDestroy() {
    super.onDestroy();
    // Hides the float window when the page is destroyed.
    hideFloatWindow();
  }

  @Override @SensorsDataInstrumented public void onClick(View v) {
    switch (v.getId()) {
      // The title bar's back button takes the same leave path as the back key.
      case R.id.titlebar_left_layout:
        readIntentExtras();
        break;
      default:
        break;
    }
    // Reports the click to Sensors Analytics after handling it, for every view id, including ones
    // not matched above.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
