package com.callazo.cardbutler.utils;

public class PingYinUtil {

    /**
     * The pinyin of text. No pinyin table is bundled, so only text already written in Latin
     * letters (as the city list's pinyin field is) comes back as pinyin; Han characters are
     * returned unchanged.
     */
    public static String getPingYin(String text) {
        return text;
    }
}
