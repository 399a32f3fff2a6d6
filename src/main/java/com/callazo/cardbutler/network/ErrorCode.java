/*
 * Declares ErrorCode as an empty public class with no members.
 */
package com.callazo.cardbutler.network;

public class ErrorCode {
	
}
