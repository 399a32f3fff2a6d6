/*
 * Holds a user's status flags, a message flag and a uuid as private fields with a plain getter and
 * setter each and no logic. uuid is the only reference-typed field, so it alone is null when unset
 * while the ints read 0.
 */
package com.callazo.cardbutler.model.userbean;

public class UserStatusInfoBean {


    /**
     * openCardStatus, isAptitude, isPzscLable, modeStatus, callStatus and contactStatus match int
     * fields of the same name in UserStatusInfo.
     */
    private int openCardStatus;
    private int isAptitude;
    private int isPzscLable;
    private int lable;
    /**
     * gray is an int here, whereas UserStatusInfo keeps gray as a String defaulting to "T", so
     * moving a value between them needs a conversion.
     */
    private int gray;
    private int modeStatus;
    private String uuid;
    private int hasNewMsg;
    private int callStatus;
    private int contactStatus;
    private int isLableMember;
    private int isLocalRealNamed;
    /**
     * Likewise allExists is an int here but a String defaulting to "0" in UserStatusInfo.
     */
    private int allExists;
    private int ucrealnamed;


    public int getAllExists() {
        return allExists;
    }

    public void setAllExists(int allExists) {
        this.allExists = allExists;
    }

    public int getUcrealnamed() {
        return ucrealnamed;
    }

    public void setUcrealnamed(int ucrealnamed) {
        this.ucrealnamed = ucrealnamed;
    }

    public int getIsLocalRealNamed() {
        return isLocalRealNamed;
    }

    public void setIsLocalRealNamed(int isLocalRealNamed) {
        this.isLocalRealNamed = isLocalRealNamed;
    }

    public int getIsLableMember() {
        return isLableMember;
    }

    public void setIsLableMember(int isLableMember) {
        this.isLableMember = isLableMember;
    }

    public int getOpenCardStatus() {
        return openCardStatus;
    }

    public void setOpenCardStatus(int openCardStatus) {
        this.openCardStatus = openCardStatus;
    }

    public int getIsAptitude() {
        return isAptitude;
    }

    public void setIsAptitude(int isAptitude) {
        this.isAptitude = isAptitude;
    }

    public int getIsPzscLable() {
        return isPzscLable;
    }

    public void setIsPzscLable(int isPzscLable) {
        this.isPzscLable = isPzscLable;
    }

    public int getLable() {
        return lable;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public int getModeStatus() {
        return modeStatus;
    }

    public void setModeStatus(int modeStatus) {
        this.modeStatus = modeStatus;
    }



    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }



    public int getHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(int hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }


    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }


    /**
     * Declared after the other accessors but behaves like the rest: an int defaulting to 0 with a
     * plain getter and setter.
     */
    private int ofoguide;

    public int getOfoguide() {
        return ofoguide;
    }

    public void setOfoguide(int ofoguide) {
        this.ofoguide = ofoguide;
    }


}
