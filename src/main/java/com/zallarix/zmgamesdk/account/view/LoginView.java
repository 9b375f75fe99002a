/*
 * Shows the account login form, which can be pre-filled and submitted automatically, and turns the
 * login result event into either a success path or an error display. The factories store the
 * credentials, and createView later copies them into the inputs; the separate listener classes
 * reach back into the package-visible fields. A result is acted on only while wait state 1 is
 * active, which the login click listener sets. Success resets the password error record and runs a
 * service check; a failure either shows a toast or opens a connection-failure screen whose retry
 * clicks login again.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.ConnFailActivity;
import com.zallarix.zmgamesdk.account.controller.ServiceItemController;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

public class LoginView extends SimpleAccountView {
	private static final int layoutId = R.layout.view_login_account;
	
	/**
	 * These values are read only by createView, which copies them into the inputs when the view is
	 * built.
	 */
	private String account = "";
	private String password = "";
	/**
	 * When true, createView posts a login click once the view is built.
	 */
	private boolean autoLogin = false;
	
	CommonInputLayout accountInput = null;
	CommonInputLayout passwordInput = null;
	
	/**
	 * Package-visible so the auto-login runnable and the retry callback can click it.
	 */
	View loginTextView = null;
	private View getPasswordView = null;
	private View registerView = null;
	
	public static LoginView newInstance() {
		return new LoginView();
	}
	
	/**
	 * Pre-fills only the account; the password is set to null and no login is started.
	 */
	public static LoginView createWithAccount(@Nullable String account) {
		LoginView view = newInstance();
		view.setCredentials(account, null);
		
		return view;
	}
	
	/**
	 * Pre-fills both fields and turns on autoLogin, so the form submits itself once it is shown.
	 */
	public static LoginView createWithCredentials(String account, String password) {
		LoginView view = newInstance();
		view.setCredentials(account, password);
		view.setAutoLogin(true);
		
		return view;
	}
	
	private LoginView() {
		super(layoutId);
	}
	
	private void setCredentials(@Nullable String account, @Nullable String password) {
		this.account = account;
		this.password = password;
	}

	private void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
		super.createView(inflater, group);
		
		accountInput = (CommonInputLayout) findView(R.id.accountInputLayout);
		passwordInput = (CommonInputLayout) findView(R.id.passwordInputLayout);
		
		loginTextView = findView(R.id.loginTv);
		getPasswordView = findView(R.id.getPassLayout);
		registerView = findView(R.id.registerLayout);
		
		// The listeners are bound before the auto-login click is posted, so the posted click finds
		// LoginClickListener already in place.
		bindClickListeners();
		
		setTitleRes(R.string.login_account);
		accountInput.setText(account);
		passwordInput.setText(password);
		passwordInput.setTextReadable(false);
		
		if (autoLogin) {
			// Posting delays the click until the message queue runs it, after createView has
			// returned and the inputs hold the stored text.
			loginTextView.post(new AutoLoginClickRunnable(this));
		}
		
		if (!autoLogin) {
		}
		
		return getRootView();
	}
	
	private void bindClickListeners() {
		getPasswordView.setOnClickListener(new GetPasswordClickListener(this));
		registerView.setOnClickListener(new RegisterClickListener(this));
		loginTextView.setOnClickListener(new LoginClickListener(this));
	}
	
	/**
	 * Builds the failure text. An empty server message falls back to the timeout text followed by
	 * the formatted result code, so code 500 gets the result_code_at text filled with 500.
	 */
	private void showErrorDialog(int resultCode, String errorMessage) {
		String message;
		if (TextUtils.isEmpty(errorMessage)) {
			message = getString(R.string.connect_server_timeout_please_retry) + String.format(getString(R.string.result_code_at), resultCode);
		} else {
			message = errorMessage;
		}
		
		// Opens the connection-failure screen; its retry and help buttons are handled by
		// LoginCallback2.
		ZMGameSDK.defaultSDK().switchTo(ConnFailActivity.create(message, new LoginCallback2(this)));
	}
	
	@Override
	protected void onMessage(BaseEvent msg) {
		// Only type 10001, an action event, is handled; every other type is ignored.
		switch (msg.getType()) {
			case 10001:
				ActionEvent actionMsg = (ActionEvent)msg;
				// The login click sets wait state 1, so a result that arrives when no login from
				// this view is pending is ignored.
				if (isInState(1)) {
					// A non-zero sub-code is not treated as a login result here and leaves the
					// wait dialog open.
					if (actionMsg.getSubCode() == 0) {
						cancelWaitDialog();
						
						int code = actionMsg.getCode();
						Logger.info("loginView, receive msg: code: " + code);
						
						// Code 0 clears the error record and code 1 records one error, which feeds
						// the throttle checked by LoginClickListener; any other failure leaves the
						// record unchanged.
						if (code == 0) {
							PwdErrorRecord.reset();
						} else if (code == 1) {
							PwdErrorRecord.recordError(10);
						}
						
						if (code != 0) {
							// The array pairs code 1 with the local account-or-password text; for
							// other codes the text comes from ErrorMessages, based on the code and
							// the server message.
							final String errorMessage = ErrorMessages.getErrorMessageByMap(code, 
									actionMsg.getMessage(), 
									new int[] {
										1, R.string.zm_sdk_description_account_or_password_error_please_re_input
									}
							);
							
							// these codes are shown as a toast, all others open the retry dialog
							if (ParseUtils.inArray(code, 
									1, 
									13, 
									23, 
									52, 
									62,
									99,
									111,
									115,
									193,
									1000
							)) {
								// For example, code 1 shows the mapped text as a toast and keeps
								// the form open for another try.
								showToast(errorMessage);
							} else {
								// For example, code 2 is not in the list, so the
								// connection-failure screen with retry opens.
								showErrorDialog(code, errorMessage);
							}
						} else {
							// On success the account given to the service check is
							// RtvState.userName, not the typed input.
							String acct = SdkCore.getInstance().getRtvState().userName;
							// If the check is confirmed, LoginResultCallback shows cancel event 1
							// through the host; a cancel does nothing.
							new ServiceItemController(true, true).check(acct, new LoginResultCallback(this));
						}
					}
				}
				break;
	
			default:
				
				break;
		}
	}

}
