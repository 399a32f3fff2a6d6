package com.callazo.cardbutler.model.bean;

/**
  * 功   能：贷款浏览
  */

public class LoansLabel {

    /**
     * name : 新手必看
     */

    public String name;
}
