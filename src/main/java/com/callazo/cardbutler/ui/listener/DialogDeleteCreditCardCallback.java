package com.callazo.cardbutler.ui.listener;

/**
 * Callback of DialogDeleteCard: onConfirm for the cancel button, onDeleteCard with the chosen mode
 * (0 hide, otherwise delete) once the server accepted it.
 */
public interface DialogDeleteCreditCardCallback {
    void onConfirm();

    void onDeleteCard(int type);
}
