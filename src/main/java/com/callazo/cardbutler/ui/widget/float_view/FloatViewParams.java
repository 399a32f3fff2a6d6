package com.callazo.cardbutler.ui.widget.float_view;

/**
 * Size, position and screen facts of one floating window, saved per key in LastWindowInfo.
 */
public class FloatViewParams {
    public String key;
    public int x;
    public int y;
    public int width;
    public int height;
    public int contentWidth;
    public int screenWidth;
    public int screenHeight;
    /** How far the view may be dragged past the screen edge. */
    public int margin;
    /** Half the screen width plus margin. */
    public int maxWidth;
    public int initialWidth;
    /** Height to width. */
    public float ratio;
    public int imageRes;
}
