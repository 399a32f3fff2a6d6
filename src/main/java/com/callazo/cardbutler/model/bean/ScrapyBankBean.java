/*
 * List of banks whose bills can be imported; `getData().getBanks()` returns `BanksBean` entries
 * with an abbreviation, a display name and a logo.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 可导入账单的银行列表
 */
public class ScrapyBankBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BanksBean> banks;

        public List<BanksBean> getBanks() {
            return banks;
        }

        public static class BanksBean {

            /**
             * These fields are read-only, with no setters, so their values come only from the
             * response.
             */
            private String abbr;
            private String name;
            private String logo;

            public String getAbbr() {
                return abbr;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
