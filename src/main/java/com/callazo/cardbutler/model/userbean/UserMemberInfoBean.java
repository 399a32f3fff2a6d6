/*
 * Holds three member-related int values as private fields with a getter and setter each and no
 * logic or checks; an instance not yet set reports 0 for all three.
 */
package com.callazo.cardbutler.model.userbean;

public class UserMemberInfoBean {

    private int memberLevelCode;
    private int memberStatus;
    private int memberSwitch;

    public int getMemberLevelCode() {
        return memberLevelCode;
    }

    public void setMemberLevelCode(int memberLevelCode) {
        this.memberLevelCode = memberLevelCode;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getMemberSwitch() {
        return memberSwitch;
    }

    public void setMemberSwitch(int memberSwitch) {
        this.memberSwitch = memberSwitch;
    }
}
