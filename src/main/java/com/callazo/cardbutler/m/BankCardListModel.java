/*
 * Fetches the user's debit and credit card lists from three endpoints and returns them through
 * DebitCardListCallBack or CreditCardListCallBack. Each request parses JSON into a bean and checks
 * for a "0" code and a non-null payload; any other reply calls onFailure. The credit-card paths
 * also show the server message to the user on error codes or missing data. Both credit-card
 * loaders decrypt the full card number of supplemented cards before they pass the list on.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.CreditCardBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.DialogCreditCardBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.SecrityUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BankCardListModel extends BaseModel {
    public void loadDebitCards(DebitCardListCallBack callBack) {
        // GET without parameters against bindCardInfoUrl.
        HttpUtil.newGetBuilder(CardButlerApiUrls.bindCardInfoUrl, "getDebitCardList").build().execute(new GenericsCallback<DebitCardBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(DebitCardBean response, int id) {
                handleDebitCardData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onFailure();
            }

            public void handleDebitCardData(DebitCardBean response, int id) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
                        // An empty list still counts as success; only a null list fails.
                        List<DebitCardBean.DataBean> dataBeen = response.getData();
                        if (dataBeen != null) {
                            callBack.onSuccess(dataBeen);
                            return;
                        }
                    }
                }
                callBack.onFailure();
            }
        });
    }

    /**
     * GET form of the credit-card list; its validation and decryption steps match those of
     * loadCreditCardsComplement.
     */
    public void loadCreditCards(CreditCardListCallBack callback) {
        HttpUtil.newGetBuilder(CardButlerApiUrls.cardbagCardsUrl, "getCreditCardListInfo").build().execute(new GenericsCallback<DialogCreditCardBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(DialogCreditCardBean response, int id) {
                handleCreditCardData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure();
            }

            public void handleCreditCardData(DialogCreditCardBean creditCardBean, int id) {
                if (creditCardBean == null) {
                    callback.onFailure();
                    return;
                }
                if (!"0".equals(creditCardBean.getCode())) {
                    // The server's msg is shown before onFailure for any non-"0" code.
                    ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                    callback.onFailure();
                    return;
                }
                // Missing data or a missing creditCard list fails the same way as a bad code,
                // after the same message.
                CreditCardBean.DataBean data = creditCardBean.getData();
                if (data == null) {
                    ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                    callback.onFailure();
                    return;
                }
                List<CreditCardDataBean> creditCards = data.getCreditCard();
                if (creditCards == null) {
                    ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                    callback.onFailure();
                    return;
                }
                // The new list holds the same card objects; fullCardNum is rewritten in place on
                // those objects.
                ArrayList<CreditCardDataBean> datas = new ArrayList<>();
                for (CreditCardDataBean dataBean : creditCards) {
                    CreditCardDataBean dataBean1 = dataBean;
                    // Only cards with isComplement equal to 1 are decrypted; the others pass
                    // through unchanged.
                    if (dataBean1.getIsComplement() == 1) {
                        String fullCardNum = null;
                        try {
                            // If decryption throws, the raw stored value is kept, so the card
                            // still reaches the list with its original number field.
                            fullCardNum = SecrityUtils.decryptWithKey(dataBean1.getFullCardNum(), "DECRYPT_KEY_HERE",
                                    "DECRYPT_IV_HERE_");
                        } catch (Exception e) {
                            fullCardNum = dataBean1.getFullCardNum();
                        }
                        dataBean.setFullCardNum(fullCardNum);
                    }
                    datas.add(dataBean);
                }
                callback.onSuccess(datas);
            }
        });
    }

    /**
     * Sends isComplement as a form field to userPayCardsUrl; the builder is cast back to
     * PostFormBuilder after contentType so params can be chained.
     */
    public void loadCreditCardsComplement(String isComplement, CreditCardListCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isComplement", isComplement);
        ((PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.userPayCardsUrl, "getCreditCardListInfo").contentType(1)).params(params).build().execute(
                new GenericsCallback<DialogCreditCardBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(DialogCreditCardBean response, int id) {
                        handleCreditCardComplementData(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure();
                    }

                    // Same checks, messages and decryption as handleCreditCardData, applied to the
                    // list returned for the given isComplement value.
                    public void handleCreditCardComplementData(DialogCreditCardBean creditCardBean, int id) {
                        if (creditCardBean == null) {
                            callback.onFailure();
                            return;
                        }
                        if (!"0".equals(creditCardBean.getCode())) {
                            ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                            callback.onFailure();
                            return;
                        }
                        CreditCardBean.DataBean data = creditCardBean.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                            callback.onFailure();
                            return;
                        }
                        List<CreditCardDataBean> creditCards = data.getCreditCard();
                        if (creditCards == null) {
                            ToastUtils.showNonEmptyToast(creditCardBean.getMsg());
                            callback.onFailure();
                            return;
                        }
                        ArrayList<CreditCardDataBean> datas = new ArrayList<>();
                        for (CreditCardDataBean dataBean : creditCards) {
                            CreditCardDataBean dataBean1 = dataBean;
                            if (dataBean1.getIsComplement() == 1) {
                                String fullCardNum = null;
                                try {
                                    fullCardNum = SecrityUtils.decryptWithKey(dataBean1.getFullCardNum(), "DECRYPT_KEY_HERE",
                                    "DECRYPT_IV_HERE_");
                                } catch (Exception e) {
                                    fullCardNum = dataBean1.getFullCardNum();
                                }
                                dataBean.setFullCardNum(fullCardNum);
                            }
                            datas.add(dataBean);
                        }
                        callback.onSuccess(datas);
                    }
                });
    }

    /**
     * Callbacks for loadDebitCards; onFailure carries no reason, so callers cannot tell a network
     * error from a bad reply.
     */
    public interface DebitCardListCallBack {

        public void onSuccess(List<DebitCardBean.DataBean> dataBeen);

        public void onFailure();
    }

    /**
     * Shared by both credit-card loaders; onSuccess receives the rebuilt list, with decrypted
     * numbers where decryption succeeded.
     */
    public interface CreditCardListCallBack {

        public void onSuccess(ArrayList<CreditCardDataBean> datas);

        public void onFailure();
    }
}
