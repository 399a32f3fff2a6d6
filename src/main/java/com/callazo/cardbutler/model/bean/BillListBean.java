/*
 * Holds a parsed bill list response: the outer bean carries one DataBean payload, which groups a
 * total amount, loading and task fields, and two lists, cards and loans. Each CardList is a
 * MultiItemEntity, so a multi-type adapter from the BaseRecyclerViewAdapterHelper library asks
 * getItemType which layout to use, and that choice rests only on the source string. A few getters
 * turn null into an empty value: the loans list and the depict, jumpLink and wankaLogo strings.
 * The rest return fields unchanged, so callers must null-check those. The toString methods chain
 * from the outer bean into DataBean and then into each card.
 */
package com.callazo.cardbutler.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the data payload to what ButlerCommonBean provides; data is null until assigned, and
 * getData returns it with no substitution.
 */
public class BillListBean extends ButlerCommonBean {


    /**
     * Prints only data, and the text nests DataBean.toString, which in turn prints the cards list
     * and so each CardList.toString.
     */
    @Override
    public String toString() {
        return "BillListBean{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Payload of the response. Both cards and loans may be null, and only loans gets an empty-list
     * fallback in its getter.
     */
    public static class DataBean {

        /**
         * Kept as BigDecimal so the total carries exact decimal digits; it is null when never set,
         * and toString then prints null.
         */
        private BigDecimal totalAmount;
        /**
         * Plain strings that nothing in this class interprets; their values matter only to code
         * that reads them.
         */
        private String loading;
        private String taskKey;
        private String source;
        private String channel;
        private List<CardList> cards;
        private List<LoansBean> loans;


        /**
         * Returns a new empty ArrayList whenever loans is null, so callers can iterate without a
         * check. That list is created fresh on each call and not stored, so items added to it are
         * lost while loans is still null.
         */
        public List<LoansBean> getLoansBeans() {
            return loans ==null?new ArrayList<LoansBean>():loans ;
        }

        public void setLoansBeans(List<LoansBean> loansBeans) {
            this.loans = loansBeans;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        public String getLoading() {
            return loading;
        }

        public void setLoading(String loading) {
            this.loading = loading;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Unlike getLoansBeans, returns cards as stored, so the result may be null and must be
         * checked before iterating.
         */
        public List<CardList> getCards() {
            return cards;
        }

        public void setCards(List<CardList> cards) {
            this.cards = cards;
        }


        /**
         * Prints every DataBean field except loans, and expands cards through each
         * CardList.toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "totalAmount=" + totalAmount +
                    ", loading='" + loading + '\'' +
                    ", taskKey='" + taskKey + '\'' +
                    ", source='" + source + '\'' +
                    ", channel='" + channel + '\'' +
                    ", cards=" + cards +
                    '}';
        }

    }

    /**
     * One card row in the bill list. Some fields are public and read directly while others sit
     * behind getters, and getItemType maps source to the row's view type.
     */
    public static class CardList implements MultiItemEntity {

        private String id;
        private String cardId;
        //金服额度默认，金服额度临时，五卡额度不足，五卡额度
        private String cardLevel;
        //0-金服信用卡，1-外部信用卡，2-金服储蓄卡，3-外部储蓄卡
        private String cardType;
        private String bankCode;
        private String bankName;
        private String cardNum;
        /**
         * Public field that also has a getter and setter, so writes through either path change the
         * same value; it is held apart from cardNum.
         */
        public String fullCardNum;
        private String nameOnCard;
        private String cashLimit;
        private String creditLimit;
        private String differDay;
        /**
         * Both shouldRepayAmount and minPayment are BigDecimal and stay null when unset. Compare
         * them with compareTo after a null check, not with equals, because equals also compares
         * scale: 1.0 and 1.00 are not equal under equals.
         */
        private BigDecimal shouldRepayAmount;
        public BigDecimal minPayment;
        private String repayFlag;
        /**
         * Besides its listed meanings, source alone decides getItemType. Values that are not
         * mapped there, including null, fall to the default type 147.
         */
        public String source; // 1 2 帮还款渠道   3金服信用卡    6 宝付渠道
        private String billDate;//  月日   账单日
        private String paymentDueDate;//  月日 还款期限
        private String logo;
        private String logoBackground;
        private String interestFreePeriod;
        /**
         * An int that starts at 0 when never set, so an absent value and 0 look the same.
         */
        private int isCurrentFlag;// isCurrentFlag == 1 当前账单

        private String sumAmount;
        private String leftRepayAmount; // 当其他渠道的时候，为0，则不展示 其他展示，
        private String dataFrom;  //0-后台渠道帮还款
        private String platformId;//    还款所属渠道ID
        private String platformName;//  还款所属渠道名称
        private String platformLogo;// 还款所属渠道logo
        private String loanId;//        安闪金分期的订单号
        private String loading;//         正在加载数据  0 表示 数据还未加载完成
        private String taskKey;
        private String channel;// backend  后台渠道
        private String mailSender;   //导入账单的渠道，发件方的邮箱地址
        /**
         * Both wankaState and wankaHaveExceed are ints, so an unset value reads as 0. For
         * wankaHaveExceed, that 0 carries the "yes" meaning given in its note.
         */
        private int wankaState; //	卡片是否符合挖卡条件	0-不符合  1-符合
        private String wankaLogo;//	挖卡卡片logo
        private int wankaHaveExceed;//	该身份证下是否绑定过银行卡	0-是 1-不是
        /**
         * Both wanka amounts are double and default to 0.0. Doubles hold binary approximations, so
         * arithmetic on them can print digits such as 0.1 + 0.2 = 0.30000000000000004.
         */
        private double wankaLoanAmtPrime;//	一维基准额度
        private double wankaLoanAmtOneCard;//	卡维度单卡的借款额度
        /**
         * The fields from typeName through type, from state through activeUrl, and from isOverDue
         * through shouldRepayAmountCNNew are public and have no getters or setters, so they are
         * read and written directly on the field.
         */
        public String typeName;        //债用宝卡借钱-安闪金6类型：0-不在放款时间 1-实际放款中，2-放款失败
        public String loanAmt;
        public String loanUrl;
        public String token;
        public String vipLogo;
        public String type;
        private String depict;
        private String jumpLink;
        public int state;
        public String repayUrl;
        public String repayAmt;
        public String activeUrl;
        private String paymentDueDateCN;

        public String isOverDue;
        public String haveExceed;
        public String currentOverDayNew;
        public String differDayDescNew;
        public String shouldRepayAmountCNNew;//人民币


        // Maps the card source to its list item view type
        @Override
        public int getItemType() {
            // Tests source against fixed strings from left to right and returns the first match:
            // "13"→256, "11"→257, "3"→148, "1" or "2"→144, "5"→149, "6"→150, and anything else
            // →147. The literal is the receiver of equals, so a null source gives 147 instead of
            // throwing. For example, source "2" fails the first three tests and matches the
            // fourth, giving 144. Each returned number needs a layout registered for it in the
            // multi-type adapter.
            return   "13".equals(source) ?  256:  "11".equals(source) ? 257 : "3".equals(source) ? 148 : ("1".equals(source) || "2".equals(source)) ? 144 :"5".equals(source)?  149 : "6".equals(source)? 150:  147 ;
        }

        /**
         * Returns "" instead of null, so the text can go straight into a view; getJumpLink and
         * getWankaLogo follow the same rule. The setter still stores null.
         */
        public String getDepict() {
            return depict == null ? "" : depict;
        }

        public void setDepict(String depict) {
            this.depict = depict;
        }

        public String getJumpLink() {
            return jumpLink == null ? "" : jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        /**
         * Unlike getDepict, returns null when the value is unset.
         */
        public String getPaymentDueDateCN() {
            return paymentDueDateCN;
        }

        public void setPaymentDueDateCN(String paymentDueDateCN) {
            this.paymentDueDateCN = paymentDueDateCN;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCardLevel() {
            return cardLevel;
        }

        public void setCardLevel(String cardLevel) {
            this.cardLevel = cardLevel;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getFullCardNum() {
            return fullCardNum;
        }

        public void setFullCardNum(String fullCardNum) {
            this.fullCardNum = fullCardNum;
        }

        public String getNameOnCard() {
            return nameOnCard;
        }

        public void setNameOnCard(String nameOnCard) {
            this.nameOnCard = nameOnCard;
        }

        public String getCashLimit() {
            return cashLimit;
        }

        public void setCashLimit(String cashLimit) {
            this.cashLimit = cashLimit;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }


        public BigDecimal getShouldRepayAmount() {
            return shouldRepayAmount;
        }

        public void setShouldRepayAmount(BigDecimal shouldRepayAmount) {
            this.shouldRepayAmount = shouldRepayAmount;
        }

        public BigDecimal getMinPayment() {
            return minPayment;
        }

        public void setMinPayment(BigDecimal minPayment) {
            this.minPayment = minPayment;
        }

        public String getRepayFlag() {
            return repayFlag;
        }

        public void setRepayFlag(String repayFlag) {
            this.repayFlag = repayFlag;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getPaymentDueDate() {
            return paymentDueDate;
        }

        public void setPaymentDueDate(String paymentDueDate) {
            this.paymentDueDate = paymentDueDate;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getInterestFreePeriod() {
            return interestFreePeriod;
        }

        public void setInterestFreePeriod(String interestFreePeriod) {
            this.interestFreePeriod = interestFreePeriod;
        }

        public int getIsCurrentFlag() {
            return isCurrentFlag;
        }

        public void setIsCurrentFlag(int isCurrentFlag) {
            this.isCurrentFlag = isCurrentFlag;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getDifferDay() {
            return differDay;
        }

        public void setDifferDay(String differDay) {
            this.differDay = differDay;
        }

        public String getLogoBackground() {
            return logoBackground;
        }

        public void setLogoBackground(String logoBackground) {
            this.logoBackground = logoBackground;
        }

        public String getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public String getLeftRepayAmount() {
            return leftRepayAmount;
        }

        public void setLeftRepayAmount(String leftRepayAmount) {
            this.leftRepayAmount = leftRepayAmount;
        }

        public String getDataFrom() {
            return dataFrom;
        }

        public void setDataFrom(String dataFrom) {
            this.dataFrom = dataFrom;
        }

        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public String getLoanId() {
            return loanId;
        }

        public void setLoanId(String loanId) {
            this.loanId = loanId;
        }

        public String getLoading() {
            return loading;
        }

        public void setLoading(String loading) {
            this.loading = loading;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMailSender() {
            return mailSender;
        }

        public void setMailSender(String mailSender) {
            this.mailSender = mailSender;
        }


        public String getWankaLogo() {
            return wankaLogo == null ? "" : wankaLogo;
        }

        public void setWankaLogo(String wankaLogo) {
            this.wankaLogo = wankaLogo;
        }

        public int getWankaState() {
            return wankaState;
        }

        public void setWankaState(int wankaState) {
            this.wankaState = wankaState;
        }

        public int getWankaHaveExceed() {
            return wankaHaveExceed;
        }

        public void setWankaHaveExceed(int wankaHaveExceed) {
            this.wankaHaveExceed = wankaHaveExceed;
        }

        public double getWankaLoanAmtPrime() {
            return wankaLoanAmtPrime;
        }

        public void setWankaLoanAmtPrime(double wankaLoanAmtPrime) {
            this.wankaLoanAmtPrime = wankaLoanAmtPrime;
        }

        public double getWankaLoanAmtOneCard() {
            return wankaLoanAmtOneCard;
        }

        public void setWankaLoanAmtOneCard(double wankaLoanAmtOneCard) {
            this.wankaLoanAmtOneCard = wankaLoanAmtOneCard;
        }

        /**
         * Prints id through mailSender in declaration order, including the public fullCardNum,
         * minPayment and source. The wanka fields and every field declared after them are not
         * printed.
         */
        @Override
        public String toString() {
            return "CardList{" +
                    "id='" + id + '\'' +
                    ", cardId='" + cardId + '\'' +
                    ", cardLevel='" + cardLevel + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", bankName='" + bankName + '\'' +
                    ", cardNum='" + cardNum + '\'' +
                    ", fullCardNum='" + fullCardNum + '\'' +
                    ", nameOnCard='" + nameOnCard + '\'' +
                    ", cashLimit='" + cashLimit + '\'' +
                    ", creditLimit='" + creditLimit + '\'' +
                    ", differDay='" + differDay + '\'' +
                    ", shouldRepayAmount=" + shouldRepayAmount +
                    ", minPayment=" + minPayment +
                    ", repayFlag='" + repayFlag + '\'' +
                    ", source='" + source + '\'' +
                    ", billDate='" + billDate + '\'' +
                    ", paymentDueDate='" + paymentDueDate + '\'' +
                    ", logo='" + logo + '\'' +
                    ", logoBackground='" + logoBackground + '\'' +
                    ", interestFreePeriod='" + interestFreePeriod + '\'' +
                    ", isCurrentFlag=" + isCurrentFlag +
                    ", sumAmount='" + sumAmount + '\'' +
                    ", leftRepayAmount='" + leftRepayAmount + '\'' +
                    ", dataFrom='" + dataFrom + '\'' +
                    ", platformId='" + platformId + '\'' +
                    ", platformName='" + platformName + '\'' +
                    ", platformLogo='" + platformLogo + '\'' +
                    ", loanId='" + loanId + '\'' +
                    ", loading='" + loading + '\'' +
                    ", taskKey='" + taskKey + '\'' +
                    ", channel='" + channel + '\'' +
                    ", mailSender='" + mailSender + '\'' +
                    '}';
        }
    }
}
