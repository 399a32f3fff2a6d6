/*
 * Has no fields or methods, so the class type alone is the whole signal.
 */
package com.callazo.cardbutler.model.eventbus;

public class CloseBillListFragmentDialogEventBus {
}
