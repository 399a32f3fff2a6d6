/*
 * Lets the user borrow money to repay a credit card. It loads the user's credit and debit cards,
 * lets them pick each one from a list dialog or add a new one, checks the typed amount against two
 * limits and submits an order. onCreate reads the hint data from the intent and starts both card
 * loads with isSet=true, which selects a card without any dialog. Later taps reload with
 * isSet=false, which opens the picker dialogs instead. The chosen cards, the policy toggle and the
 * amount together decide through updateNextButton whether the next button is enabled. Cards added
 * on other screens arrive through EventBus subscribers, which are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.interc.WithdrawRule;
import com.callazo.cardbutler.m.BankCardListModel;
import com.callazo.cardbutler.m.DefaultDebitCardModel;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.CreateOrderGeneration;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.eventbus.AddDebitCardEventBus;
import com.callazo.cardbutler.model.eventbus.CompletionCreditCardEventBus;
import com.callazo.cardbutler.presenter.CreateOrderGenerationPresenter;
import com.callazo.cardbutler.presenter.RepaymentPresenter;
import com.callazo.cardbutler.ruizhi.RuizhiProduct;
import com.callazo.cardbutler.ui.dialog.DialogCreditCardList;
import com.callazo.cardbutler.ui.dialog.DialogDebitCardList;
import com.callazo.cardbutler.ui.listener.DialogCreditCardCallBack;
import com.callazo.cardbutler.ui.listener.DialogDebitCardCallBack;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.callazo.cardbutler.view.CreateOrderGenerationView;
import com.megvii.demo.api.AttestationSdkManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback for both card-list dialogs through debitCardInfo and crebitCardInfo. It
 * is also the view for CreateOrderGenerationPresenter, which reports back through
 * showCreateOrderGenerationMsg on error or goToSDK on success.
 */
public class GenerationActivity extends CustomActivity implements DialogCreditCardCallBack, DialogDebitCardCallBack, CreateOrderGenerationView {

    /**
     * Enabled only when updateNextButton finds a non-empty amount, the policy toggle selected and
     * both a credit and a debit card chosen.
     */
    @BindView(R.id.next)
    TextView next;

    /**
     * Its selected state serves as the agreement checkbox: onClick flips it and then re-evaluates
     * the next button.
     */
    @BindView(R.id.policy_select)
    View policy_select;

    @BindView(R.id.loans_limit)
    TextView loans_limit;

    @BindView(R.id.credit_card_list)
    TextView credit_card_list;
    @BindView(R.id.debitCardList)
    TextView debitCardList;

    @BindView(R.id.input_money)
    EditText input_money;
    @BindView(R.id.clear)
    View clear;

    @BindView(R.id.bank_debit_logo)
    ImageView bank_debit_logo;
    @BindView(R.id.bank_credit_logo)
    ImageView bank_credit_logo;
    @BindView(R.id.bank_limit_hint)
    TextView bank_limit_hint;

    // 信用选中的
    private CreditCardDataBean selectedCreditCard;

    // 储蓄卡选中的
    private DebitCardBean.DataBean selectedDebitCard;
    /**
     * Created in onCreate and used only by submitRepayment to create the order.
     */
    private CreateOrderGenerationPresenter presenter;
    /**
     * Read from the "generationData" extra. grantAmount is the borrowing limit shown in
     * loans_limit and checked on submit, and fullCardNumT names the credit card to preselect.
     */
    private GenerationHint.DataBean generationHint;
    /**
     * Set only by showBankLimitHint and may contain thousands separators, which submitRepayment
     * strips. While it is null, submitRepayment passes the empty and non-positive checks but
     * neither shows a limit dialog nor creates an order.
     */
    private String singleQuotaAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the card loads start so that the subscribers below can replace the
        // selection once a card is added on another screen.
        EventBus.getDefault().register(this);
        StatisticsManager.getInstance().trackPageView("借钱还卡详情页");
        // Dereferenced immediately for the limit text and again in loadCreditCards, so this extra
        // must be present.
        generationHint = (GenerationHint.DataBean) getIntent().getSerializableExtra("generationData");
        loans_limit.setText(String.format("本次最高可借￥%s还信用卡", Utils.formatMoney(generationHint.grantAmount)));
        presenter = new CreateOrderGenerationPresenter(this);

        // Both loads pass true, so the hinted or first credit card and the first debit card are
        // selected with no dialog shown.
        loadCreditCards(true);
        loadDebitCards(true);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_generation;
    }

    @Override
    protected void initData2() {
        super.initData2();
        // An optional "money" extra pre-fills the amount, and the cursor is placed at its end.
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            input_money.setText(money);
            input_money.setSelection(money.length());
        }

        input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshots the text before every edit so that onTextChanged can roll back an edit
                // that breaks the amount format.
                previousInputText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
                // Runs on every change, so clearing the field disables next again.
                updateNextButton();

                String testText = s.toString();
                // Allows at most six integer digits, optionally followed by a dot and up to two
                // decimals. For example "123456" and "12.3" pass, while "1234567" and "12.345"
                // fail.
                String regex = "^(\\d{0,6})$|^(\\d{0,6}\\.(\\d{1,2})?)$";
                if (!testText.matches(regex)) {
                    // sub is the growth caused by the rejected edit. For example, going from
                    // "12.34" to "12.345" gives sub 1 and a selection of 6-1=5, the end of the
                    // restored "12.34".
                    int sub = testText.length() - previousInputText.length();
                    // This setText fires the watcher again, but the restored text already matches
                    // the pattern, so the rollback stops after one pass.
                    input_money.setText(previousInputText);
                    input_money.setSelection(testText.length() - sub);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the field both has focus and holds text.
                clear.setVisibility(!TextUtils.isEmpty(input_money.getText().toString()) && hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    //记录用户输入
    String previousInputText = "";


    @Override
    protected void initViews() {
        // Restyles the shared title bar: white background, black back arrow that closes the
        // screen, and a text-only "明细" action that opens the detail page.
        RelativeLayout btn = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
        rl.setBackgroundColor(getResources().getColor(R.color.bg_white));

        ImageView iv = (ImageView) findViewById(R.id.titlebar_back_img);
        iv.setImageResource(R.drawable.arrow_left_black);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenerationActivity.this.finish();
            }
        });

        TextView extra_cash = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        extra_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().trackElementClick("借钱还卡详情页-明细");
                IntentUtils.openGenerationDetail(activityContext);
            }
        });
        extra_cash.setText("明细");
        extra_cash.setCompoundDrawables(null, null, null, null);
        extra_cash.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setText("借钱还信用卡");
    }

    // 金额、协议勾选、信用卡和储蓄卡都具备时才可点击下一步
    private void updateNextButton() {
        // Disabled first so that any missing condition leaves it off, and enabled only when all
        // four conditions hold.
        next.setEnabled(false);
        if (!TextUtils.isEmpty(input_money.getText().toString()) && policy_select.isSelected()
                && selectedCreditCard != null && selectedDebitCard != null) {
            next.setEnabled(true);
        }
    }

    private void showCreditCardList(ArrayList<CreditCardDataBean> datas) {
        // With no credit cards, the user goes straight to the add-card flow with toType 2 and the
        // QUICK repayment type instead of getting an empty picker.
        if (datas == null || datas.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("hintText", "提示：备用金借款成功后，将会自动还款至该信用卡。");
            bundle.putInt("toType", 2);
            bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.QUICK.getType());
            WithdrawImpl impl = new WithdrawImpl(this);
            impl.addManualCard(bundle);
        } else {
            DialogCreditCardList dialog = new DialogCreditCardList();
            Bundle bundle = new Bundle();
            // Passes the current card number so the dialog can mark the current selection.
            if (selectedCreditCard != null) {
                bundle.putString("fullCardNum", selectedCreditCard.getFullCardNum());
            }
            bundle.putInt("toType", 2);
            bundle.putString("hintText", "提示：备用金借款成功后，将会自动还款至该信用卡。");
            bundle.putString("title", "选择待还信用卡");
            bundle.putSerializable("cardBeanList", datas);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), TAG);
        }
    }

    /**
     * 加载信用卡信息
     *
     * @param isSet
     */
    private void loadCreditCards(final boolean isSet) {
        // The progress dialog is dismissed in both callbacks, so a failed load only hides it and
        // leaves the selection unchanged.
        showProgressDialog();
        (new BankCardListModel()).loadCreditCardsComplement("1", new BankCardListModel.CreditCardListCallBack() {

            @Override
            public void onSuccess(ArrayList<CreditCardDataBean> data) {
                dismissProgressDialog();
                CreditCardDataBean select = null;
                // Every card gets its state copied from getIsComplement. If several cards match
                // fullCardNumT, the last match is the one preselected.
                for (CreditCardDataBean dataBean : data) {
                    if (dataBean.getFullCardNum().equals(generationHint.fullCardNumT)) {
                        select = dataBean;
                    }
                    dataBean.setState(dataBean.getIsComplement());
                }
                // The initial load selects the hinted card or else the first one, and does nothing
                // for an empty list. A tap-triggered load hands the list to showCreditCardList.
                if (isSet) {
                    if (!data.isEmpty()) {
                        crebitCardInfo(select == null ? data.get(0) : select);
                    }
                } else {
                    showCreditCardList(data);
                }
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void debitCardInfo(DebitCardBean.DataBean debitCardBean) {
        // Besides updating the label and logo, this recomputes singleQuotaAmount through
        // showBankLimitHint, so the bank limit checked on submit always follows the chosen debit
        // card.
        this.selectedDebitCard = debitCardBean;
        debitCardList.setText(debitCardBean.debitCardBankName + "（" + debitCardBean.debitCardNum + "）");
        debitCardList.setTextColor(getResources().getColor(R.color.black_color));
        Glide.with(this).load(debitCardBean.logoUrl).into(bank_debit_logo);
        showBankLimitHint(debitCardBean);
        updateNextButton();
    }

    @Override
    public void crebitCardInfo(CreditCardDataBean creditCardDataBean) {
        // Stores the card whose id and details submitRepayment and buildRepaymentParams read
        // later.
        this.selectedCreditCard = creditCardDataBean;
        credit_card_list.setText(creditCardDataBean.getBankName() + "（" + creditCardDataBean.getCardNum() + "）");
        credit_card_list.setTextColor(getResources().getColor(R.color.black_color));
        Glide.with(this).load(creditCardDataBean.logo).into(bank_credit_logo);
        updateNextButton();
    }


    /**
     * Reads the first two quota entries of the card. When the first entry's type is 1, its amount
     * becomes singleQuotaAmount and its text is listed first; otherwise the second entry takes
     * that role and the order of the texts is swapped.
     */
    private void showBankLimitHint(DebitCardBean.DataBean bean) {
        bank_limit_hint.setVisibility(View.VISIBLE);
        List<DebitCardBean.PayBankQuotasBean> datas = bean.getPayBankQuotas();
        DebitCardBean.PayBankQuotasBean singleQuota = datas.get(0);
        DebitCardBean.PayBankQuotasBean dayQuota = datas.get(1);
        String single_text,day_text;
        if (singleQuota.getType() == 1) {
            this.singleQuotaAmount = singleQuota.getAmountQuota();
            single_text = singleQuota.getTypeName() + singleQuota.getAmountQuota();
            day_text = dayQuota.getTypeName() + dayQuota.getAmountQuota();
        } else {
            this.singleQuotaAmount = dayQuota.getAmountQuota();
            single_text = dayQuota.getTypeName() + dayQuota.getAmountQuota();
            day_text = singleQuota.getTypeName() + singleQuota.getAmountQuota();
        }
        // The hint reads "bank name: first text;second text".
        bank_limit_hint.setText(bean.debitCardBankName + ": " + single_text + ";" + day_text);
    }

    /**
     * 储蓄卡卡列表
     */
    private void showDebitCardList(List<DebitCardBean.DataBean> debitCardDataBeanList) {
        // An empty list skips the picker and starts the add-debit-card path through the
        // default-card lookup.
        if (debitCardDataBeanList == null || debitCardDataBeanList.isEmpty()) {
            loadDefaultDebitCard();
        } else {
            DialogDebitCardList dialog = new DialogDebitCardList();
            // The dialog's extra action also leads to the add-debit-card path.
            dialog.setOnClickListener2(new DialogDebitCardList.OnClickListener() {
                @Override
                public void onClick5(View view) {
                    loadDefaultDebitCard();
                }
            });
            Bundle bundle = new Bundle();
            // Passes the full number of the current card so the dialog can mark it.
            if (selectedDebitCard != null) {
                bundle.putString("debitCardNum", selectedDebitCard.debitFullCardNum);
            }
            bundle.putString("title", "选择借款储蓄卡");
            bundle.putString("hintText", "提示：备用金借款会先放款至该储蓄卡，放款成功后，系统再自动代还至信用卡。");
            dialog.setDebitCardList(debitCardDataBeanList);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), TAG);
        }
    }

    /**
     * 跳转默认储蓄卡
     */
    private void loadDefaultDebitCard() {
       // Looks up the default debit card so its number can pre-fill the add screen; on failure an
       // empty string is passed instead.
       showProgressDialog();
        new DefaultDebitCardModel().loadDefaultDebitCard(new DefaultDebitCardModel.DebitCardInfoCallBack() {


            @Override
            public void onSuccess(DebitCardBean.DataBean dataBean) {
                dismissProgressDialog();
                startAddDebitCard(dataBean.bankCardNo);
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
                startAddDebitCard("");
            }

        });
    }

    private void startAddDebitCard(String defaultCardNo) {
        Bundle bundle = new Bundle();
        // toType 0 marks the debit-card add, unlike the toType 2 used for the credit-card add in
        // showCreditCardList.
        bundle.putInt("toType", 0);
        bundle.putString("defaultCardNo", defaultCardNo);
        bundle.putString("hintText", "提示：备用金借款会先放款至该储蓄卡，放款成功后，系统再自动代还至信用卡");
        WithdrawRule impl = createWithdrawRule(true, bundle);
        impl.addDebitCard(bundle);
    }


    /**
     * Mirrors loadCreditCards. isSet selects the first returned card, and false opens
     * showDebitCardList, which handles an empty list by starting the add flow.
     */
    private void loadDebitCards(final boolean isSet) {
       showProgressDialog();
        new BankCardListModel().loadDebitCards(new BankCardListModel.DebitCardListCallBack() {

            @Override
            public void onSuccess(List<DebitCardBean.DataBean> debitCardDataBeanList) {
                dismissProgressDialog();
                if (isSet) {
                    if (!debitCardDataBeanList.isEmpty()) {
                        debitCardInfo(debitCardDataBeanList.get(0));
                    }
                } else {
                    showDebitCardList(debitCardDataBeanList);
                }
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick(value = {R.id.tv_bypsd, R.id.next, R.id.debitCardList, R.id.credit_card_list, R.id.policy_select, R.id.clear, R.id.debit_icon, R.id.credit_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.policy_select:
                // Toggles the agreement state and re-checks whether next may be enabled.
                view.setSelected(!view.isSelected());
                updateNextButton();
                break;
            case R.id.next:
                StatisticsManager.getInstance().trackElementClick("借钱还卡详情页-下一步");
                submitRepayment();
                break;
            case R.id.tv_bypsd:
                // Opens the repayment agreement page in the shared web screen.
                IntentUtils.openPublicWebWithOptions(this, "https://app.example/app/assets/agreement_repay.html", true, false);
                break;
            case R.id.credit_card_list:
                // Passing false makes the load open the picker dialog instead of auto-selecting a
                // card.
                loadCreditCards(false);
                break;
            case R.id.debitCardList:
                loadDebitCards(false);
                break;
            case R.id.credit_icon:
                DialogUtils.showSimpleCommonDialog(this, "", "备用金借款成功后，将会自动还款至该信用卡。", "", "关闭");
                break;
            case R.id.debit_icon:
                DialogUtils.showSimpleCommonDialog(this, "", "备用金借款会先放款至该储蓄卡，放款成功后，系统再自动代还至信用卡", "", "关闭");
                break;
            case R.id.clear:
                // Emptying the field also fires the text watcher, which hides the clear button.
                input_money.setText("");
                updateNextButton();
                break;
        }
    }

    // 校验金额是否超过可借额度和银行限额，通过后创建订单
    private void submitRepayment() {
        // Checks run in this order: empty input, then a non-positive amount, then the granted
        // limit, then the debit card's single-transaction limit, and only then the order.
        final String input = input_money.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }

        // 0.0 is the fallback value, so inputs such as "0" or "0.00" are rejected with a toast
        // here.
        if (0.0 >= AppUtil.parseDoubleOrDefault(input, 0.0)) {
            ToastUtils.showNonEmptyToast("金额输入错误");
        } else {
            if (singleQuotaAmount != null) {
                BigDecimal inputBigData = new BigDecimal(input);
                String amount = "0";
                // A missing grantAmount leaves the limit at "0", so any positive amount takes the
                // over-limit branch.
                if (generationHint != null && !TextUtils.isEmpty(generationHint.grantAmount)) {
                    amount = generationHint.grantAmount;
                }
                BigDecimal limitBigData = new BigDecimal(amount);
                // For example, with grantAmount "5000" an input of "6000" compares greater and
                // offers either repaying from the debit card or typing again.
                if (inputBigData.compareTo(limitBigData) > 0) {
                    StatisticsManager.getInstance()
                            .trackPageView("借钱还卡详情页-超额借款弹框");
                    DialogUtils.showCommonDialogNewNewNew(this, new BaseDialog.NeutralClickListener() {
                        @Override
                        public void onClick3(View v) {
                            StatisticsManager.getInstance()
                                    .trackElementClick("超额借款弹框-储蓄卡还款");
                            // Switches to immediate repayment of the selected credit card for the
                            // same amount, with an empty CVN2.
                            doImmediateRepayment(selectedCreditCard.getId(), input, "");
                        }
                    }, new BaseDialog.PositiveClickListener() {
                        @Override
                        public void onClick4(View v) {
                            StatisticsManager.getInstance().trackElementClick("超额借款弹框-重新输入");
                            input_money.setText("");
                        }
                    }, "储蓄卡还款", "重新输入", "输入的还款金额大于最高可借额度，请重新输入，或者使用自己的储蓄卡还款。");
                } else {
                    // Strips separators so that "5,000" parses as 5000. With that limit, an input
                    // of "5000.01" shows the bank-limit dialog and "5000" goes ahead to the order.
                    String dayTemp = singleQuotaAmount.replaceAll(",", "");
                    BigDecimal dayBigData = new BigDecimal(dayTemp);
                    if (inputBigData.compareTo(dayBigData) > 0) {
                        StatisticsManager.getInstance()
                                .trackPageView("借钱还卡详情页-超银行限额弹框");
                        DialogUtils.showCommonDialogNewNewNew(this, null,
                                new BaseDialog.PositiveClickListener() {
                                    @Override
                                    public void onClick4(View v) {
                                        input_money.setText("");
                                    }
                                }, "", "重新输入", "输入的还款金额超出储蓄卡单笔/单日限额，请重新输入。");
                    } else {
                        // The progress dialog stays up until the presenter calls
                        // showCreateOrderGenerationMsg or goToSDK, both of which dismiss it.
                        showProgressDialog();
                        HashMap<String, String> map = buildRepaymentParams(input);
                        presenter.createOrder(map);
                    }
                }
            }
        }
    }


    private HashMap<String, String> buildRepaymentParams(String input) {
        HashMap<String, String> map = new HashMap<>();

        // Each card field falls back to an empty string when no card is selected, although the
        // next button is normally enabled only once both cards exist.
        map.put("creditCardNo", selectedCreditCard != null ? selectedCreditCard.getFullCardNum() : "");
        map.put("creditBankCode", selectedCreditCard != null ? selectedCreditCard.getBankCode() : "");
        map.put("creditBankName", selectedCreditCard != null ? selectedCreditCard.getBankName() : "");

        map.put("debitCardNo", selectedDebitCard != null ? selectedDebitCard.debitFullCardNum : "");
        map.put("debitBankCode", selectedDebitCard != null ? selectedDebitCard.debitCardBankCode : "");
        map.put("debitBankName", selectedDebitCard != null ? selectedDebitCard.debitCardBankName : "");

        // The amount is sent as the raw typed string, which the input pattern limits to six
        // integer digits and two decimals.
        map.put("amount", input);
        return map;
    }

    @Override
    public void showCreateOrderGenerationMsg(String msg) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(msg);
    }

    /**
     * This is the success path of createOrder: it hands the order's JSON payload to the
     * attestation flow.
     */
    @Override
    public void goToSDK(CreateOrderGeneration.DataBean dataBean) {
        dismissProgressDialog();
        startAttestationSdk(dataBean.jsonData);
    }

    private void startAttestationSdk(String jsonData) {
        // Takes the token and the signature from the "encryptData" and "signData" extras of the
        // launching intent.
        String token = getIntent().getStringExtra("encryptData");
        RuizhiProduct.getInstance(this).startAttestation(token, "PRODUCT_ID", getIntent().getStringExtra("signData"), "1", jsonData, new AttestationSdkManager.OnStateClickLister() {
            @Override
            public void onStateChanged(String state) {
                // Only the "into" state ends this screen, returning result code 101; all other
                // states are ignored.
                if ("into".equals(state)) {
                    setResult(101);
                    GenerationActivity.this.finish();
                }
            }
        });
    }

    //**************************立即还款******************************//

    private void doImmediateRepayment(@NonNull final String cardId, final String input, final String cvn2) {
        // Loads the repayment details for the card and then opens the immediate-repayment screen
        // with the card id, amount and CVN2, or shows the error message in a toast.
        showProgressDialog();
        RepaymentPresenter presenter = new RepaymentPresenter();
        presenter.loadImmediateRepayment(cardId, new RepaymentPresenter.ImmediateRepaymentCallBack() {
            @Override
            public void onRepaymentSuccess(ImmediateRepaymentBean.DataBean result) {
                dismissProgressDialog();
                IntentUtils.openImmediateRepayment(activityContext, result, cardId, input, cvn2);
            }

            @Override
            public void onRepaymentFail(String msg) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast(msg);
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddDebitCardEventBus eventBus) {
        // Selects a debit card just added elsewhere, which also refreshes the bank limit hint.
        debitCardInfo(eventBus.getBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompletionCreditCardEventBus eventBus) {
        // Selects the credit card delivered by the completion event, updating the label, logo and
        // next button.
        crebitCardInfo(eventBus.getBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that the bus no longer delivers events to
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
