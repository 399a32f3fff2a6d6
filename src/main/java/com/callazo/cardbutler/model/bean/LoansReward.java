/*
 * Response whose payload wraps one list of LoansRewardList rows. Either the payload or the list
 * may be null.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
  * 功       能：贷款扭扭蛋奖励明细
  */

public class LoansReward extends ButlerCommonBean {

    public DataBean data;

    public static class DataBean {

        public List<LoansRewardList> loanRewardList;
    }
}
