/*
 * Screen for importing card bills, offered by bank or by email. initViews sets up the title bar,
 * and onClick branches on which import layout was tapped. The email path starts
 * ButlerMoxieSDKUtils and reacts to its result code. Every completed import path, including a
 * result 137 returned through onActivityResult, ends in goToMainPage. That opens the first tab of
 * MainActivity and closes this screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.ButlerMoxieSDKUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 导入账单
 */
public class ImportBillActivity extends CustomActivity {
    public static final String TAG = ImportBillActivity.class.getName();
    @BindView(R.id.import_bill_bank_add_layout)
    RelativeLayout import_bill_bank_add_layout;
    @BindView(R.id.import_bill_email_add_layout)
    RelativeLayout import_bill_email_add_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        ((RelativeLayout) findViewById(R.id.titlebar_left_layout)).setOnClickListener(new View.OnClickListener() {
            // The back arrow records an analytics event before finishing, so each back tap through
            // the title bar is counted.
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(ImportBillActivity.this, "tygn_fanhui");
                finish();
            }
        });
        TextView title_bar_title_tv = (TextView) findViewById(R.id.title_bar_title_tv);
        // The title text is fixed at 18 with colour #333333, set in code rather than taken from
        // the layout.
        title_bar_title_tv.setText("导入账单");
        title_bar_title_tv.setTextSize(18);
        title_bar_title_tv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Left empty, so this screen loads no data of its own.
     */
    @Override
    protected void initData2() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_bill;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 137 combined with RESULT_OK leads to the main page. Any other result
        // leaves this screen open.
        if (requestCode == 137 && resultCode == RESULT_OK) {
            goToMainPage();
        }
    }

    @OnClick({R.id.import_bill_bank_add_layout, R.id.import_bill_email_add_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.import_bill_bank_add_layout:
                startBankImport();
                break;

            case R.id.import_bill_email_add_layout:
                MobclickAgent.onEvent(this, "add_credit_card_yxdr");
                // The listener receives the import result asynchronously. Each result code from -4
                // through 2 goes to goToMainPage, while any other code matches no case and keeps
                // the user here.
                ButlerMoxieSDKUtils.startLoginInForeground(this, new ButlerMoxieSDKUtils.MoxieResultListener() {
                    @Override
                    public void onResult(int resultCode, String msg) {
                        switch (resultCode) {
                            case -4:
                                goToMainPage();
                                break;
                            case -3:
                                goToMainPage();
                                break;
                            case -2:
                                goToMainPage();
                                break;
                            case -1:
                                goToMainPage();
                                break;
                            case 0:
                                goToMainPage();
                                break;
                            case 1:
                                // The log notes that collection succeeded and that the final task
                                // state arrives later from the server. The screen still leaves
                                // right away.
                                Log.d(TAG, "任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                                goToMainPage();
                                break;
                            case 2:
                                goToMainPage();
                                break;
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Passes tab index 0 to MainActivity, then finishes this activity so that back does not return
     * to the import screen.
     */
    private void goToMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("newTabIndex", 0);
        startActivity(intent);
        finish();
    }

    private void startBankImport() {
        Bundle extraBundle = new Bundle();
        // Sends toType 3 and from 1 in one bundle. The same bundle goes both to createWithdrawRule
        // and to bankImport.
        extraBundle.putInt("toType", 3);
        extraBundle.putInt("from", 1);
        createWithdrawRule(true, extraBundle).bankImport(extraBundle);
    }
}
