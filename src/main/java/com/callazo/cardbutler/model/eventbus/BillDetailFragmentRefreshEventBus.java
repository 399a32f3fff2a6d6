/*
 * Holds two independent flags, refresh and stop. Both are fixed at construction and can be changed
 * later through setters.
 */
package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>账单详情账单列表界面刷新事件，有重绑和轮询共用<br/>
 */

public class BillDetailFragmentRefreshEventBus {

    private boolean isRefresh;
    private boolean isStop;

    /**
     * Both flags are required, so a sender must say whether to refresh and whether to stop;
     * nothing prevents both from being true.
     */
    public BillDetailFragmentRefreshEventBus(boolean isRefresh, boolean isStop) {
        this.isRefresh = isRefresh;
        this.isStop = isStop;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }
}
