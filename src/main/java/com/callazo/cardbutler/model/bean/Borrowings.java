/*
 * Response bean whose public data payload holds an int state and its message.
 */
package com.callazo.cardbutler.model.bean;

public class Borrowings extends ButlerCommonBean {


    public DataBean data;

    public static class DataBean {

        public int state;

        public String stateMessage;

    }
}
