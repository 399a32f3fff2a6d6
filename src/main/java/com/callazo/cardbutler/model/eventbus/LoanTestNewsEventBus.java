/*
 * Has no state; the class identity is the entire message.
 */
package com.callazo.cardbutler.model.eventbus;

public class LoanTestNewsEventBus {
}
