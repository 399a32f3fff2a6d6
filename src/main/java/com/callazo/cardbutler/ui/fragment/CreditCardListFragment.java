/*
 * Shows the user's credit cards in a RecyclerView backed by one list that it shares with the
 * adapter. The list is reloaded from BankCardListModel every time the fragment starts and after a
 * card is hidden or deleted. A long press opens a delete dialog carrying the card's bank name,
 * number and id, and the dialog's callback shows a toast and reloads. A click on an item either
 * copies the full card number, starts adding the card's full number, or toggles the masked middle
 * digits.
 */
package com.callazo.cardbutler.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.m.BankCardListModel;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.ui.adapter.CreditCardAdapter;
import com.callazo.cardbutler.ui.dialog.DialogDeleteCard;
import com.callazo.cardbutler.ui.listener.DialogDeleteCreditCardCallback;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.callazo.cardbutler.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡列表界面(新添加的代码统一用xml做布局）
 */
public class CreditCardListFragment extends CustomFragment {

    @BindView(R.id.credit_card_list)
    RecyclerView creditCardList;

    /**
     * The adapter holds this same list, so loadCreditCards replaces its contents in place and
     * notifies instead of assigning a new list.
     */
    private List<CreditCardDataBean> cardList=new ArrayList<>();

    private CreditCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_card_list;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        creditCardList.setLayoutManager(layoutManager);
        creditCardList.setItemAnimator(new DefaultItemAnimator());
        creditCardList.setHasFixedSize(true);
        adapter = new CreditCardAdapter(cardList);
        creditCardList.setAdapter(adapter);
        // The lambda returns false, leaving the long press unconsumed.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            CreditCardDataBean creditCardDataBean = (CreditCardDataBean)adapter.getItem(position);

            MobclickAgent.onEvent(context,"mine_wdkb_xyk_sc");
            DialogDeleteCard dialogCard = new DialogDeleteCard();
            Bundle bundle = new Bundle();
            bundle.putString("bankName",creditCardDataBean.getBankName());
            bundle.putString("bankNum",creditCardDataBean.getCardNum());
            bundle.putString("cardId",creditCardDataBean.getId());
            dialogCard.setArguments(bundle);
            dialogCard.setCallback(new DialogDeleteCreditCardCallback() {
                @Override
                public void onDeleteCard(int cardType) {
                    MobclickAgent.onEvent(context,"scxyk_qd");
                    String tip;
                    // cardType 0 reports a hidden card and any other value a deleted one; either
                    // way the list reloads so the card disappears.
                    if (cardType == 0) {
                        tip = "卡片隐藏成功";
                    } else {
                        tip = "卡片删除成功";
                    }
                    ToastUtils.showNonEmptyToast(tip);
                    loadCreditCards();
                }

                @Override
                public void onConfirm() {
                    MobclickAgent.onEvent(context,"scxyk_qx");
                }
            });
            dialogCard.show(getActivity().getFragmentManager(), tag);
            return false;
        });

        adapter.setOnItemClickListener(new CreditCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, BaseViewHolder holder, CreditCardDataBean bean) {
                switch (v.getId()){
                    case R.id.function_btn:
                        // Only isComplement 1 copies; any other value passes the bank name, code
                        // and partial number, with toType 2, to the add-credit-card flow.
                        if(bean.getIsComplement()==1){
                            //具备完整卡号后对卡号进行复制
                            Utils.copyToClipboard("creditCardNum", bean.getFullCardNum());
                            MobclickAgent.onEvent(context,"mine_wdkb_xyk_fz");
                            ToastUtils.showToastSelective(getString(R.string.copy_success_string), true);
                        }else{
                            //不具备完整卡号时继续添加信用卡
                            MobclickAgent.onEvent(context,"mine_wdkb_xyk_bqxyk");
                            Bundle bundle=new Bundle();
                            bundle.putString("bankName",bean.getBankName());
                            bundle.putString("bankCode",bean.getBankCode());
                            bundle.putString("bankNum",bean.getCardNum());
                            bundle.putInt("toType",2);
                            createWithdrawRule(true, bundle).addCreditCard(bundle);
                        }
                        break;
                    case R.id.show_card_num_layout:
                        // A visible show-image marks the unmasked state, so a click puts the
                        // "****" masks back; otherwise the middle digits are cut from the full
                        // number, e.g. for 1234567890123456 star1 becomes 5678 and star2 becomes
                        // 9012. The full number needs at least 12 characters for the second cut.
                        if (holder.getView(R.id.show_card_num_img).getVisibility() == View.VISIBLE) {
                            holder.setVisible(R.id.show_card_num_img,false);
                            holder.setVisible(R.id.hide_card_num_img,true);
                            holder.setText(R.id.debit_card_num_star1,"****").setText(R.id.debit_card_num_star2,"****");
                        } else {
                            String cardNumStar2;
                            String cardNumStar1;
                            String fullCardNum=bean.getFullCardNum();
                            //银行卡号第五位到第八位为星号替代内容
                            cardNumStar1 = fullCardNum.substring(4, 8);
                            //银行卡号第九位至倒数第五位为星号替代内容
                            cardNumStar2 = fullCardNum.substring(8, fullCardNum.length() - 4);
                            holder.setVisible(R.id.show_card_num_img, true);
                            holder.setVisible(R.id.hide_card_num_img,false);
                            holder.setText(R.id.debit_card_num_star1, cardNumStar1).setText(R.id.debit_card_num_star2,cardNumStar2);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //添加一个空的视图
        View emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_credit_card_list_empty_view, creditCardList, false);
        // The empty view stands in for the list whenever cardList has no items, such as before the
        // first load returns.
        adapter.setEmptyView(emptyView);
        //添加一个尾部
        TextView textView = new TextView(context);
        // A blank footer 10dp high leaves space below the last card.
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(10));
        textView.setLayoutParams(textParams);
        adapter.setFooterView(textView);
    }

    private void loadCreditCards() {
        // The progress dialog is dismissed on both success and failure, and on failure the
        // previous list stays as it was.
        showProgressDialog();
        new BankCardListModel().loadCreditCards(new BankCardListModel.CreditCardListCallBack() {
            @Override
            public void onFailure() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ArrayList<CreditCardDataBean> dataList) {
                dismissProgressDialog();
                cardList.clear();
                cardList.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here refreshes the cards every time the fragment is started again, not only on
        // first creation.
        loadCreditCards();
    }
}
