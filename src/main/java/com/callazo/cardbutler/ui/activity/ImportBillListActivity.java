/*
 * Shows a list of banks fetched from the server and, when a row is tapped, checks that bank's
 * authorization before opening either an authorization page or a bank login. loadBankList fills
 * bankList, which is the same list the adapter draws from, so it is changed in place and the
 * adapter is notified. A tap stores the row in selectedBank and passes its abbreviation to the
 * inherited checkBankAuth. onBankAuthPassed and the EventBus handler both read selectedBank. When
 * a launched screen returns RESULT_OK under IMPORT_BILL_FROM_BANK_CODE, this activity hands
 * RESULT_OK to its own caller and closes.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.IsauthData;
import com.callazo.cardbutler.model.bean.ScrapyBankBean;
import com.callazo.cardbutler.model.eventbus.AuthEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.BankListAdaper;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导入  银行账单
 */
public class ImportBillListActivity extends CustomActivity{

    /**
     * Filled by ImportBillListActivity_ViewBinding, which assigns it directly, so the field cannot
     * be private.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * This instance is passed to the adapter in initData2. Later loads refill it with clear and
     * addAll rather than assigning a new list, so the adapter keeps showing the current rows.
     */
    private List<ScrapyBankBean.DataBean.BanksBean> bankList = new ArrayList<>();
    private BankListAdaper adapter;
    /**
     * The request code that onActivityResult treats as a finished bank import.
     */
    public static final int IMPORT_BILL_FROM_BANK_CODE = 103;
    /**
     * Null until the first tap and kept afterwards, so later auth callbacks and events act on the
     * bank that was last tapped.
     */
    private ScrapyBankBean.DataBean.BanksBean selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. The @Subscribe handler below relies on
        // this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_bill_list;
    }

    @Override
    protected void initData2() {
        CommonUtils.setupTopBar(this, true, null, "",
                null, true, false, true,
                R.drawable.houtou_icon,
                getString(R.string.import_bill_bank_choice) ,"",
                null, false, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new BankListAdaper(this, bankList);
        adapter.setOnItemClickListener(new BankListAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BankListAdaper.ViewHolder holder, int position) {
                // The position indexes bankList directly because the adapter was built on that
                // same list.
                selectedBank = bankList.get(position);
                checkBankAuth(selectedBank.getAbbr());
            }
        });
        rvList.setAdapter(adapter);
        loadBankList();
    }

    @Override
    protected void onBankAuthPassed(IsauthData isauthData) {
        super.onBankAuthPassed(isauthData);
        // Ignores the callback if no bank has been tapped yet.
        if(selectedBank != null) {
            if (isauthData.data == null) {
                IntentUtils.openAccreditBook(ImportBillListActivity.this, 1002, selectedBank.getAbbr(), 1);
            } else {
                if ("1".equals(isauthData.data.auth)) {
                    IntentUtils.openBankLogin(ImportBillListActivity.this,
                            selectedBank.getAbbr(), selectedBank.getName());
                } else {
                    IntentUtils.openAccreditBook(ImportBillListActivity.this, 1002, selectedBank.getAbbr(), 1);
                }
            }
        }
    }

    @Override
    protected void onBankAuthError(String msg) {
        super.onBankAuthError(msg);
        ToastUtils.showNonEmptyToast(msg);
    }

    private void loadBankList() {

        // Sends a GET to bankListUrl tagged with TAG and parses the reply into ScrapyBankBean. The
        // progress dialog opens in onBefore and is closed on both the error and the response path.
        HttpUtil.newGetBuilder(CardButlerApiUrls.bankListUrl, TAG)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ScrapyBankBean>(
                        new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(ScrapyBankBean response, int id) {
                        onBankListLoaded(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse error it only closes the dialog; no message is
                        // shown and the list keeps its earlier rows.
                        dismissProgressDialog();
                    }

                    // A null response does nothing. A code other than "0" shows msg as a toast.
                    // Code "0" with a non-empty banks list replaces the rows; for example, 5 banks
                    // become 5 rows. A null or empty banks list leaves the old rows in place and
                    // does not clear them.
                    public void onBankListLoaded(ScrapyBankBean response, int id) {
                        dismissProgressDialog();
                        if (null == response) {
                            return;
                        }

                        // Comparing from the "0" literal means a null code counts as failure
                        // instead of throwing.
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showToast(ImportBillListActivity.this, response.getMsg());
                            return;
                        }

                        if (null != response.getData()) {
                            List<ScrapyBankBean.DataBean.BanksBean> banks = response.getData().getBanks();
                            if (null != banks && !banks.isEmpty()) {
                                bankList.clear();
                                bankList.addAll(banks);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under this request code is handled; a cancel or any other code
        // leaves this screen open.
        if(requestCode == IMPORT_BILL_FROM_BANK_CODE && resultCode == RESULT_OK) {
            // Passes the success on to whichever activity started this one.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        if(event.from == 1 ) {
            IntentUtils.openBankLogin(ImportBillListActivity.this, selectedBank.getAbbr(),
                    selectedBank.getName());
        }
    }

}
