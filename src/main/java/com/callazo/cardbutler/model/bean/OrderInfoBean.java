/*
 * Response bean that adds one DataBean to CommonBean. DataBean gives amount summaries over several
 * windows, a count of uncleared orders and a list of UnfinishedOrder entries, each with an amount,
 * a time, a numeric state and a state message.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class OrderInfoBean extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The four amount fields are Strings, so callers must parse them before doing arithmetic
         * and must handle null when a field was absent.
         */
        private String threeBePaid;//三天内待代还
        private String sevenBePaid;//七天内待代还
        private String recentBePaid;//近期待代还
        private String totalBePaid;//总待代还
        /**
         * Nothing here ties unclearedOrderNum to unfinishedOrders.size(), so the two can disagree,
         * and code should not infer one from the other.
         */
        private int unclearedOrderNum;//未结清订单数
        /**
         * The list stays null until set, and a null list and an empty list are separate states
         * that callers must both handle.
         */
        private List<UnfinishedOrder> unfinishedOrders;//未完成订单列表

        public String getThreeBePaid() {
            return threeBePaid;
        }

        public void setThreeBePaid(String threeBePaid) {
            this.threeBePaid = threeBePaid;
        }

        public String getSevenBePaid() {
            return sevenBePaid;
        }

        public void setSevenBePaid(String sevenBePaid) {
            this.sevenBePaid = sevenBePaid;
        }

        public String getRecentBePaid() {
            return recentBePaid;
        }

        public void setRecentBePaid(String recentBePaid) {
            this.recentBePaid = recentBePaid;
        }

        public String getTotalBePaid() {
            return totalBePaid;
        }

        public void setTotalBePaid(String totalBePaid) {
            this.totalBePaid = totalBePaid;
        }

        public int getUnclearedOrderNum() {
            return unclearedOrderNum;
        }

        public void setUnclearedOrderNum(int unclearedOrderNum) {
            this.unclearedOrderNum = unclearedOrderNum;
        }

        public List<UnfinishedOrder> getUnfinishedOrders() {
            return unfinishedOrders;
        }

        public void setUnfinishedOrders(List<UnfinishedOrder> unfinishedOrders) {
            this.unfinishedOrders = unfinishedOrders;
        }
    }

    public static class UnfinishedOrder {

        private String amount;
        private String stateMsg;
        private String datetime;
        /**
         * state is an int paired with the display text in stateMsg, and the class never derives
         * one from the other, so updating one does not change the other.
         */
        private int state;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }
    }
}
