/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.callazo.cardbutler.model.bean;

public class UpdateUserUnReadNotice {
}
