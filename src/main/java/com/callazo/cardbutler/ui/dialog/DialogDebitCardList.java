/*
 * Bottom dialog that lists debit cards and lets the user pick one. The cards come from a list
 * passed to setDebitCardList, or, when none was given, from a BankCardListModel request made in
 * onStart; either way they are copied into cardList, the list the adapter shows. A pick can come
 * from a row tap or from an AddDebitCardEventBus event. It goes to the hosting context if that
 * implements DialogDebitCardCallBack, and to the target fragment as an activity result with
 * request code 17, and then the dialog closes. Taps on the empty view or the footer go to the
 * listener set by setOnClickListener2.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.callazo.cardbutler.m.BankCardListModel;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.eventbus.AddDebitCardEventBus;
import com.callazo.cardbutler.ui.adapter.DialogDebitCardListAdapter;
import com.callazo.cardbutler.ui.listener.DialogDebitCardCallBack;
import com.callazo.cardbutler.ui.listener.OnNoFastClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogDebitCardList extends DialogBaseFragment implements View.OnClickListener {

    public static final String TAG = DialogDebitCardList.class.getSimpleName();
    private DialogDebitCardListAdapter adapter;
    /**
     * Static, so every instance shares it and it outlives the dialog. onCreateDialog overwrites it
     * from the "debitCardNum" argument, which is null if that key is missing. A row tap overwrites
     * it with the picked card's full number, or "".
     */
    public static String debitCardNum = ""; //银行卡卡号

    /**
     * The adapter is built on this exact instance, so it is cleared and refilled in place,
     * followed by notifyDataSetChanged.
     */
    private List<DebitCardBean.DataBean> cardList = new ArrayList<>();
    private List<DebitCardBean.DataBean> sourceList;
    private OnClickListener clickListener ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 设置数据源
     */
    public void setDebitCardList(List<DebitCardBean.DataBean> debitCardList) {
        // Only the reference is stored. onStart copies it into cardList, so later changes to the
        // passed list show only after the next onStart.
        this.sourceList = debitCardList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing keys come back null. The isEmpty checks below then leave the hint and the title
        // hidden.
        Bundle bundle = getArguments();
        String hint = ""; //最底部说明文字
        String title = ""; //标题
        if (bundle != null) {
            debitCardNum = bundle.getString("debitCardNum");
            hint=bundle.getString("hintText");
            title = bundle.getString("title");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog_1);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // requestWindowFeature has to run before setContentView; the framework rejects it once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_debit_card_list);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.dialog_replay_list);
        View closeView = dialog.findViewById(R.id.dialog_bill_pay_close_layout);
        closeView.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new DialogDebitCardListAdapter(cardList);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.dialog_debit_card_empty_layout, rv, false);
        emptyView.findViewById(R.id.dialog_debit_card_footer_layout).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                if (clickListener!=null)
                    clickListener.onClick5(view);
            }
        });
        adapter.setEmptyView(emptyView);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_debit_card_footer_layout, rv, false);
        adapter.setFooterView(layout);
        layout.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                if (clickListener != null)
                    clickListener.onClick5(view);
            }
        });
        rv.setAdapter(adapter);
        // The hint lives in the footer and becomes visible only for a non-empty argument.
        // TextUtils.isEmpty treats null as empty.
        TextView hint_text= (TextView) layout.findViewById(R.id.debit_hint);
        if (!TextUtils.isEmpty(hint)){
            hint_text.setText(hint);
            hint_text.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DebitCardBean.DataBean bean = (DebitCardBean.DataBean) adapter.getItem(position);
                // Falls back to "" when the bean or its full number is null, so a tap never leaves
                // debitCardNum null. After that come the context callback, the target result and
                // the dismiss, in that order.
                DialogDebitCardList.debitCardNum = bean == null ? "" : bean.getDebitFullCardNum() == null ? "" : bean.getDebitFullCardNum();
                notifyCardSelected(bean);
                // getTargetFragment is null unless a caller set one. When set, it receives request
                // code 17, RESULT_OK, and the bean under the "debitCard" extra.
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("debitCard", bean);
                    getTargetFragment().onActivityResult(17, Activity.RESULT_OK, intent);
                }
                dismiss();
            }
        });
        TextView title_text= (TextView) dialog.findViewById(R.id.title);
        if(!TextUtils.isEmpty(title)){
            title_text.setText(title);
            title_text.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.AnimationDialogFragmentBillPay;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start. A supplied list is copied again each time; without one, a new
        // request is made each time.
        if (sourceList != null) {
            cardList.clear();
            cardList.addAll(sourceList);
            adapter.notifyDataSetChanged();
        } else {
            loadCards();
        }

    }

    /**
     * Shows a progress dialog, and both outcomes dismiss it. On failure cardList is left
     * unchanged, so a list that was still empty keeps showing the empty view. On success the
     * result replaces the whole list.
     */
    private void loadCards() {
        showProgressDialog();
        new BankCardListModel().loadDebitCards(new BankCardListModel.DebitCardListCallBack() {
            @Override
            public void onFailure() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<DebitCardBean.DataBean> list) {
                dismissProgressDialog();
                cardList.clear();
                cardList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing when context doesn't implement the callback, or is null after onDestroy, since
     * instanceof is false for null.
     */
    private void notifyCardSelected(DebitCardBean.DataBean bean) {
        if (context instanceof DialogDebitCardCallBack) {
            ((DialogDebitCardCallBack) context).debitCardInfo(bean);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        context = null;
        super.onDestroy();
    }

    /**
     * Despite the method name, POSTING mode runs this on whichever thread posts the event. A newly
     * added card is handled like a row tap (context callback, result code 17, dismiss), except
     * that debitCardNum is left as it was. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(AddDebitCardEventBus cmd) {
        if (cmd != null) {
            DebitCardBean.DataBean cardModel = cmd.getBean();
            notifyCardSelected(cardModel);
            if (getTargetFragment() != null) {
                Intent intent = new Intent();
                intent.putExtra("debitCard", cardModel);
                getTargetFragment().onActivityResult(17, Activity.RESULT_OK, intent);
            }
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bill_pay_close_layout:
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * Replaces any earlier listener. A null here makes empty-view and footer taps do nothing.
     */
    public void setOnClickListener2(OnClickListener clickListener2){
       this.clickListener=clickListener2;
    }
    public interface  OnClickListener{
         void onClick5(View view);
    }
}
