/*
 * Shows a bottom sheet of credit cards for the user to pick from. The cards come from the
 * arguments' cardBeanList when one is given, otherwise from the repay-cards endpoint. Either way
 * they are copied into the shared cards list that the adapter was built over, and onStart repeats
 * this each time the dialog starts. Tapping a card in state 1 hands it to the host context through
 * DialogCreditCardCallBack and closes the dialog, while a card in state 2 starts an add-card flow.
 * The instance stays registered on EventBus from onCreate to onDestroy, so a
 * CompletionCreditCardEventBus event can also deliver a card and close the dialog.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CreditCardBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.DialogCreditCardBean;
import com.callazo.cardbutler.model.eventbus.CompletionCreditCardEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.DialogCrediaCardListAdapter;
import com.callazo.cardbutler.ui.listener.DialogCreditCardCallBack;
import com.callazo.cardbutler.ui.listener.OnNoFastClickListener;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogCreditCardList extends DialogBaseFragment implements View.OnClickListener{

    /**
     * Also passed as the request tag when the card list is loaded from the server.
     */
    public static final String TAG = DialogCreditCardList.class.getSimpleName();
    private DialogCrediaCardListAdapter cardListAdapter;
    /**
     * Read from the arguments and handed to the adapter together with the cards.
     */
    private String fullCardNum;
    /**
     * Caller-supplied cards; when this is null, onStart fetches the list from the server instead.
     */
    private ArrayList<CreditCardDataBean> cardBeanList;

    /**
     * The adapter is constructed over this list, so the code refills it in place (clear, then
     * addAll) and then notifies the adapter, rather than assigning a new list.
     */
    private List<CreditCardDataBean> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy, so completion events are
        // received for the fragment's whole lifetime.
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is dereferenced without a null check, so the dialog must be created with an
        // arguments Bundle.
        final Bundle arguments = getArguments();

        fullCardNum = arguments.getString("fullCardNum");
        // A value of -1 means no toType was given; any other value makes the add-card bundles
        // below carry toType 2.
        final int toType = arguments.getInt("toType", -1);
        final String hintText = arguments.getString("hintText");
        // The cast is unchecked: the caller must store an ArrayList of CreditCardDataBean under
        // this key, or leave it absent so onStart loads the list from the server.
        cardBeanList  = (ArrayList<CreditCardDataBean>) arguments.getSerializable("cardBeanList");

        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog_1);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 拿到dialog 得到当前Activity的Window ==>Window 是个抽象类 实现类PhoneWindow
        //去掉Dialog默认的标题
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_credit_card_list);

        // Unlike the repayment dialog, tapping outside this sheet closes it.
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        //得到dialog界面属性并设置
        WindowManager.LayoutParams lp = window.getAttributes();

        // Anchors the window to the bottom edge at full screen width, which makes it a bottom
        // sheet.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度

        window.setAttributes(lp);

        RecyclerView cardListView = (RecyclerView) mDialog.findViewById(R.id.dialog_replay_list);

        mDialog.findViewById(R.id.dialog_bill_pay_close_layout).setOnClickListener(this);
        //设置Recyclerview的布局管理器
        cardListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置固定大小
        cardListView.setHasFixedSize(true);
        cardListView.setItemAnimator(new DefaultItemAnimator());

        // The cards list is still empty at this point; onStart fills it and notifies the adapter.
        cardListAdapter = new DialogCrediaCardListAdapter(cards,fullCardNum);

        // The adapter shows this view while cards has no entries; its footer button opens the
        // manual add-card flow.
        final View emptyCardLayout = LayoutInflater.from(context).inflate(R.layout.dialog_credit_card_empty_layout, cardListView, false);
        emptyCardLayout.findViewById(R.id.dialog_debit_card_footer_layout).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                MobclickAgent.onEvent(context, "ljhk_xzxyk_tjxyk");
                Bundle bundle = new Bundle();
                bundle.putString("hintText", hintText);
                // For example, toType 5 or 0 puts toType 2 in the bundle, while an absent toType
                // leaves the key out.
                if (toType != -1){
                    bundle.putInt("toType", 2);
                }
                bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.QUICK.getType());
                WithdrawImpl withdrawImpl = new WithdrawImpl(getActivity());
                withdrawImpl.addManualCard(bundle);
            }
        });
        // When a server reply has no data or no creditCard list, cards is cleared, so this empty
        // view appears.
        cardListAdapter.setEmptyView(emptyCardLayout);

        // The footer sits below the cards and opens the same add-card flow as the empty view.
        View cardFooterView = LayoutInflater.from(context).inflate(R.layout.dialog_credit_card_footer_layout, cardListView, false);
        TextView creditHint = (TextView) cardFooterView.findViewById(R.id.credit_hint);
        // The hint text is shown only when it is non-empty; otherwise the footer keeps its
        // layout's default visibility.
        if (!TextUtils.isEmpty(hintText)) {
            creditHint.setText(hintText);
            creditHint.setVisibility(View.VISIBLE);
        }
        cardListAdapter.setFooterView(cardFooterView);
        cardFooterView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                MobclickAgent.onEvent(context, "ljhk_xzxyk_tjxyk");
                Bundle bundle = new Bundle();
                // This reads the same arguments key that was captured as hintText above, so both
                // listeners send the same text.
                bundle.putString("hintText", arguments.getString("hintText"));
                if (toType != -1){
                    bundle.putInt("toType", 2);
                }
                bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.QUICK.getType());
                WithdrawImpl withdrawImpl = new WithdrawImpl(getActivity());
                withdrawImpl.addManualCard(bundle);
            }
        });
        cardListView.setAdapter(cardListAdapter);
        cardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // State 1 selects the card and state 2 opens the add-credit-card flow; any other
                // state ignores the tap.
                CreditCardDataBean item = (CreditCardDataBean) adapter.getItem(position);
                int state = item.getState();
                if (state == 1) {
                    // The card is sent before dismissing, so the host receives it while the dialog
                    // is still attached.
                    sendCardInfo(item);
                    dismiss();
                } else if (state == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bankName",item.getBankName());
                    bundle.putString("bankCode",item.getBankCode());
                    bundle.putString("bankNum",item.getCardNum());
                    // The tapped card's bank name, code and number prefill the flow, with
                    // promotion set and toType fixed at 2 whatever the dialog's own toType was.
                    bundle.putBoolean("promotion",true);
                    bundle.putInt("toType", 2);
                    com.callazo.cardbutler.interc.WithdrawRule withdrawRule = createWithdrawRule(true, bundle);
                    withdrawRule.addCreditCard(bundle);
                }
            }
        });

        TextView title = (TextView) mDialog.findViewById(R.id.title);

        // The title from the arguments replaces the layout's title only when it is non-empty.
        if(!TextUtils.isEmpty(arguments.getString("title"))){
            title.setText(arguments.getString("title"));
        }

        return mDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog, so getDialog returns the dialog built there.
        Window window=getDialog().getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.windowAnimations= R.style.AnimationDialogFragmentBillPay;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so a supplied list is recopied each time, and without one
        // the list is fetched again each time.
        if(cardBeanList!=null){
            cards.clear();
            cards.addAll(cardBeanList);
            cardListAdapter.notifyDataSetChanged();
        }else{
            loadCreditCards();
        }
    }

    /**
     * 获取查询信用卡的列表
     */
    private void loadCreditCards() {
        // GET request whose progress dialog is shown in onBefore and hidden in onAfter.
        HttpUtil.newGetBuilder(CardButlerApiUrls.repayCardsUrl, TAG)
                .build()
                .execute(new GenericsCallback<DialogCreditCardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(DialogCreditCardBean response, int id) {
                        handleCreditCards(response,id);
                    }


                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure hides the progress dialog, shows a toast and leaves
                        // the current list unchanged.
                        dismissProgressDialog();
                        ToastUtils.showToast(context,"网络异常，请检查网络后重试");
                    }

                    public void handleCreditCards(DialogCreditCardBean response, int id){
                        if (response != null) {
                            // Code "0" means success; any other code only shows the server message
                            // and keeps the old list, and a null response changes nothing.
                            if (! "0".equals(response.getCode())) {
                                ToastUtils.showToast(context,response.getMsg());
                            } else {
                                CreditCardBean.DataBean data = response.getData();
                                // A success reply with no data, or data whose creditCard is null,
                                // empties the list, so the empty view shows.
                                if (null == data) {
                                    cards.clear();
                                } else {
                                    List<CreditCardDataBean> creditCard = data.getCreditCard();
                                    if (null == creditCard) {
                                        cards.clear();
                                    } else {
                                        cards.clear();
                                        cards.addAll(creditCard);
                                    }
                                }
                                cardListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 发送选择的信用卡信息
     *
     * @param card
     */
    private void sendCardInfo(CreditCardDataBean card) {
        // The card reaches the host only when the context implements DialogCreditCardCallBack;
        // otherwise nothing is delivered.
        if (context instanceof DialogCreditCardCallBack){
            ((DialogCreditCardCallBack)context).crebitCardInfo(card);
        }
    }

    @Override
    public void onDestroy() {
        // 注销事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers the event on the poster's thread, despite the method name. The dismiss
     * therefore runs on whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(CompletionCreditCardEventBus creditCardBean){
        // A null event is ignored; a non-null one forwards its bean to the host exactly as a tap
        // on a state-1 card does.
        if(creditCardBean!=null){
            sendCardInfo(creditCardBean.getBean());
            // dismissAllowingStateLoss does not throw if the host's state has already been saved,
            // unlike dismiss.
            dismissAllowingStateLoss();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_bill_pay_close_layout:
                dismiss();
                break;
            default:
                break;
        }
        // The click is reported to analytics for every view routed here, including ids that match
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
