/*
 * Runnable that calls each listener registered on one contact in list order, passing the contact's
 * current key and the contact.
 */
package com.zallarix.zmgamesdk.core.model;

class ContactNotifier implements Runnable {
	
	final BaseContact target;
	
	ContactNotifier(BaseContact obj) {
		this.target = obj;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < target.listeners.size(); ++i) {
			((ContactCallback)target.listeners.getByPosition(i)).onChanged(target.getKey(), target);
		}
	}
}
