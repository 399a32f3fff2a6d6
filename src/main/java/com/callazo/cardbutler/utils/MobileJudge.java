/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.callazo.cardbutler.utils;

public class MobileJudge {
}
