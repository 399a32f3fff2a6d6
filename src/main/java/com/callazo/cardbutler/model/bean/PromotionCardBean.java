/*
 * The user's offer card list; `data` is a top-level list with one `DataBean` per card, carrying
 * its bank, owner, images and card number in several forms.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 我的优惠卡列表
 */
public class PromotionCardBean extends ButlerCommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * `id` is a primitive long, so comparisons are by value with `==`.
         */
        private long id;
        /**
         * `isWelfare` and `isComplement` are int flags; this class does not spell out their codes.
         */
        private int isWelfare;
        private int isComplement;
        private String name;
        private String bankName;
        private String bankCode;
        private String cardOwner;
        private String imgUrl;
        private String logoUrl;
        /**
         * The card number comes in three string forms: the first eight digits, the last four and
         * the full number. None of them is derived from another here.
         */
        private String topEightNum;
        private String lastFourNum;
        private String fullCardNum;

        public long getId() {
            return id;
        }

        public int getIsWelfare() {
            return isWelfare;
        }

        public int getIsComplement() {
            return isComplement;
        }

        public String getName() {
            return name;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getCardOwner() {
            return cardOwner;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getTopEightNum() {
            return topEightNum;
        }

        public String getLastFourNum() {
            return lastFourNum;
        }

        public String getFullCardNum() {
            return fullCardNum;
        }
    }
}
