/*
 * Empty supertype that each presenter shown extends; it adds no behaviour.
 */
package com.callazo.cardbutler.presenter;

public class BasePresenter {

}
