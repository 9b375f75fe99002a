/*
 * Receives the number of units by which an edit exceeded the length limit.
 */
package com.zallarix.zmgamesdk.account.verify;

public interface OverflowListener {
	
	void onOverflow(int offset);

}
