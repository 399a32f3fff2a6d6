/*
 * Mutable holder for device identifiers and SIM and OS details. Every field is a String that its
 * getter and setter read or replace unchecked, so a field stays null until it is set.
 */
package com.megvii.demo.bean.point;

public class DeviceInfoBean {
    /**
     * The accessor names mirror the field spellings exactly, as in getANDROID_ID and getDevice_id,
     * so renaming a field means renaming its getter and setter too.
     */
    private String ANDROID_ID;
    private String MEID;
    private String device_id;
    private String imei;
    private String imsi;
    private String mobNum;
    private String os;
    private String simStatus;

    public String getANDROID_ID() {
        return this.ANDROID_ID;
    }

    public void setANDROID_ID(String str) {
        this.ANDROID_ID = str;
    }

    public String getMEID() {
        return this.MEID;
    }

    public void setMEID(String str) {
        this.MEID = str;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(String str) {
        this.device_id = str;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String str) {
        this.imei = str;
    }

    public String getImsi() {
        return this.imsi;
    }

    public void setImsi(String str) {
        this.imsi = str;
    }

    public String getMobNum() {
        return this.mobNum;
    }

    public void setMobNum(String str) {
        this.mobNum = str;
    }

    public String getOs() {
        return this.os;
    }

    public void setOs(String str) {
        this.os = str;
    }

    public String getSimStatus() {
        return this.simStatus;
    }

    public void setSimStatus(String str) {
        this.simStatus = str;
    }

}
