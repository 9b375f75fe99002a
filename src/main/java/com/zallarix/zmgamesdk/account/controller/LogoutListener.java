/*
 * Callback that the logout handler invokes after logout completes.
 */
package com.zallarix.zmgamesdk.account.controller;

public interface LogoutListener {
	
	void onLogoutFinished();
	
}
