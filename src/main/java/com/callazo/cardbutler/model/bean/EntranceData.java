/*
 * Extends CommonBean with its own code string and a list of name/type entries, and both this class
 * and its DataBean implement Serializable.
 */
package com.callazo.cardbutler.model.bean;

import java.io.Serializable;
import java.util.List;

public class EntranceData extends CommonBean implements Serializable {

    public String code;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String name;
        public String type;
    }
}
