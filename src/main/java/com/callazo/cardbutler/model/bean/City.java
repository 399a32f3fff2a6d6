/*
 * Holds a city name and its pinyin, both plain settable strings. Nothing checks pinyin, so code
 * that groups by its first letter must handle null or empty values.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 城市：名称和拼音，拼音的首字母用来分组排序
 */
public class City {

    private String name;
    private String pinyin;

    public City() {
    }

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
