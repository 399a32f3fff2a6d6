/*
 * Marker class with no fields; only its type carries meaning for a receiver.
 */
package com.callazo.cardbutler.model.eventbus;

public class CancelPolling {
}
