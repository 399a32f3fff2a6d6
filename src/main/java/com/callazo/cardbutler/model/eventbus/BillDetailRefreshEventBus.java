/*
 * Tells receivers separately whether the activity level and the list level should refresh, so one
 * event can trigger either, both or neither.
 */
package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>账单详情Activity界面和账单列表是否刷新<br/>
 */
public class BillDetailRefreshEventBus {

    private boolean isActivityRefresh;
    private boolean isFragmentRefresh;

    /**
     * Order matters: the first boolean is the activity flag and the second the fragment flag.
     * Swapping them compiles but refreshes the wrong view.
     */
    public BillDetailRefreshEventBus(boolean isActivityRefresh, boolean isFragmentRefresh) {
        this.isActivityRefresh = isActivityRefresh;
        this.isFragmentRefresh = isFragmentRefresh;
    }

    public boolean isActivityRefresh() {
        return isActivityRefresh;
    }

    public void setActivityRefresh(boolean activityRefresh) {
        isActivityRefresh = activityRefresh;
    }

    public boolean isFragmentRefresh() {
        return isFragmentRefresh;
    }

    public void setFragmentRefresh(boolean fragmentRefresh) {
        isFragmentRefresh = fragmentRefresh;
    }
}
