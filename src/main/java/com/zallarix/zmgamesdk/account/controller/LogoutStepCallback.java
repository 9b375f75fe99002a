/*
 * Handles the user's answer on service items for ServiceItemController's account. Reject reports
 * cancel at once when not logged in; otherwise it logs out first and cancels through
 * LogoutCheckCallback. Accept confirms locally, updates the account center, then confirms.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.account.verify.ServiceItemRecord;
import com.zallarix.zmgamesdk.account.view.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.RtvState;

class LogoutStepCallback implements ResultCallback {
	final ServiceItemController controller;

	LogoutStepCallback(ServiceItemController c) {
		this.controller = c;
	}

	@Override
	public void onReject() {
		// 本地没有处于登录状态, 直接通知取消; 否则先登出再通知
		RtvState rtv = SdkCore.getInstance().getSession();

		if (!rtv.isLoggedIn()) {
			controller.callback.onCancel();
		} else {
			LogoutController lo = new LogoutController();
			lo.logout(new LogoutCheckCallback(this));
		}
	}

	@Override
	public void onAccept() {
		// Recorded locally before the server update and before the caller is told.
		ServiceItemRecord.confirm(controller.account);
		AcctCenterApi.updateServiceItem(controller.account);
		controller.callback.onConfirm();
	}
}
