/*
 * Location tracking options with the GPS, network and passive providers enabled by default.
 * minDistance, minTime and priority start at -1, and DEFAULT is one shared instance.
 */
package com.megvii.demo.location;

public class TrackerSettings {
    public static final TrackerSettings DEFAULT = new TrackerSettings();
    private boolean enableGps = true;
    private boolean enableNetwork = true;
    private boolean enablePassive = true;
    private float minDistance = -1.0f;
    private long minTime = -1;
    private int priority = -1;

}
