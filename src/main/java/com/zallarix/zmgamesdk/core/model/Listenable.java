/*
 * Lets a view detach a listener from a contact or conversation by its model key.
 */
package com.zallarix.zmgamesdk.core.model;

public interface Listenable {
	public void removeListener(String model);
}
