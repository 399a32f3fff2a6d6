/*
 * The outer class and DataBean hold no fields; only BankListBean carries data, one bank name.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 手动导入账单可选的银行
 */
public class ImportBillListBean {

    public static class DataBean {

        public static class BankListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
