/*
 * Clear button on the friend search page. It empties the search input and hides the clear button
 * itself.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class SearchClearClickListener implements View.OnClickListener {

	final FriendAddView owner;

	SearchClearClickListener(FriendAddView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friAddView, clear click");

		owner.searchInput.setText("");
		owner.clearButton.setVisibility(View.GONE);
	}
}
