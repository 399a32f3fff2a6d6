/*
 * Declares an empty class with no fields or methods.
 */
package com.callazo.cardbutler.ui.widget;

public class FirstHeadView {
}
