/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.callazo.cardbutler.utils;

public class SignUtil {
}
