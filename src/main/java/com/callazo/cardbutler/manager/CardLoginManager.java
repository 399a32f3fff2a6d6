/*
 * Holds one eagerly built private instance inside a nested holder class.
 */
package com.callazo.cardbutler.manager;

public class CardLoginManager {

	private static class Inner {

		private static final CardLoginManager instance = new CardLoginManager();
	}

	private CardLoginManager() {

	}
}
