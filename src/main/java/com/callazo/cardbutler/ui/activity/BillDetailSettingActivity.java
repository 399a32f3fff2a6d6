/*
 * Shows a card's bill settings: a delete-or-hide row and, depending on the detailType extra, a
 * reminder-date row. Deleting goes through DialogDeleteCard, built from this activity's own intent
 * extras, and its onDeleteCard callback sets RESULT_OK with no data and closes the screen. The
 * date row opens SettingCreditCardActivity with request code 120, and an OK result from there is
 * passed back unchanged to this screen's caller before it finishes. As a result, the caller
 * receives RESULT_OK with null data after a delete or hide, and the returned settings intent after
 * a date change.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.ui.dialog.DialogDeleteCard;
import com.callazo.cardbutler.ui.listener.DialogDeleteCreditCardCallback;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class BillDetailSettingActivity extends CustomActivity {
    @BindView(R.id.delete_debit_card_tv)
    TextView deleteDebitCardTv;
    @BindView(R.id.setting_manual_date_tv)
    TextView settingManualDateTv;
    @BindView(R.id.first_devider_line)
    ImageView firstDeviderLineImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail_setting;
    }

    /**
     * This sets a white title-bar background, makes the back area close the screen and takes the
     * title from a string resource.
     */
    @Override
    protected void initViews() {
        RelativeLayout titleBarRl = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarRl.setBackgroundColor(getResources().getColor(R.color.bg_white));

        RelativeLayout backRl = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BillDetailSettingActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText(R.string.titlebar_bill_detail_setting_string);


    }

    /**
     * detailType defaults to 1 when absent. Example: 2 shows the manual date row and its divider,
     * 1 hides both, and any other value keeps the visibility the layout declares.
     */
    @Override
    protected void initData2() {
        int detailType = getIntent().getIntExtra("detailType", 1);
        if (detailType == 2) {
            settingManualDateTv.setVisibility(View.VISIBLE);
            firstDeviderLineImg.setVisibility(View.VISIBLE);
        } else if (detailType == 1) {
            settingManualDateTv.setVisibility(View.GONE);
            firstDeviderLineImg.setVisibility(View.GONE);
        }
    }

    /**
     * The result of request 120 is forwarded only when it is RESULT_OK, and data is passed on as
     * is, even when null. Any other result keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (120 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick({R.id.delete_debit_card_tv, R.id.setting_manual_date_tv})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_debit_card_tv:
                // A repeat click, as reported by Utils.isDoubleClick(), skips the dialog and the
                // analytics event but is still tracked at the end.
                if (Utils.isDoubleClick())
                    break;
                MobclickAgent.onEvent(BillDetailSettingActivity.this, "bill_detail_gd_scxyk");
                //删除
                final DialogDeleteCard dialogDeleteCredit = new DialogDeleteCard();
                // The dialog gets bankName, bankNum and cardId copied from this activity's intent.
                // A missing extra is stored as null.
                Bundle bundle = new Bundle();
                bundle.putString("bankName", getIntent().getStringExtra("bankName"));
                bundle.putString("bankNum", getIntent().getStringExtra("bankNum"));
                bundle.putString("cardId", getIntent().getStringExtra("cardId"));
                dialogDeleteCredit.setArguments(bundle);
                dialogDeleteCredit.setCallback(new DialogDeleteCreditCardCallback() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDeleteCard(int type) {
                        ToastUtils.showNonEmptyToast(type == 0 ? "卡片隐藏成功" : "卡片删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                // The dialog is shown through the platform FragmentManager, with this activity's
                // TAG as its fragment tag.
                dialogDeleteCredit.show(getFragmentManager(), TAG);
                break;
            case R.id.setting_manual_date_tv:
                if (Utils.isDoubleClick())
                    break;
                MobclickAgent.onEvent(BillDetailSettingActivity.this, "bill_detail_gd_hktxsz");
                // Only cardNumber is forwarded, and the reply comes back through onActivityResult
                // with request code 120.
                Intent intent = new Intent(this, SettingCreditCardActivity.class);
                intent.putExtra("cardNumber", getIntent().getStringExtra("cardNumber"));
                startActivityForResult(intent, 120);
                overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
