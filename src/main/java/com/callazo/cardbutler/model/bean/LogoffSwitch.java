/*
 * Response whose payload carries one switch value as text, read through the public paramValue
 * field.
 */
package com.callazo.cardbutler.model.bean;

public class LogoffSwitch extends ButlerCommonBean {


    /**
     * data : {"paramValue":"on"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * paramValue : on
         */

        public String paramValue;
    }
}
