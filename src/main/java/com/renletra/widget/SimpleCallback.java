/*
 * Callback with no arguments, signalling that one event happened.
 */
package com.renletra.widget;

public interface SimpleCallback {
	public void onEvent();
}
