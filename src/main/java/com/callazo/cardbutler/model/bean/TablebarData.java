/*
 * Its public fields describe one tab's name, location, state and icons.
 */
package com.callazo.cardbutler.model.bean;

public class TablebarData {
    public boolean isLocal;
    public String name;
    public String location;
    public String state;
    public String iconNor;
    public String iconSel;
    public String iconUrl;

    /**
     * Marked transient, so serializers that honour that modifier leave this field out.
     */
    public transient boolean isSelect;
}
