/*
 * Lists banks under data.bankList. Bank sits beside DataBean rather than inside it and, unlike the
 * other fields, has setters, so entries can also be built in code.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 可绑定的储蓄卡银行列表
 */
public class DebitBankBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Bank> bankList;

        public List<Bank> getBankList() {
            return bankList;
        }
    }

    public static class Bank {
        /**
         * code and name are both strings and read null when missing.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
