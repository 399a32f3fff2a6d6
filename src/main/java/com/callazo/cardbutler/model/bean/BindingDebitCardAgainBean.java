/*
 * Carries the response for binding a debit card again. The outer bean holds one DataBean with the
 * card number and bank fields, the debit card's number, bank code and name, a default-pay value, a
 * first flag and a list of payment quotas. DataBean and its nested PayBankQuotasBean implement
 * Parcelable, so each writes its fields to a Parcel in a fixed order. Each Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The quota list in DataBean uses the
 * PayBankQuotasBean type declared in DebitCardBean.
 */
package com.callazo.cardbutler.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.callazo.cardbutler.model.DebitCardBean;

import java.util.List;

/**
 * Adds the data payload to ButlerCommonBean; getData returns null until data is assigned.
 */
public class BindingDebitCardAgainBean extends ButlerCommonBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Parcelable so it can travel in an Intent or Bundle. Any field that must survive that trip
     * needs a write in writeToParcel and a read at the matching position in the Parcel
     * constructor.
     */
    public static class DataBean implements Parcelable {

        private boolean first;
        private String cardNum;
        private String bankCode;
        private String debitFullCardNum;
        private String debitCardNum;
        private String debitCardBankCode;
        private String debitCardBankName;
        private String bankName;
        private String defaultPay;
        /**
         * The element type is DebitCardBean.PayBankQuotasBean, not the PayBankQuotasBean nested
         * below; the Parcel constructor reads it with that outer type's CREATOR.
         */
        private List<DebitCardBean.PayBankQuotasBean> payBankQuotas;
        public String logoUrl;
        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public Object getCardNum() {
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

        public String getDebitFullCardNum() {
            return debitFullCardNum;
        }

        public void setDebitFullCardNum(String debitFullCardNum) {
            this.debitFullCardNum = debitFullCardNum;
        }

        public String getDebitCardNum() {
            return debitCardNum;
        }

        public void setDebitCardNum(String debitCardNum) {
            this.debitCardNum = debitCardNum;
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

        public Object getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getDefaultPay() {
            return defaultPay;
        }

        public void setDefaultPay(String defaultPay) {
            this.defaultPay = defaultPay;
        }

        public List<DebitCardBean.PayBankQuotasBean> getPayBankQuotas() {
            return payBankQuotas;
        }

        public void setPayBankQuotas(List<DebitCardBean.PayBankQuotasBean> payBankQuotas) {
            this.payBankQuotas = payBankQuotas;
        }




        /**
         * Returning 0 declares that the parcel content holds no file descriptors; only strings, a
         * byte and a typed list are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings first, then the byte for first, then the quota list. A Parcel
         * stores no field names, and the Parcel constructor reads in exactly this order, so
         * swapping two lines in one method but not the other puts values into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cardNum);
            dest.writeString(this.bankCode);
            dest.writeString(this.debitFullCardNum);
            dest.writeString(this.debitCardNum);
            dest.writeString(this.debitCardBankCode);
            dest.writeString(this.debitCardBankName);
            dest.writeString(this.bankName);
            dest.writeString(this.defaultPay);
            // Writes true as 1 and false as 0; reading treats any nonzero byte as true.
            dest.writeByte(this.first ? (byte) 1 : (byte) 0);
            // Writes a length and then each element through its own writeToParcel. A null list is
            // written as a marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.payBankQuotas);
        }

        /**
         * Public no-argument constructor for building an empty instance in code; the protected
         * Parcel constructor is called by CREATOR.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.cardNum = in.readString();
            this.bankCode = in.readString();
            this.debitFullCardNum = in.readString();
            this.debitCardNum = in.readString();
            this.debitCardBankCode = in.readString();
            this.debitCardBankName = in.readString();
            this.bankName = in.readString();
            this.defaultPay = in.readString();
            this.first = in.readByte() != 0;
            this.payBankQuotas = in.createTypedArrayList(DebitCardBean.PayBankQuotasBean.CREATOR);
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild DataBean
         * objects from a Parcel. createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of the requested size with every slot null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Parcelable payment-quota entry that parcels seven fields: type as an int and the other
         * six as strings. It also has a public no-argument constructor for building one in code.
         */
        public static class PayBankQuotasBean implements Parcelable {
            public PayBankQuotasBean() {}
            /**
             * bankName : 中国邮政
             * typeName : 快捷支付
             * defaultPay : 2
             * bankCode : CHINAPOST
             * type : 1
             * amountQuota : 日限额50000.00，月限额50000.00
             */

            private String cardNum;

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


            public String getDefaultPay() {
                return defaultPay;
            }

            public void setDefaultPay(String defaultPay) {
                this.defaultPay = defaultPay;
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

            private String bankName;
            private String defaultPay;


            /**
             * Defaults to 0 when unset, which matches none of the listed codes.
             */
            private int type;//type=4快捷支付，type=2无卡支付，type=3网银支付(新增),type=1一键支付
            private String typeName;
            private String bankCode;

            private String amountQuota;
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes in the order cardNum, bankCode, bankName, defaultPay, type, typeName,
             * amountQuota, and the Parcel constructor below reads the same sequence. Keep the two
             * in step when adding a field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cardNum);
                dest.writeString(this.bankCode);
                dest.writeString(this.bankName);
                dest.writeString(this.defaultPay);
                dest.writeInt(this.type);
                dest.writeString(this.typeName);
                dest.writeString(this.amountQuota);
            }

            protected PayBankQuotasBean(Parcel in) {
                this.cardNum = in.readString();
                this.bankCode = in.readString();
                this.bankName = in.readString();
                this.defaultPay = in.readString();
                this.type = in.readInt();
                this.typeName = in.readString();
                this.amountQuota = in.readString();
            }

            /**
             * Rebuilds entries through the protected Parcel constructor; newArray gives an
             * all-null array of the requested size.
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
}
