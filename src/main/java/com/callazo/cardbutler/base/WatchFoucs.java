/*
 * Empty marker interface declaring no methods.
 */
package com.callazo.cardbutler.base;

public interface WatchFoucs {
}
