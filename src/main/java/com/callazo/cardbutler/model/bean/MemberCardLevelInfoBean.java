/*
 * Member level and card record stored through LitePal. Extending DataSupport lets instances be
 * saved to and queried from a local SQLite table whose columns follow these fields. Every getter
 * and setter is plain, with no checks or conversions, so values are stored and returned exactly as
 * given.
 */
package com.callazo.cardbutler.model.bean;

import org.litepal.crud.DataSupport;

public class MemberCardLevelInfoBean extends DataSupport{

    /**
     * id : 5
     * customerId : 1018
     * score : 10
     * rainbowLevelCode : 1
     * rainbowLevelName : 彩虹会员
     * cardLevelCode : 0
     * cardLevelName : 未获得座驾
     * cardStatus : 0
     * cardStatusDes : 未激活
     * endTime : 1526454609000
     * rem : /jfm/data/jk/rainbowCard/26?1526454609000
     */

    private int id;
    private int customerId;
    private int score;
    private int rainbowLevelCode;
    private String rainbowLevelName;
    /**
     * The level code and its display name are separate fields. Nothing here keeps them consistent,
     * so update both together.
     */
    private int cardLevelCode;
    private String cardLevelName;
    /**
     * The status code and its description are likewise independent values, with no mapping between
     * them in this class.
     */
    private int cardStatus;
    private String cardStatusDes;
    /**
     * long rather than int: the sample value 1526454609000 exceeds the int maximum of 2147483647,
     * so an int field could not hold it.
     */
    private long endTime;
    private String rem;
    /**
     * Not present in the sample above. It is a String, so on and off states are compared as text.
     */
    private String memberSwitch;

    public String getMemberSwitch() {
        return memberSwitch;
    }

    public void setMemberSwitch(String memberSwitch) {
        this.memberSwitch = memberSwitch;
    }

    public int getId() {
        return id;
    }

    /**
     * LitePal treats a field named id as the identifier column of the stored row. Changing it ties
     * this object to a different row rather than editing ordinary data.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRainbowLevelCode() {
        return rainbowLevelCode;
    }

    public void setRainbowLevelCode(int rainbowLevelCode) {
        this.rainbowLevelCode = rainbowLevelCode;
    }

    public String getRainbowLevelName() {
        return rainbowLevelName;
    }

    public void setRainbowLevelName(String rainbowLevelName) {
        this.rainbowLevelName = rainbowLevelName;
    }

    public int getCardLevelCode() {
        return cardLevelCode;
    }

    public void setCardLevelCode(int cardLevelCode) {
        this.cardLevelCode = cardLevelCode;
    }

    public String getCardLevelName() {
        return cardLevelName;
    }

    public void setCardLevelName(String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardStatusDes() {
        return cardStatusDes;
    }

    public void setCardStatusDes(String cardStatusDes) {
        this.cardStatusDes = cardStatusDes;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }
}
