/*
 * Wraps a user-profile payload in a ButlerCommonBean subclass. The nested DataBean holds reward,
 * binding, upgrade, avatar, verification and total figures, mostly as strings. Only
 * getRewardAmount and getIsBindCard turn null into an empty string; the other getters pass null
 * through, so callers must know which getter they are using.
 */
package com.callazo.cardbutler.model.bean;

public class UserInfoBean extends ButlerCommonBean {

    /**
     * Stays null until setData stores a DataBean; nothing in this class creates one.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {
        private String rewardAmount;//推荐获得的金额
        /**
         * isBindCard, headImgurl, isAuthCert, realName and mobile are public, so they can be read
         * or written directly without going through a getter.
         */
        public String isBindCard;//否绑定了支付宝帐号：1绑定了，0未绑定
        private String newVersion;//是否强制升级：1强制升级 ,0非强制升级
        public String headImgurl; // 用户头像
        public String isAuthCert; // 是否实名认证：1已认证，0未认证
        public String realName;
        public String mobile;
        private String saveMobile;
        /**
         * Kept as a String rather than a number, so any arithmetic needs the caller to parse it
         * first.
         */
        private String totalAmount;
        private int totalCount;


        public String getRewardAmount() {
            // Null becomes "" so callers can concatenate or compare without a null check; an unset
            // amount reads as "" rather than "0".
            return rewardAmount == null ? "" : rewardAmount;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getIsBindCard() {
            return isBindCard == null ? "" : isBindCard;
        }

        public void setIsBindCard(String isBindCard) {
            this.isBindCard = isBindCard;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getSaveMobile() {
            return saveMobile;
        }

        public void setSaveMobile(String saveMobile) {
            this.saveMobile = saveMobile;
        }

        /**
         * Returns the same field as getTotalAmount, null included.
         */
        public String getTotalAmout() {
            return totalAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


    }


}
