/*
 * Offers three ways to add a card: bank import, mailbox import and manual entry, each started from
 * onClick. Bank import and manual entry go through the inherited createWithdrawRule with a bundle
 * whose toType value selects the path. Mailbox import hands off to ButlerMoxieSDKUtils; on its
 * result this screen usually jumps to the main page and records statistics built from the returned
 * message. initViews sets up the title bar's back control and title, and a RESULT_OK return under
 * request code 137 also leads to the main page.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.utils.ButlerMoxieSDKUtils;
import com.callazo.cardbutler.utils.JSONUtils;
import com.moxie.client.manager.MoxieCallBackData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ImportBillManualActivity extends CustomActivity {

    /**
     * This field and the next are filled by ImportBillManualActivity_ViewBinding, which also
     * routes their clicks to onClick.
     */
    @BindView(R.id.import_bill_bank_add_layout)
    LinearLayout import_bill_bank_add_layout;
    @BindView(R.id.import_bill_manual_add_layout)
    RelativeLayout import_bill_manual_add_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_bill_manual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logs the back event before finishing the screen.
                MobclickAgent.onEvent(ImportBillManualActivity.this, "tygn_fanhui");
                ImportBillManualActivity.this.finish();
                // Still runs after finish(), because finish only schedules closing and does not
                // leave the method.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title_bar_title_tv = (TextView) findViewById(R.id.title_bar_title_tv);
        title_bar_title_tv.setText("添加");
        title_bar_title_tv.setTextSize(18);
        title_bar_title_tv.setTextColor(Color.parseColor("#333333"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 137 with RESULT_OK moves to the main page; other results are ignored.
        if (requestCode == 137 && resultCode == RESULT_OK) {
            goToMainPage();
        }
    }

    @OnClick({R.id.import_bill_bank_add_layout, R.id.import_bill_email_add_layout, R.id.import_bill_manual_add_layout})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.import_bill_bank_add_layout://银行导账  接入银行
                startBankImport();
                break;


            case R.id.import_bill_email_add_layout://接入邮箱
                MobclickAgent.onEvent(ImportBillManualActivity.this, "add_credit_card_yxdr");
                // The listener receives an int result and a JSON message. Every listed result from
                // -4 to 2 calls goToMainPage first. Each branch then parses the message into
                // MoxieCallBackData and feeds its task id, task type and account into two
                // statistics calls, each with a reason label.
                ButlerMoxieSDKUtils.startLoginInForeground(ImportBillManualActivity.this, new ButlerMoxieSDKUtils.MoxieResultListener() {
                    @Override
                    public void onResult(int result, String message) {
                        switch (result) {
                            case -4:
                                goToMainPage();
                                // Navigation happens before the try, so a failed parse skips only
                                // the statistics; the exception is printed and swallowed.
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill("首页", bean.getTaskId(),
                                            bean.getTaskType(), bean.getAccount(), false, "用户输入错误");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1"
                                                    , bean.getAccount(), "", "", bean.getTaskId()
                                                    , "1", "用户输入错误"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case -3:
                                goToMainPage();
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill(
                                            "首页", bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "邮箱服务错误");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "邮箱服务错误"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Records the same reason label as -3.
                            case -2:
                                goToMainPage();
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill(
                                            "首页", bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "邮箱服务错误");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "邮箱服务错误"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case -1:
                                goToMainPage();
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill(
                                            "首页", bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "用户未导入");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "用户未导入"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 0:
                                goToMainPage();
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill(
                                            "首页", bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "导入失败");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "导入失败"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Of the listed results, only result 1 posts
                            // LoanTestImportSuccessEventBus and passes true with status "0"; the
                            // failure branches pass false with status "1". Because the event is
                            // posted sticky, subscribers that register later still receive it.
                            case 1:
                                goToMainPage();
                                EventBus.getDefault().postSticky(new LoanTestImportSuccessEventBus());
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill("首页",
                                            bean.getTaskId(), bean.getTaskType(), bean.getAccount(), true, "");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "0", ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                goToMainPage();
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill("首页",
                                            bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "导入失败");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "导入失败"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Unlisted results do not navigate. This screen stays open and only a
                            // failure with the reason label is recorded.
                            default:
                                try {
                                    MoxieCallBackData bean = JSONUtils.fromJson2(message, MoxieCallBackData.class);
                                    StatisticsManager.getInstance().trackImportMailboxBill("首页",
                                            bean.getTaskId(), bean.getTaskType(), bean.getAccount(), false, "导入失败");
                                    StatisticsManager.getInstance().sendEventMap(
                                            StatisticsManager.getInstance().buildImportBillEventMap(
                                                    "1", bean.getAccount(), "", "", bean.getTaskId(), "1", "导入失败"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.import_bill_manual_add_layout://手动添加
                MobclickAgent.onEvent(ImportBillManualActivity.this, "add_credit_card_sdtjxyk");
                Bundle bundle = new Bundle();
                // toType 1 selects manual entry, while bank import in startBankImport uses 3. The
                // same bundle goes both to createWithdrawRule and to the call made on its result.
                bundle.putInt("toType", 1);
                createWithdrawRule(true,bundle).addManualCard(bundle);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses toType 3 and reaches the bank import through the same createWithdrawRule(true, bundle)
     * call that manual entry uses.
     */
    private void startBankImport() {

        Bundle bundle = new Bundle();
        bundle.putInt("toType", 3);
        createWithdrawRule(true,bundle).bankImport(bundle);

    }

    /**
     * Opens MainActivity with newTabIndex and firstPageIndex both set to 0, then finishes this
     * activity so Back does not return here.
     */
    private void goToMainPage() {
        Intent intent = new Intent(ImportBillManualActivity.this, MainActivity.class);
        intent.putExtra("newTabIndex", 0);
        intent.putExtra("firstPageIndex", 0);
        startActivity(intent);
        finish();
    }
}
