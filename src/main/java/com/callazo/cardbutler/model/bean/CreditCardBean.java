/*
 * Credit cards arrive under data.creditCard as CreditCardDataBean items; a missing key leaves data
 * or the list null.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 信用卡列表
 */
public class CreditCardBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CreditCardDataBean> creditCard;

        public List<CreditCardDataBean> getCreditCard() {
            return creditCard;
        }
    }
}
