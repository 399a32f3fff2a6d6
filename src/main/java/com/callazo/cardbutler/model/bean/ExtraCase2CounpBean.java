/*
 * Wraps a DataBean with the outcome of a withdrawal: a boolean flag, an order number and a
 * comment. It has the same fields as ExtraCashDataBean plus withdrawComment.
 */
package com.callazo.cardbutler.model.bean;

public class ExtraCase2CounpBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false if never set, so a missing value cannot be told apart from an explicit
         * false.
         */
        private boolean withdrawFlag;
        private String withdrawOrderNo;
        private String withdrawComment;

        public boolean isWithdrawFlag() {
            return withdrawFlag;
        }

        public void setWithdrawFlag(boolean withdrawFlag) {
            this.withdrawFlag = withdrawFlag;
        }

        public String getWithdrawOrderNo() {
            return withdrawOrderNo;
        }

        public void setWithdrawOrderNo(String withdrawOrderNo) {
            this.withdrawOrderNo = withdrawOrderNo;
        }

        public String getWithdrawComment() {
            return withdrawComment;
        }

        public void setWithdrawComment(String withdrawComment) {
            this.withdrawComment = withdrawComment;
        }
    }
}
