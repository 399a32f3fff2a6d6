/*
 * Declares an empty public class in the debug package.
 */
package com.callazo.cardbutler.debug;

public class Text {
}
