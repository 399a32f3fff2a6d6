/*
 * Carries one credit-card record inside a ButlerCommonBean response, exposed only as public fields
 * with no accessors.
 */
package com.callazo.cardbutler.model.bean;

public class WelfareCredit extends ButlerCommonBean {

    public DataBean data;

    public static class DataBean {
        public long id;
        public String name;
        public String logoUrl;
        public String imgUrl;
        /**
         * Nothing here restricts these int flags to 0 or 1.
         */
        public int isWelfare; // 是否福利 1是 0否
        public int isComplement; // 是否随你花 1是 0否
        public String creditCardId; // 这个是信用卡id
        public String cardOwner; // 持卡人

        public String bankName;
        public String bankCode;
        public String levelName;
        /**
         * The three card-number fields are stored separately; nothing derives topEightNum or
         * lastFourNum from fullCardNum.
         */
        public String fullCardNum; // 完整卡号
        public String topEightNum; // 前8位卡号
        public String lastFourNum; // 后四位卡号
    }

}
