/*
 * Pairs a numeric kind with its display name; kind reads 0 when absent.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 资讯分类
 */
public class KindsBean {

    private int kind;
    private String kindName;

    public int getKind() {
        return kind;
    }

    public String getKindName() {
        return kindName;
    }
}
