/*
 * Response whose payload carries one uniqueCode String, so checking for 0 means comparing text,
 * not numbers.
 */
package com.callazo.cardbutler.model.bean;

/**
  * 功   能：注销页面
  */
public class LogoutJudge extends ButlerCommonBean  {

    /**
     * data : {"uniqueCode":"0"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * uniqueCode : 0
         */

        public String uniqueCode;
    }
}
