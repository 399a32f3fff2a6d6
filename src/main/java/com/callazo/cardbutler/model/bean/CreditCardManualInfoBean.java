/*
 * Wraps a DataBean with four strings about one credit card: the full number, a starred form, the
 * bank name and a reminder-day description. Every getter returns its field as stored, so any of
 * them may be null.
 */
package com.callazo.cardbutler.model.bean;

public class CreditCardManualInfoBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String fullCardNum;
        /**
         * Stored independently of fullCardNum; nothing here derives one from the other, so both
         * must be set.
         */
        private String cardWithStar;
        private String bankName;
        /**
         * Held as text, not a number, so no day arithmetic can be done on it here.
         */
        private String remindDayDesc;

        public String getFullCardNum() {
            return fullCardNum;
        }

        public void setFullCardNum(String fullCardNum) {
            this.fullCardNum = fullCardNum;
        }

        public String getCardWithStar() {
            return cardWithStar;
        }

        public void setCardWithStar(String cardWithStar) {
            this.cardWithStar = cardWithStar;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getRemindDayDesc() {
            return remindDayDesc;
        }

        public void setRemindDayDesc(String remindDayDesc) {
            this.remindDayDesc = remindDayDesc;
        }
    }
}
