package com.callazo.cardbutler.ui.listener.observer;

/**
 * An observer of one card's refresh progress, as RefreshBean holds it.
 */
public interface Processer {
}
