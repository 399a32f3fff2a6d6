/*
 * Card package screen that switches between a credit card list and a debit card list. The list is
 * shown as two fragments in one container. initData2 creates both fragments and opens the credit
 * tab. Taps on the two tab headers go through onClick to showCreditCardTab or showDebitCardTab,
 * which record selectedTab, swap the visible fragment through showFragment and restyle the
 * headers. The add icon in the title bar reads selectedTab to decide whether to start the debit
 * card or the credit card add flow. Its work is handed to createWithdrawRule with a Bundle of
 * parameters.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.ui.fragment.CreditCardListFragment;
import com.callazo.cardbutler.ui.fragment.DebitCardListFragment;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DebitCardListActivity extends CustomActivity {

    @BindView(R.id.credit_card_title_tv)
    TextView creditCardTitleTv;
    @BindView(R.id.credit_card_title_indicator)
    ImageView creditCardTitleIndicator;
    @BindView(R.id.credit_card_layout)
    LinearLayout creditCardLayout;
    @BindView(R.id.debit_card_title_tv)
    TextView debitCardTitleTv;
    @BindView(R.id.debit_card_title_indicator)
    ImageView debitCardTitleIndicator;
    @BindView(R.id.debit_card_layout)
    LinearLayout debitCardLayout;

    /**
     * Index 0 holds the credit card list and index 1 the debit card list, matching selectedTab.
     * initFragments adds them in that order.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 means the credit tab and 1 means the debit tab; the tab methods set it, and only the add
     * icon's branch in onClick reads it.
     */
    private int selectedTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debit_card_list;
    }

    @Override
    protected void initViews() {
        // The shared title bar is not part of this activity's bindings, so it is looked up and
        // styled here by id.
        RelativeLayout mRlTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mRlTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout mRlTitleBarLeft = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView mIvTitleBarLeft = (ImageView) findViewById(R.id.titlebar_back_img);
        mIvTitleBarLeft.setImageResource(R.drawable.arrow_left_black);
        // The back area logs an analytics event and then finishes the activity; the SensorsData
        // call reports the click after finish() has been requested.
        mRlTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(DebitCardListActivity.this, "tygn_fanhui");
                DebitCardListActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView mTvTitleBarTitle = (TextView) findViewById(R.id.title_bar_title_tv);
        mTvTitleBarTitle.setTextSize(18);
        mTvTitleBarTitle.setTextColor(getResources().getColor(R.color.font_black_gray));
        mTvTitleBarTitle.setText(R.string.title_card_package_string);


        // The add icon is made visible here, and its taps are handled by onClick through the
        // generated binding.
        ImageView mIvTitleContentAdd = (ImageView) findViewById(R.id.title_content_add_img);
        mIvTitleContentAdd.setImageResource(R.drawable.title_bar_add_icon);
        mIvTitleContentAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData2() {
       // The fragments must exist before any tab switch, because showFragment indexes the
       // fragments list directly.
       initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initFragments() {
        // Both fragments are created by class name with no arguments, and neither is attached
        // until showFragment adds it.
        CreditCardListFragment creditCardListFragment = (CreditCardListFragment) CreditCardListFragment.instantiate(DebitCardListActivity.this, CreditCardListFragment.class.getName(), null);
        DebitCardListFragment debitCardListFragment = (DebitCardListFragment) DebitCardListFragment.instantiate(DebitCardListActivity.this, DebitCardListFragment.class.getName(), null);

        fragments.add(creditCardListFragment);
        fragments.add(debitCardListFragment);
        // The credit tab opens first, which adds fragment 0 to the container on this initial call.
        showCreditCardTab();
    }

    private void showCreditCardTab() {
        selectedTab = 0;
        showFragment(0);
        creditCardTitleTv.setTextColor(getResources().getColor(R.color.font_black_gray));
        debitCardTitleTv.setTextColor(getResources().getColor(R.color.font_light_gray));
        creditCardTitleTv.getPaint().setFakeBoldText(true);
        debitCardTitleTv.getPaint().setFakeBoldText(false);
        creditCardTitleIndicator.setVisibility(View.VISIBLE);
        debitCardTitleIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps every fragment attached and toggles visibility instead of replacing, so each list
     * keeps its state across tab switches. Example: on the first switch to index 1, fragment 0 is
     * added and gets hidden, and fragment 1 is not yet added, so it is added; switching back to 0
     * hides 1 and shows 0 without re-adding it.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // take every other added fragment off screen
        for (int i = 0, length = fragments.size(); i < length; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // bring back the selected fragment, or add it on first use
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, but a
        // transaction committed then may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.credit_card_layout, R.id.debit_card_layout, R.id.title_content_add_img})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // All three bound views share this handler, so the branch is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.credit_card_layout:
                MobclickAgent.onEvent(activityContext, "mine_wdkb_xyk");
                showCreditCardTab();
                break;
            case R.id.debit_card_layout:
                MobclickAgent.onEvent(activityContext, "mine_wdkb_cuk");
                showDebitCardTab();
                break;
            case R.id.title_content_add_img:
                // Taps that Utils.isDoubleClick reports as repeats are ignored, so the add flow
                // does not start twice.
                if (!Utils.isDoubleClick()) {
                    // On the debit tab, toType 0 goes to addDebitCard; on the credit tab, toType 1
                    // and the CARD_PACKAGE repayment type go to addManualCard.
                    if (selectedTab == 1) {
                        MobclickAgent.onEvent(DebitCardListActivity.this, "mine_wdkb_cuk_tj");
                        Bundle param = new Bundle();
                        param.putInt("toType", 0);
                        createWithdrawRule(true, param).addDebitCard(param);
                    } else {
                        MobclickAgent.onEvent(DebitCardListActivity.this, "mine_wdkb_xyk_tj");
                        Bundle param = new Bundle();
                        param.putInt("toType", 1);
                        param.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.CARD_PACKAGE.getType());
                        createWithdrawRule(true, param).addManualCard(param);
                    }
                }
                break;
            default:
                break;
        }
        // The click is reported for every id, including add taps skipped as double clicks.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirror of showCreditCardTab with the two tabs' styles swapped and index 1 shown.
     */
    private void showDebitCardTab() {
        selectedTab = 1;
        showFragment(1);
        debitCardTitleTv.setTextColor(getResources().getColor(R.color.font_black_gray));
        creditCardTitleTv.setTextColor(getResources().getColor(R.color.font_light_gray));
        debitCardTitleTv.getPaint().setFakeBoldText(true);
        creditCardTitleTv.getPaint().setFakeBoldText(false);
        debitCardTitleIndicator.setVisibility(View.VISIBLE);
        creditCardTitleIndicator.setVisibility(View.INVISIBLE);
    }
}
