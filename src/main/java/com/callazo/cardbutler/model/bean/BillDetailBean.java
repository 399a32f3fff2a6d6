/*
 * Holds one card's bill as returned in a data block: card identity and limits, the amounts due and
 * their dates, and a list of Detail entries that each carry a list of Shopping transactions.
 * Detail and Shopping implement the multi-item interface of the BaseRecyclerViewAdapterHelper
 * library. Detail is an expandable level-0 row of type 0 and Shopping a row of type 1, so one list
 * adapter can show month rows and transaction rows together. Every amount and date is kept as
 * text, and apart from the fixed type and level numbers the methods only store and return fields.
 */
package com.callazo.cardbutler.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BillDetailBean extends ButlerCommonBean {

    /**
     * The only field added to ButlerCommonBean; it is null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /**
     * Card-level summary. Its billMonth and currentOverDay also appear on each Detail, where they
     * belong to one entry, so the values can differ and nothing here keeps them in step.
     */
    public static class DataBean {

        private String bankCode;
        private String bankName;
        private String billMonth;
        private String billDate;
        /**
         * Public with no accessor, so callers read and write it directly; it sits beside billDate,
         * and neither value is derived from the other here.
         */
        public String billDateNew;
        private String repaymentDate;
        /**
         * Public with no accessor, like billDateNew, and set independently of repaymentDate.
         */
        public String repaymentDateNew;
        private String cardId;
        private String cardNum;
        private String fullCardNum;
        /**
         * Amounts such as this, cashBalance, creditLimit and unpaidAmount are text, so any sum or
         * comparison needs parsing by the caller, and a null or non-numeric value is not caught
         * here.
         */
        private String minPayment;
        private String minPaymentCN;
        private String cardType;
        private String cardLevel;
        private String cashBalance;
        private String channel;
        private String creditLimit;
        private String currentOverDay;
        private String flag;
        private String fullPay;
        private String interestFreePeriod;
        /**
         * The only int in DataBean, so a missing value reads as 0, while every String field reads
         * as null.
         */
        private int isComplement;
        private String loading;
        private String logo;
        private String logoBackground;
        private String mailSender;
        private String nameOnCard;
        private String remindDay;
        private String shouldRepayAmount;
        /**
         * Public with no accessor and not derived from shouldRepayAmount here.
         */
        public String shouldRepayAmountCNNew;
        private String source;
        private String taskKey;
        private String thisAmount;
        private String unpaidAmount;
        /**
         * A flag held as text, so it is compared as a string, not as a boolean.
         */
        private String isCurrentFlag;
        /**
         * Stored as given and returned as the same list; it can be null, and the entries keep
         * whatever order the list has.
         */
        private List<Detail> details;

        public int getIsComplement() {
            return isComplement;
        }

        public void setIsComplement(int isComplement) {
            this.isComplement = isComplement;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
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

        public String getBillMonth() {
            return billMonth;
        }

        public void setBillMonth(String billMonth) {
            this.billMonth = billMonth;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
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

        public String getShouldRepayAmount() {
            return shouldRepayAmount;
        }

        public void setShouldRepayAmount(String shouldRepayAmount) {
            this.shouldRepayAmount = shouldRepayAmount;
        }

        public String getUnpaidAmount() {
            return unpaidAmount;
        }

        public void setUnpaidAmount(String unpaidAmount) {
            this.unpaidAmount = unpaidAmount;
        }

        public String getMinPayment() {
            return minPayment;
        }

        public void setMinPayment(String minPayment) {
            this.minPayment = minPayment;
        }

        public String getCashBalance() {
            return cashBalance;
        }

        public void setCashBalance(String cashBalance) {
            this.cashBalance = cashBalance;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public String getThisAmount() {
            return thisAmount;
        }

        public void setThisAmount(String thisAmount) {
            this.thisAmount = thisAmount;
        }

        public String getNameOnCard() {
            return nameOnCard;
        }

        public void setNameOnCard(String nameOnCard) {
            this.nameOnCard = nameOnCard;
        }

        public String getInterestFreePeriod() {
            return interestFreePeriod;
        }

        public void setInterestFreePeriod(String interestFreePeriod) {
            this.interestFreePeriod = interestFreePeriod;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRemindDay() {
            return remindDay;
        }

        public void setRemindDay(String remindDay) {
            this.remindDay = remindDay;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFullPay() {
            return fullPay;
        }

        public void setFullPay(String fullPay) {
            this.fullPay = fullPay;
        }

        public String getCurrentOverDay() {
            return currentOverDay;
        }

        public void setCurrentOverDay(String currentOverDay) {
            this.currentOverDay = currentOverDay;
        }

        public String getMinPaymentCN() {
            return minPaymentCN;
        }

        public void setMinPaymentCN(String minPaymentCN) {
            this.minPaymentCN = minPaymentCN;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardLevel() {
            return cardLevel;
        }

        public void setCardLevel(String cardLevel) {
            this.cardLevel = cardLevel;
        }

        public String getMailSender() {
            return mailSender;
        }

        public void setMailSender(String mailSender) {
            this.mailSender = mailSender;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogoBackground() {
            return logoBackground;
        }

        public void setLogoBackground(String logoBackground) {
            this.logoBackground = logoBackground;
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

        public String getIsCurrentFlag() {
            return isCurrentFlag;
        }

        public void setIsCurrentFlag(String isCurrentFlag) {
            this.isCurrentFlag = isCurrentFlag;
        }

        public List<Detail> getDetails() {
            return details;
        }

        public void setDetails(List<Detail> details) {
            this.details = details;
        }


    }
    /**
     * Typed to Shopping, so its expandable children are Shopping rows. Those children live in the
     * base class's own sub-item list, not in shopings, so they appear under a Detail only after
     * they are added through the base class.
     */
    public static class Detail extends AbstractExpandableItem<Shopping>implements MultiItemEntity{

        /**
         * year and billMonth are separate strings; nothing here joins them.
         */
        private String year;
        private String billMonth;
        private String billType;
        private String cycle;
        private String currentOverDay;
        private String monthCN;
        /**
         * Kept as text alongside its descriptions; nothing here computes it from billDate and
         * repaymentDate.
         */
        private String differDay;
        public String differDayDesc; // 账单日到期日.差异天数描述
        /**
         * Unlike differDayDesc, this field has no getter or setter, so it is only reachable as a
         * public field.
         */
        public String differDayDescNew; // 账单日到期日差异天数描述
        private List<Shopping> shopings;

        public String getBillMonth() {
            return billMonth;
        }

        public void setBillMonth(String billMonth) {
            this.billMonth = billMonth;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        public String getNewCharges() {
            return newCharges;
        }

        public void setNewCharges(String newCharges) {
            this.newCharges = newCharges;
        }

        public String getNewBalance() {
            return newBalance;
        }

        public void setNewBalance(String newBalance) {
            this.newBalance = newBalance;
        }

        /**
         * Declared after the accessors that use them; Java fields are in scope across the whole
         * class wherever they appear.
         */
        private String billDate;
        private String repaymentDate;
        private String newCharges;
        private String newBalance;

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getCurrentOverDay() {
            return currentOverDay;
        }

        public void setCurrentOverDay(String currentOverDay) {
            this.currentOverDay = currentOverDay;
        }

        public String getDifferDay() {
            return differDay;
        }

        public void setDifferDay(String differDay) {
            this.differDay = differDay;
        }

        public String getDifferDayDesc() {
            return differDayDesc;
        }

        public void setDifferDayDesc(String differDayDesc) {
            this.differDayDesc = differDayDesc;
        }

        public String getMonthCN() {
            return monthCN;
        }

        public void setMonthCN(String monthCN) {
            this.monthCN = monthCN;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<Shopping> getShopings() {
            return shopings;
        }

        /**
         * Only replaces this field; the sub-item list held by AbstractExpandableItem stays as it
         * was.
         */
        public void setShopings(List<Shopping> shopings) {
            this.shopings = shopings;
        }


        /**
         * Fixed at 0, which marks every Detail as a top-level row for the library's expand and
         * collapse logic, with Shopping children nested under it.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * Fixed at 0, paired with Shopping's 1, so an adapter that maps types to layouts draws
         * every Detail with the type-0 layout. With two Details of three Shopping children each,
         * fully expanded, the list holds 2 type-0 rows and 6 type-1 rows.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * One transaction under a Detail. It is a leaf row, because it implements only MultiItemEntity
     * and not the expandable base class.
     */
    public static class Shopping implements MultiItemEntity{

        /**
         * currency and amountMoney are separate strings, so the amount carries no currency of its
         * own and nothing converts between them.
         */
        private String currency;
        private String description;
        private String amountMoney;
        /**
         * Stored independently of transDateCN; nothing here derives one from the other.
         */
        private String transDate;
        private String transDateCN;
        /**
         * Kept apart from description; the two are set and read independently.
         */
        private String desc;
        public String getAmountMoney() {
            return amountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public String getTransDateCN() {
            return transDateCN;
        }

        public void setTransDateCN(String transDateCN) {
            this.transDateCN = transDateCN;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Fixed at 1 so an adapter can tell transaction rows from Detail rows of type 0; any
         * adapter that registers layouts by type must use these same numbers.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
