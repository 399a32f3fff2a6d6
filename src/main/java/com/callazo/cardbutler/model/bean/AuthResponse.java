/*
 * Declares no members of its own, so it carries only what ButlerCommonBean defines.
 */
package com.callazo.cardbutler.model.bean;

public class AuthResponse extends ButlerCommonBean {

}
