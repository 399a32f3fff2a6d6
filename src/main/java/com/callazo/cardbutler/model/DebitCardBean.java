/*
 * Holds the debit card list answer: data is a list of cards, and each card carries a list of
 * per-channel quotas. A card goes to other screens through Java serialization, which pulls its
 * quota list along with it. A quota list on its own goes through a Bundle as Parcelables, so
 * PayBankQuotasBean supports both forms. Field names are the JSON keys that fill them, so renaming
 * a field leaves it null.
 */
package com.callazo.cardbutler.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callazo.cardbutler.model.bean.ButlerCommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 储蓄卡列表。每张卡带各支付通道的限额 payBankQuotas，第一项是单笔限额，第二项是单日限额。
 */
public class DebitCardBean extends ButlerCommonBean {

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable，因为选中的卡作为 Intent 的 extra 交给目标页面。
     */
    public static class DataBean implements Serializable {
        /**
         * The bank and number fields are public and also have accessors, so other code can read or
         * write them either way.
         */
        public String debitCardBankCode;
        public String debitCardBankName;
        /**
         * 卡号尾号
         */
        public String debitCardNum;
        public String debitFullCardNum;
        public String bankCardNo;
        public String id;
        public String logoUrl;
        /**
         * name has no setter; it keeps whatever the answer gave, or null.
         */
        private String name;
        private String defaultPay;
        /**
         * Every element must stay a PayBankQuotasBean, because serializing a DataBean writes this
         * list too, and an element that is not serializable would make that throw
         * NotSerializableException.
         */
        private List<PayBankQuotasBean> payBankQuotas;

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

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public String getDefaultPay() {
            return defaultPay;
        }

        public void setDefaultPay(String defaultPay) {
            this.defaultPay = defaultPay;
        }

        public List<PayBankQuotasBean> getPayBankQuotas() {
            return payBankQuotas;
        }

        public void setPayBankQuotas(List<PayBankQuotasBean> payBankQuotas) {
            this.payBankQuotas = payBankQuotas;
        }
    }

    /**
     * 一个支付通道的限额。type 为 1 时是单笔限额一项在前。Parcelable，因为限额列表放进 Bundle 传给还款弹框；
     * 也是 Serializable，因为它随 DataBean 一起序列化。
     */
    public static class PayBankQuotasBean implements Parcelable, Serializable {
        private String bankName;
        private int type;
        private String typeName;
        private String amountQuota;

        public PayBankQuotasBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (string, int, string,
         * string); changing one side alone shifts every later value.
         */
        protected PayBankQuotasBean(Parcel in) {
            this.bankName = in.readString();
            this.type = in.readInt();
            this.typeName = in.readString();
            this.amountQuota = in.readString();
        }

        public String getBankName() {
            return bankName;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getAmountQuota() {
            return amountQuota;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bankName);
            dest.writeInt(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.amountQuota);
        }

        /**
         * Parcelable lookups use this static CREATOR to rebuild quotas, for example when the list
         * is taken back out of a Bundle; newArray only sizes an empty array.
         */
        public static final Parcelable.Creator<PayBankQuotasBean> CREATOR = new Parcelable.Creator<PayBankQuotasBean>() {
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
