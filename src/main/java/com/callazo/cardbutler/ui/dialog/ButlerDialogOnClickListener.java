package com.callazo.cardbutler.ui.dialog;

/**
 * Type of the button listener that DialogBaseFragment holds for its subclasses.
 */
public interface ButlerDialogOnClickListener {
}
