/*
 * Debit card entry screen: its name, ID number, card number and phone EditTexts and the next
 * Button are filled through DebitCardInfoActivity_ViewBinding, and onResumeExtra sets up the top
 * bar with the title "储蓄卡还款".
 */
package com.callazo.cardbutler.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.CommonUtils;

public class DebitCardInfoActivity extends CustomActivity {


  @BindView(R.id.card_person_name)
  EditText card_person_name;

  @BindView(R.id.card_person_id)
  EditText card_person_id;

  @BindView(R.id.card_bank_no)
  EditText card_bank_no;

  @BindView(R.id.card_bank_phone)
  EditText card_bank_phone;
  @BindView(R.id.card_next)
  Button card_next;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_debit_card;
  }


  @Override
  protected void onResumeExtra() {
    CommonUtils.setupTopBar(this, true, null, "", null, true, false, true,
        0,"储蓄卡还款","", null, false,0);

  }



}
