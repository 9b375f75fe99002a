/*
 * Cancel button on AcctRenameView: it logs the click and closes the host, with no further action.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RenameCancelClickListener implements View.OnClickListener {

	final AcctRenameView owner;

	RenameCancelClickListener(AcctRenameView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("renameView, cancel click");
		owner.getHost().close();
	}
}
