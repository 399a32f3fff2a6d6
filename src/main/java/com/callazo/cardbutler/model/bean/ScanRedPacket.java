/*
 * CommonBean whose DataBean holds a list of SendRedInfoBean entries, each with a type, a
 * transaction amount, an end time, a red packet amount and a remark string.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class ScanRedPacket extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is null until set, and the getter returns the same list object, so changes a
         * caller makes to it show up here.
         */
        private List<SendRedInfoBean> redPacketList;

        public List<SendRedInfoBean> getRedPacketList() {
            return redPacketList;
        }

        public void setRedPacketList(List<SendRedInfoBean> redPacketList) {
            this.redPacketList = redPacketList;
        }

        /**
         * Static and nested inside DataBean, so it is named ScanRedPacket.DataBean.SendRedInfoBean
         * and needs no outer instance.
         */
        public static class SendRedInfoBean {

            private String mktType;
            /**
             * Amounts and the end time are Strings with no parsing here, so callers convert them
             * and handle null themselves.
             */
            private String txnAmt;
            private String rmEndtime;
            private String redAmt;
            private String rmRem;

            public String getMktType() {
                return mktType;
            }

            public void setMktType(String mktType) {
                this.mktType = mktType;
            }

            public String getTxnAmt() {
                return txnAmt;
            }

            public void setTxnAmt(String txnAmt) {
                this.txnAmt = txnAmt;
            }

            public String getRedAmt() {
                return redAmt;
            }

            public void setRedAmt(String redAmt) {
                this.redAmt = redAmt;
            }

            public String getRmRem() {
                return rmRem;
            }

            public void setRmRem(String rmRem) {
                this.rmRem = rmRem;
            }

            public String getRmEndtime() {
                return rmEndtime;
            }

            public void setRmEndtime(String rmEndtime) {
                this.rmEndtime = rmEndtime;
            }
        }
    }
}
