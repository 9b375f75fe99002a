/*
 * Callback carrying one string result, which JsCallbackHandler delivers from a message.
 */
package com.renletra.widget;

public interface StringCallback {
	public void onCallback(String result);
}
