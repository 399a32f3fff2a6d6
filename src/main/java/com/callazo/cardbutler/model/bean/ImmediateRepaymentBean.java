/*
 * Holds a response whose only own field is a DataBean: flat credit and debit card fields, nested
 * card objects, a rate rule, coupon control, payment-type items and per-bank quotas. Only DataBean
 * and the nested classes implement Android Parcelable; the outer class does not. Each Parcelable
 * class writes its fields to a Parcel in a fixed order and reads them back in its protected Parcel
 * constructor in the same order. A static CREATOR in each class hands that constructor to the
 * framework, which rebuilds single objects and arrays with it.
 */
package com.callazo.cardbutler.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 还款页面
 */
public class ImmediateRepaymentBean extends ButlerCommonBean {

    /**
     * The whole payload of the response. It stays null until setData runs, so callers must check
     * it before reading card fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The one part of this response that can be written to a Parcel. The flat card fields and the
     * nested creditCard and depositCard objects are stored independently. No code here copies
     * values between them or keeps them in step.
     */
    public static class DataBean implements Parcelable {
        /**
         * isBind : 邮箱是否绑定 0 未绑定 1 已绑定
         * paymentDefendTpye : 是否刷卡 0 否 1 是
         */

        private int isComplement;
        /**
         * The masked and full card numbers are two separate Strings. Neither is derived from the
         * other here.
         */
        private String cardNum;
        private int isBind;
        private String bankCode;
        private String bankName;
        /**
         * Kept apart from cardNum. Each getter returns exactly the String that was last set or
         * read from the Parcel.
         */
        private String fullCardNum;
        private String debitCardBankCode;
        private String debitCardBankName;
        private String debitCardNum;
        private String debitFullCardNum;
        /**
         * The amount is kept as a String, so callers must parse it before doing arithmetic. A null
         * or non-numeric value is passed through unchanged.
         */
        private String repayAmount;
        private String repayActivityImgUrl;
        /**
         * Null when no rate rule was set. writeParcelable writes a null marker for it, and
         * readParcelable returns null again.
         */
        private RateRuleBean rateRule;
        private CreditCardBean creditCard;
        private DepositCardBean depositCard;
        private CouponUseCtrBean couponUseCtr;
        /**
         * Plain int that stays 0 until it is set. It is parcelled after the four nested objects,
         * so it depends on them reading back exactly what they wrote.
         */
        private int goals;
        /**
         * Public with no getter or setter, so other code reads and writes this field directly. It
         * is still included in the Parcel.
         */
        public int paymentDefendTpye;
        /**
         * May be null. writeTypedList stores a null list as length -1 and createTypedArrayList
         * turns that back into null, so null survives a round trip instead of becoming an empty
         * list.
         */
        private List<PayTypeItemsBean> payTypeItems;
        /**
         * Separate from the payBankQuotas list inside DepositCardBean. Both lists are parcelled on
         * their own and may differ.
         */
        private List<PayBankQuotasBean> payBankQuotas;

        public int getGoals() {
            return goals;
        }

        public void setGoals(int goals) {
            this.goals = goals;
        }

        public int getIsComplement() {
            return isComplement;
        }

        public void setIsComplement(int isComplement) {
            this.isComplement = isComplement;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public int getIsBind() {
            return isBind;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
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

        public String getFullCardNum() {
            return fullCardNum;
        }

        public void setFullCardNum(String fullCardNum) {
            this.fullCardNum = fullCardNum;
        }

        public String getDebitCardBankCode() {
            return debitCardBankCode;
        }

        public void setDebitCardBankCode(String debitCardBankCode) {
            this.debitCardBankCode = debitCardBankCode;
        }

        public String getDebitCardBankName() {
            return debitCardBankName;
        }

        public void setDebitCardBankName(String debitCardBankName) {
            this.debitCardBankName = debitCardBankName;
        }

        public String getDebitCardNum() {
            return debitCardNum;
        }

        public void setDebitCardNum(String debitCardNum) {
            this.debitCardNum = debitCardNum;
        }

        public String getDebitFullCardNum() {
            return debitFullCardNum;
        }

        public void setDebitFullCardNum(String debitFullCardNum) {
            this.debitFullCardNum = debitFullCardNum;
        }

        public String getRepayAmount() {
            return repayAmount;
        }

        public void setRepayAmount(String repayAmount) {
            this.repayAmount = repayAmount;
        }

        public String getRepayActivityImgUrl() {
            return repayActivityImgUrl;
        }

        public void setRepayActivityImgUrl(String repayActivityImgUrl) {
            this.repayActivityImgUrl = repayActivityImgUrl;
        }

        public RateRuleBean getRateRule() {
            return rateRule;
        }

        public void setRateRule(RateRuleBean rateRule) {
            this.rateRule = rateRule;
        }

        public CreditCardBean getCreditCard() {
            return creditCard;
        }

        public void setCreditCard(CreditCardBean creditCard) {
            this.creditCard = creditCard;
        }

        public DepositCardBean getDepositCard() {
            return depositCard;
        }

        public void setDepositCard(DepositCardBean depositCard) {
            this.depositCard = depositCard;
        }

        public CouponUseCtrBean getCouponUseCtr() {
            return couponUseCtr;
        }

        public void setCouponUseCtr(CouponUseCtrBean couponUseCtr) {
            this.couponUseCtr = couponUseCtr;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it are seen
         * by this bean.
         */
        public List<PayTypeItemsBean> getPayTypeItems() {
            return payTypeItems;
        }

        public void setPayTypeItems(List<PayTypeItemsBean> payTypeItems) {
            this.payTypeItems = payTypeItems;
        }

        public List<PayBankQuotasBean> getPayBankQuotas() {
            return payBankQuotas;
        }

        public void setPayBankQuotas(List<PayBankQuotasBean> payBankQuotas) {
            this.payBankQuotas = payBankQuotas;
        }

        /**
         * Returns 0 because no written field is a file descriptor. Every field is a primitive, a
         * String, a Parcelable or a typed list of Parcelables.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the Parcel format. The Parcel constructor must read the same
         * types in the same order, so adding, removing or reordering a field needs the same change
         * in both places. Otherwise every later field reads bytes meant for another field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is int, String, int, then nine Strings ending with repayActivityImgUrl.
            // The constructor reads them in exactly this order.
            dest.writeInt(this.isComplement);
            dest.writeString(this.cardNum);
            dest.writeInt(this.isBind);
            dest.writeString(this.bankCode);
            dest.writeString(this.bankName);
            dest.writeString(this.fullCardNum);
            dest.writeString(this.debitCardBankCode);
            dest.writeString(this.debitCardBankName);
            dest.writeString(this.debitCardNum);
            dest.writeString(this.debitFullCardNum);
            dest.writeString(this.repayAmount);
            dest.writeString(this.repayActivityImgUrl);
            // writeParcelable records each nested object's class name before its fields, or a null
            // marker instead. This is why the reader must pass a ClassLoader that can find that
            // class.
            dest.writeParcelable(this.rateRule, flags);
            dest.writeParcelable(this.creditCard, flags);
            dest.writeParcelable(this.depositCard, flags);
            dest.writeParcelable(this.couponUseCtr, flags);
            // The two int flags follow the four nested objects. A nested class that writes more or
            // fewer values than it reads would shift both of these.
            dest.writeInt(this.goals);
            dest.writeInt(this.paymentDefendTpye);
            // Each list is written as a length prefix followed by every element's own
            // writeToParcel output. The reader rebuilds the elements with the element class's
            // CREATOR.
            dest.writeTypedList(this.payTypeItems);
            dest.writeTypedList(this.payBankQuotas);
        }

        /**
         * Leaves every field at its default, 0 or null. It must be declared explicitly, because
         * declaring the Parcel constructor removes Java's implicit no-argument constructor.
         */
        public DataBean() {
        }

        /**
         * Mirror of writeToParcel, consuming values in the identical order. For example, if a
         * String were written after cardNum but not read here, isBind would take its value from
         * that String's data.
         */
        protected DataBean(Parcel in) {
            this.isComplement = in.readInt();
            this.cardNum = in.readString();
            this.isBind = in.readInt();
            this.bankCode = in.readString();
            this.bankName = in.readString();
            this.fullCardNum = in.readString();
            this.debitCardBankCode = in.readString();
            this.debitCardBankName = in.readString();
            this.debitCardNum = in.readString();
            this.debitFullCardNum = in.readString();
            this.repayAmount = in.readString();
            this.repayActivityImgUrl = in.readString();
            // Each nested type's own class loader is passed, so readParcelable can resolve the
            // class name stored by writeParcelable. The object is then rebuilt through that
            // class's CREATOR.
            this.rateRule = in.readParcelable(RateRuleBean.class.getClassLoader());
            this.creditCard = in.readParcelable(CreditCardBean.class.getClassLoader());
            this.depositCard = in.readParcelable(DepositCardBean.class.getClassLoader());
            this.couponUseCtr = in.readParcelable(CouponUseCtrBean.class.getClassLoader());
            this.goals = in.readInt();
            this.paymentDefendTpye = in.readInt();
            // createTypedArrayList builds an ArrayList through the element CREATOR. It returns
            // null when the writer stored a null list.
            this.payTypeItems = in.createTypedArrayList(PayTypeItemsBean.CREATOR);
            this.payBankQuotas = in.createTypedArrayList(PayBankQuotasBean.CREATOR);
        }

        /**
         * Android looks up this public static field by the exact name CREATOR when unparcelling a
         * DataBean. Renaming or removing it breaks reading.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the protected Parcel constructor, so all the read logic stays in
                // one place.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates an array of the requested size. Its elements start as null.
                return new DataBean[size];
            }
        };
    }

    /**
     * Both values are Strings even though the sample shows numbers, so any arithmetic on them
     * needs parsing by the caller. They are parcelled as two Strings.
     */
    public static class RateRuleBean implements Parcelable {
        /**
         * incr : 2
         * multi : 4
         */

        private String incr;
        private String multi;

        public String getIncr() {
            return incr;
        }

        public void setIncr(String incr) {
            this.incr = incr;
        }

        public String getMulti() {
            return multi;
        }

        public void setMulti(String multi) {
            this.multi = multi;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order incr then multi must match the Parcel constructor below.
            dest.writeString(this.incr);
            dest.writeString(this.multi);
        }

        public RateRuleBean() {
        }

        protected RateRuleBean(Parcel in) {
            this.incr = in.readString();
            this.multi = in.readString();
        }

        /**
         * Used by readParcelable when DataBean restores its rateRule field.
         */
        public static final Creator<RateRuleBean> CREATOR = new Creator<RateRuleBean>() {
            @Override
            public RateRuleBean createFromParcel(Parcel source) {
                return new RateRuleBean(source);
            }

            @Override
            public RateRuleBean[] newArray(int size) {
                return new RateRuleBean[size];
            }
        };
    }

    /**
     * Holds the same four card fields that DataBean also keeps flat. They are parcelled as four
     * Strings in one fixed order that the constructor repeats.
     */
    public static class CreditCardBean implements Parcelable {

        private String cardNum;
        private String bankCode;
        private String bankName;
        private String fullCardNum;

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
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

        public String getFullCardNum() {
            return fullCardNum;
        }

        public void setFullCardNum(String fullCardNum) {
            this.fullCardNum = fullCardNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order cardNum, bankCode, bankName, fullCardNum is the format. The constructor
            // reads in this same order.
            dest.writeString(this.cardNum);
            dest.writeString(this.bankCode);
            dest.writeString(this.bankName);
            dest.writeString(this.fullCardNum);
        }

        public CreditCardBean() {
        }

        protected CreditCardBean(Parcel in) {
            this.cardNum = in.readString();
            this.bankCode = in.readString();
            this.bankName = in.readString();
            this.fullCardNum = in.readString();
        }

        public static final Creator<CreditCardBean> CREATOR = new Creator<CreditCardBean>() {
            @Override
            public CreditCardBean createFromParcel(Parcel source) {
                return new CreditCardBean(source);
            }

            @Override
            public CreditCardBean[] newArray(int size) {
                return new CreditCardBean[size];
            }
        };
    }

    /**
     * Debit card data plus its own list of bank quotas. It is read back in DataBean through
     * readParcelable with this class's loader.
     */
    public static class DepositCardBean implements Parcelable {

        private String debitCardBankCode;
        private String debitCardBankName;
        private String debitCardNum;
        private String debitFullCardNum;
        /**
         * Independent of DataBean.payBankQuotas. If both are set, both are written out in full.
         */
        private List<PayBankQuotasBean> payBankQuotas;

        public String getDebitCardBankCode() {
            return debitCardBankCode;
        }

        public void setDebitCardBankCode(String debitCardBankCode) {
            this.debitCardBankCode = debitCardBankCode;
        }

        public String getDebitCardBankName() {
            return debitCardBankName;
        }

        public void setDebitCardBankName(String debitCardBankName) {
            this.debitCardBankName = debitCardBankName;
        }

        public String getDebitCardNum() {
            return debitCardNum;
        }

        public void setDebitCardNum(String debitCardNum) {
            this.debitCardNum = debitCardNum;
        }

        public String getDebitFullCardNum() {
            return debitFullCardNum;
        }

        public void setDebitFullCardNum(String debitFullCardNum) {
            this.debitFullCardNum = debitFullCardNum;
        }

        public List<PayBankQuotasBean> getPayBankQuotas() {
            return payBankQuotas;
        }

        public void setPayBankQuotas(List<PayBankQuotasBean> payBankQuotas) {
            this.payBankQuotas = payBankQuotas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.debitCardBankCode);
            dest.writeString(this.debitCardBankName);
            dest.writeString(this.debitCardNum);
            dest.writeString(this.debitFullCardNum);
            // The list goes last, after the four Strings, and the constructor reads it last. A
            // null list round-trips as null.
            dest.writeTypedList(this.payBankQuotas);
        }

        public DepositCardBean() {
        }

        protected DepositCardBean(Parcel in) {
            this.debitCardBankCode = in.readString();
            this.debitCardBankName = in.readString();
            this.debitCardNum = in.readString();
            this.debitFullCardNum = in.readString();
            // Rebuilds the quota list with PayBankQuotasBean.CREATOR, or gets null if a null list
            // was written.
            this.payBankQuotas = in.createTypedArrayList(PayBankQuotasBean.CREATOR);
        }

        public static final Creator<DepositCardBean> CREATOR = new Creator<DepositCardBean>() {
            @Override
            public DepositCardBean createFromParcel(Parcel source) {
                return new DepositCardBean(source);
            }

            @Override
            public DepositCardBean[] newArray(int size) {
                return new DepositCardBean[size];
            }
        };
    }

    /**
     * Coupon control data: an int flag and a String note, parcelled in that order.
     */
    public static class CouponUseCtrBean implements Parcelable {
        /**
         * canUse : 1
         * useComment : use
         */

        private int canUse;
        private String useComment;

        public int getCanUse() {
            return canUse;
        }

        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }

        public String getUseComment() {
            return useComment;
        }

        public void setUseComment(String useComment) {
            this.useComment = useComment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int comes first, then the String. The constructor reads them in the same order.
            dest.writeInt(this.canUse);
            dest.writeString(this.useComment);
        }

        public CouponUseCtrBean() {
        }

        protected CouponUseCtrBean(Parcel in) {
            this.canUse = in.readInt();
            this.useComment = in.readString();
        }

        public static final Creator<CouponUseCtrBean> CREATOR = new Creator<CouponUseCtrBean>() {
            @Override
            public CouponUseCtrBean createFromParcel(Parcel source) {
                return new CouponUseCtrBean(source);
            }

            @Override
            public CouponUseCtrBean[] newArray(int size) {
                return new CouponUseCtrBean[size];
            }
        };
    }

    /**
     * One entry of DataBean.payTypeItems: a numeric typeId and a display name, parcelled as int
     * then String.
     */
    public static class PayTypeItemsBean implements Parcelable {

        private int typeId;
        private String name;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // typeId before name. The constructor must keep this order.
            dest.writeInt(this.typeId);
            dest.writeString(this.name);
        }

        public PayTypeItemsBean() {
        }

        protected PayTypeItemsBean(Parcel in) {
            this.typeId = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<PayTypeItemsBean> CREATOR = new Creator<PayTypeItemsBean>() {
            @Override
            public PayTypeItemsBean createFromParcel(Parcel source) {
                return new PayTypeItemsBean(source);
            }

            @Override
            public PayTypeItemsBean[] newArray(int size) {
                return new PayTypeItemsBean[size];
            }
        };
    }

    /**
     * A single quota entry. DataBean and DepositCardBean both hold lists of it, and both rebuild
     * those lists through the one CREATOR below.
     */
    public static class PayBankQuotasBean implements Parcelable {

        private String bankCode;
        /**
         * Public while its sibling fields are private, so it can be changed without the setter.
         * writeToParcel writes whatever the field holds at that moment.
         */
        public String bankName;
        private int type;
        private String typeName;
        /**
         * The quota is a String, so the caller parses it before comparing amounts.
         */
        private String amountQuota;
        /**
         * int that stays 0 until it is set or read from a Parcel.
         */
        private int expectPayedHours;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAmountQuota() {
            return amountQuota;
        }

        public void setAmountQuota(String amountQuota) {
            this.amountQuota = amountQuota;
        }

        public int getExpectPayedHours() {
            return expectPayedHours;
        }

        public void setExpectPayedHours(int expectPayedHours) {
            this.expectPayedHours = expectPayedHours;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is String, String, int, String, String, int. The constructor reads in
            // exactly this sequence.
            dest.writeString(this.bankCode);
            dest.writeString(this.bankName);
            dest.writeInt(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.amountQuota);
            dest.writeInt(this.expectPayedHours);
        }

        public PayBankQuotasBean() {
        }

        protected PayBankQuotasBean(Parcel in) {
            this.bankCode = in.readString();
            this.bankName = in.readString();
            this.type = in.readInt();
            this.typeName = in.readString();
            this.amountQuota = in.readString();
            this.expectPayedHours = in.readInt();
        }

        /**
         * Shared by both quota lists. createTypedArrayList calls it once for each element.
         */
        public static final Creator<PayBankQuotasBean> CREATOR = new Creator<PayBankQuotasBean>() {
            @Override
            public PayBankQuotasBean createFromParcel(Parcel source) {
                return new PayBankQuotasBean(source);
            }

            @Override
            public PayBankQuotasBean[] newArray(int size) {
                return new PayBankQuotasBean[size];
            }
        };
    }
}
