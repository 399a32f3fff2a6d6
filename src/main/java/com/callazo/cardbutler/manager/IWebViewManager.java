package com.callazo.cardbutler.manager;

/**
 * Declares no methods, so implementing it adds only a type.
 */
public interface IWebViewManager {
}
