/*
 * Receives the credit list requested by BillListFragment.loadWankaLoanList, copies each credit
 * into a new BillListBean.CardList and hands it to the fragment through addWankaCard. The fragment
 * field must be set before the request runs.
 */
package com.callazo.cardbutler.ui.fragment;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.BillListBean;
import com.callazo.cardbutler.model.bean.WankaLoanListBean;

import java.util.List;

import okhttp3.Call;

class WankaLoanListCallback extends GenericsCallback<WankaLoanListBean> {
    BillListFragment fragment;

    protected WankaLoanListCallback() {
        super(new JsonGenericsSerializator());
    }


    @Override
    public void onResponse(WankaLoanListBean response, int id) {
        handleWankaLoanList(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // An error clears the fragment's guard so the next bill load can ask again.
        fragment.wankaLoading = false;
    }

    public void handleWankaLoanList(WankaLoanListBean response, int id) {
        // For a destroyed fragment the flag stays set and nothing else changes.
        if (fragment.isDestroyed()) {
            return;
        }
        fragment.wankaLoading = false;
        if (response == null) {
            return;
        }
        String code = response.getCode();
        if (!"0".equals(code)) {
            return;
        }
        WankaLoanListBean.DataBean data = response.getData();
        if (data == null) {
            return;
        }
        List<WankaLoanListBean.DataBean.CreditsBean> wkLists = data.getCredits();
        if (wkLists == null) {

            return;
        }
        // Each credit is copied into a fresh item. addWankaCard keeps only types "1", "2" and "3",
        // and the fragment's views refresh after every item instead of once at the end.
        for (WankaLoanListBean.DataBean.CreditsBean creditsBean : wkLists) {
            BillListBean.CardList cardList = new BillListBean.CardList();
            int state = creditsBean.getState();
            cardList.setWankaLogo(creditsBean.getLogo());
            cardList.setWankaState(state);
            cardList.setWankaHaveExceed(creditsBean.getHaveExceed());
            cardList.setWankaLoanAmtOneCard(creditsBean.getLoanAmtOneCard());
            cardList.setWankaLoanAmtPrime(creditsBean.getLoanAmtPrime());
            cardList.state = creditsBean.state;
            cardList.type = creditsBean.type;
            cardList.typeName = creditsBean.typeName;
            cardList.loanAmt = creditsBean.loanAmt;
            cardList.repayAmt = creditsBean.repayAmt;
            cardList.vipLogo = creditsBean.vipLogo;
            // haveExceed is turned into its string form by joining it with "".
            cardList.haveExceed = creditsBean.haveExceed + "";
            cardList.repayUrl = creditsBean.repayUrl;
            cardList.loanUrl = creditsBean.loanUrl;
            cardList.activeUrl = creditsBean.activeUrl;
            fragment.addWankaCard(cardList, creditsBean);
            fragment.refreshBillViews();
        }
    }
}
