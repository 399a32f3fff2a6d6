/*
 * Empty common parent of the network models in this package.
 */
package com.callazo.cardbutler.m;

public class BaseModel {
    public BaseModel() {
    }
}
