/*
 * Response whose data is a list of news entries, each holding only a title and a String newsId.
 */
package com.callazo.cardbutler.model.bean;

import java.util.ArrayList;

/**
 * 搜索的新闻bean
 */

public class LeadNews extends ButlerCommonBean{


    public ArrayList<DataBean> data;
    public static class DataBean{
        public String title;
        public String newsId;
    }
}
