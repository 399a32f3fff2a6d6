/*
 * Mutable holder for a device's network details: carrier, IP address, network type, a Wi-Fi flag
 * and the Wi-Fi MAC, each behind an unchecked getter and setter.
 */
package com.megvii.demo.bean.point;

public class NetworkInfoBean {
    private String carrier;
    private String ip_addr;
    private String network_type;
    /**
     * Primitive boolean, so it reads false until set, and its getter takes the is-prefix form
     * isWifi_ind.
     */
    private boolean wifi_ind;
    private String wifi_mac;

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String str) {
        this.carrier = str;
    }

    public String getIp_addr() {
        return this.ip_addr;
    }

    public void setIp_addr(String str) {
        this.ip_addr = str;
    }

    public String getNetwork_type() {
        return this.network_type;
    }

    public void setNetwork_type(String str) {
        this.network_type = str;
    }

    public boolean isWifi_ind() {
        return this.wifi_ind;
    }

    public void setWifi_ind(boolean z) {
        this.wifi_ind = z;
    }

    public String getWifi_mac() {
        return this.wifi_mac;
    }

    public void setWifi_mac(String str) {
        this.wifi_mac = str;
    }

}
