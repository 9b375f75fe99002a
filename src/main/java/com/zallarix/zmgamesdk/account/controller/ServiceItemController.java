/*
 * Makes sure an account has accepted the service items before calling back onConfirm. check()
 * returns at once for accounts already recorded. Otherwise it opens the service item screen
 * directly, or, when a query is required, registers on the EventBus, optionally shows a wait
 * dialog, schedules itself as a five-second timeout and asks the server. Whichever of the reply or
 * the timeout comes first unregisters, dismisses the dialog and decides the outcome. The account
 * and callback are shared by these paths.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.ServiceItemActivity;
import com.zallarix.zmgamesdk.account.event.VerifyEvent;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.account.verify.ServiceItemRecord;
import com.zallarix.zmgamesdk.account.view.ServiceItemListener;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceItemController implements Runnable {
	
	/**
	 * When true, a query also shows the wait dialog.
	 */
	private boolean confirmRequired = false;
	/**
	 * When true, check() asks the server before showing the screen; otherwise the screen opens
	 * directly.
	 */
	private boolean queryRequired = false;
	
	private WaitDialog dialog = null;
	String account = null;
	
	ServiceItemListener callback = null;
	
	public ServiceItemController(boolean confirmRequired, boolean queryRequired) {
		this.confirmRequired = confirmRequired;
		this.queryRequired = queryRequired;
	}

	private void registerBus() {
		EventBus.getDefault().register(this);
	}
	
	private void unregisterBus() {
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * The dialog appears only when the core context is an Activity; otherwise the query runs
	 * without one.
	 */
	private void showWaitDialog() {
		Context context = SdkCore.getInstance().getContext();
		if (!(context instanceof Activity)) {
			return;
		}
		
		if (dialog == null) {
			dialog = new WaitDialog((Activity) context);
		}
		if (!dialog.isShowing()) {
			dialog.showDialog(0);
		}
	}
	
	private void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The reference is dropped so the next showWaitDialog builds a fresh dialog.
			dialog = null;
		}
	}
	
	private boolean isDialogShowing() {
		return (dialog != null && dialog.isShowing());
	}
	
	public void check(String account, @NonNull ServiceItemListener callback) {
		boolean isConfirm = ServiceItemRecord.isConfirmed(account);
		Logger.info("SerItemCtrl, check, acct: " + StringUtils.summarize(account) + ", isConfirm: " + isConfirm + ", needQuery: " + queryRequired);
		if (isConfirm) {
			callback.onConfirm();
			return;
		}
		
		// These are kept for the reply and timeout paths, which read them later.
		this.account = account;
		this.callback = callback;
		
		if (queryRequired) {
			registerBus();
			if (confirmRequired) {
				showWaitDialog();
			}
			// times out through run() if no reply arrives
			ThreadUtil.schedule(5000L, this);
			AcctCenterApi.getServiceItem(account);
		} else {
			showServiceItem();
		}
	}
	
	private void showServiceItem() {
		Logger.info("SerItemCtrl, showServiceItem");
		ZMGameSDK.defaultSDK().switchTo(ServiceItemActivity.create(new LogoutStepCallback(this)));
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void receiveMessage(VerifyEvent event) {
		// Events with a non-zero sub code are ignored and leave the query pending.
		if (event.getSubCode() != 0) {
			return;
		}
		
		// The bus registration marks a pending query. Replies arriving after the timeout or after
		// handling find it unregistered and are ignored.
		if (EventBus.getDefault().isRegistered(this)) {
			unregisterBus();
			dismissDialog();
			ThreadUtil.cancel(this);
			
			Logger.info("SerItemCtrl, receiveMsg, ret: " + event.getCode() + ", isAgree: " + event.isVerified());
			// A failed query with a non-zero code does not block the user: it confirms without
			// recording the account, so the next check queries again.
			if (event.getCode() != 0) {
				callback.onConfirm();
			} else if (event.isVerified()) {
				ServiceItemRecord.confirm(account);
				callback.onConfirm();
			} else {
				showServiceItem();
			}
		}
	}

	@Override
	public void run() {
		Logger.info("SerItemCtrl, onTimeout");
		// A timeout is handled like a failed query: the user is confirmed but the account is not
		// recorded.
		unregisterBus();
		dismissDialog();
		callback.onConfirm();
	}
}
