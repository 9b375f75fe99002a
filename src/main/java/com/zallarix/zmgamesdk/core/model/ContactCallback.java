/*
 * Receives a contact's key and the contact whenever its data is pushed to listeners.
 */
package com.zallarix.zmgamesdk.core.model;

public interface ContactCallback {
	public void onChanged(String key, BaseContact target);
}
