/*
 * Marker with no fields; only the type distinguishes it.
 */
package com.callazo.cardbutler.model.eventbus;

public class LoginEvent {
}
