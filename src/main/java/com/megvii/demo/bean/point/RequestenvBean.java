/*
 * Wraps one EventBean, kept in a field named DeviceInfo but exposed as Eventlog.
 */
package com.megvii.demo.bean.point;

public class RequestenvBean {
    private EventBean DeviceInfo;

    public EventBean getEventlog() {
        return this.DeviceInfo;
    }

    public void setEventlog(EventBean eventBean) {
        this.DeviceInfo = eventBean;
    }

}
