/*
 * Describes one gesture-lock cell, built from its bounds and its sequence number. The constructor
 * computes the centre once, and only pointState changes after that.
 */
package com.callazo.cardbutler.model;

/**
 * One point of the gesture lock: its box on screen, its centre, its number in the password, and
 * its state (0 not connected, 1 connected).
 */
public class GesturePoint {
    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    private int centerX;
    private int centerY;
    private int num;
    private int pointState;

    /**
     * Leaves every coordinate, num and pointState at 0.
     */
    public GesturePoint() {
    }

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        // Integer division truncates the midpoint: leftX 100 and rightX 251 give centerX 175, and
        // centerY follows the same rule.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getNum() {
        return num;
    }

    public int getPointState() {
        return pointState;
    }

    /**
     * Every point starts at state 0 until this changes it.
     */
    public void setPointState(int pointState) {
        this.pointState = pointState;
    }
}
