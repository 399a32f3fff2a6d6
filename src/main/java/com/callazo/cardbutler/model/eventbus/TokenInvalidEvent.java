/*
 * Has no fields; receivers act on the class type alone.
 */
package com.callazo.cardbutler.model.eventbus;

public class TokenInvalidEvent {
}
