/*
 * Runs the mail registration form, either for a plain registration or for registering and binding
 * an account. Its listeners are separate package classes that read and write the package-visible
 * fields here, such as the verify-code request id, the password visibility flag and the delay
 * handler. Submitting opens wait state 1, or state 3 when bindAccount is set, and sends the
 * account to a CheckAcctController. Result events with sub-code 3 are acted on only in state 1,
 * and those with sub-code 5 only in state 3. On success the form is replaced by the bind-mail
 * result view, which passes the account to the caller's callback when one was given. Image verify
 * codes arrive as notice events, which are matched against the latest request id.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctController;
import com.zallarix.zmgamesdk.account.event.NoticeEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataReporter;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

import org.greenrobot.eventbus.EventBus;

public class MailRegisterView extends SimpleAccountView {
	private static final int layoutId = R.layout.view_register_mail_account;
	
	/**
	 * Chooses the submit label, the wait state (3 instead of 1) and which result sub-code can
	 * complete the form.
	 */
	boolean bindAccount = false;
	private String defaultAccount = "";
	/**
	 * May be null; in that case the result view gets no click listener.
	 */
	StringCallback callback = null;
	private boolean unusedFlag = false;
	
	private TextView mailQuestionText = null;
	CommonInputLayout accountInput = null;
	CommonInputLayout passwordInput = null;
	
	private View verifyCodeLayout = null;
	CommonInputLayout verifyCodeInput = null;
	ImageView verifyCodeImage = null;
	
	TextView regainVerifyCodeText = null;
	View verifyCodeWaitLayout = null;
	
	ImageView showPasswordIcon = null;
	private TextView registerDocHintText = null;
	private TextView registerText = null;
	/**
	 * Created in initListeners. The verify-code listeners schedule its overlay message, and
	 * onMessage removes that message.
	 */
	Handler delayHandler = null;
	
	boolean verifyCodeLoaded = false;
	boolean passwordVisible = false;
	/**
	 * Key of the last image that decoded; it stays unchanged when the image data can't be decoded.
	 */
	String verifyKey = null;
	
	/**
	 * Id of the latest image-code request, which is -1 until the first request. A notice is
	 * accepted when its delay field is 0 or equal to this id, so replies to older requests are
	 * dropped.
	 */
	int verifyCodeRequestId = -1;
	private CheckAcctController registerRequest = null;
	
	public static MailRegisterView create(boolean bindAccount, String account, StringCallback stringCallback) {
		return new MailRegisterView(bindAccount, account, stringCallback);
	}
	
	private MailRegisterView(boolean bindAccount, String account, StringCallback stringCallback) {
		super(layoutId);
		this.bindAccount = bindAccount;
		this.defaultAccount = account;
		this.callback = stringCallback;
		// One controller per view, reused for every submission.
		this.registerRequest = new CheckAcctController();
	}
	
	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
		super.createView(inflater, group);
		
		mailQuestionText = (TextView) findView(R.id.mailQuestionTv);
		accountInput = (CommonInputLayout) findView(R.id.accountInputLayout);
		passwordInput = (CommonInputLayout) findView(R.id.passwordInputLayout);
		verifyCodeLayout = findView(R.id.verifyCodeLayout);
		verifyCodeInput = (CommonInputLayout) findView(R.id.verifyCodeInputLayout);
		verifyCodeImage = (ImageView) findView(R.id.verifyCodeIv);
		regainVerifyCodeText = (TextView) findView(R.id.regainVerifyCodeTv);
		
		verifyCodeWaitLayout = findView(R.id.verifyCodeWaitLayout);
		showPasswordIcon = (ImageView) findView(R.id.showPasswordIv);
		registerDocHintText = (TextView) findView(R.id.registerDocHintTv);
		registerText = (TextView) findView(R.id.registerTv);
		
		initListeners();
		
		setTitleRes(R.string.register_account);
		registerText.setText(bindAccount ? R.string.register_and_bind : R.string.register_right_now);
		accountInput.setText(defaultAccount);
		passwordInput.setTextReadable(false);
		mailQuestionText.setVisibility(View.VISIBLE);
		
		return getRootView();
	}
	
	private void initListeners() {
		// Must exist before any verify-code click, because those listeners call
		// sendEmptyMessageDelayed on it.
		delayHandler = new MailRegisterDelayHandler(this);
		// The span movement method makes the clickable text react to taps, and the transparent
		// highlight hides the colour flash on a tap.
		mailQuestionText.setMovementMethod(SpanClickMovement.getInstance());
		mailQuestionText.setHighlightColor(Color.TRANSPARENT);
		mailQuestionText.setText(StringUtils.clickableText(getString(R.string.fail_to_receive_verify_email_after_register), getColor(R.color.sdk_label_text_color), true, new MailQuestionClickListener(this)));
		showPasswordIcon.setOnClickListener(new ShowPasswordClickListener(this));
		regainVerifyCodeText.setOnClickListener(new RegainVerifyCodeClickListener(this));
		verifyCodeImage.setOnClickListener(new VerifyCodeImageClickListener(this));
		// Consumes taps on the wait overlay while it is visible, so the controls beneath it don't
		// receive them.
		verifyCodeWaitLayout.setOnClickListener(new EmptyClickListener(this));
		registerDocHintText.setMovementMethod(SpanClickMovement.getInstance());
		registerDocHintText.setHighlightColor(Color.TRANSPARENT);
		
		// Joins the plain agreement text with a clickable service-rule span that opens the terms
		// page.
		registerDocHintText.setText(StringUtils.concatChars(getString(R.string.register_means_agree_on), 
				StringUtils.clickableText(getString(R.string.service_rule), getColor(R.color.sdk_label_text_color), true, new ServiceRuleClickListener(this))));
		
		registerText.setOnClickListener(new RegisterSubmitListener(this));
	}

	/**
	 * Uses wait state 3 when binding and 1 otherwise, because onMessage only handles sub-code 5
	 * results in state 3 and sub-code 3 results in state 1.
	 */
	void submitRegistration(String account, String password, String verifyCode) {
		displayWaitDialog(bindAccount ? 3 : 1);
		registerRequest.check(account, new RegisterLoginCallback(this, account, password, verifyCode));
	}

	/**
	 * Chooses a path from the event center state. State 0 starts a login with the last saved user,
	 * if there is one, and reports 1000002. State 1 only reports 1000002. Any other state runs the
	 * register-and-bind request on a new thread.
	 */
	void checkAndRegister(String account, String pwd) {
		int state = SdkCore.getInstance().getEventCenter().getState();
		if (state == 0) {
			HistoryLoginUserData historyLoginUserData = SdkCore.getInstance().getLastLoginUser();
			if (historyLoginUserData != null) {
				LoginLauncher.startLogin(historyLoginUserData);
			}

			postResult(1000002, null);
		} else if (state == 1) {
			postResult(1000002, null);
		} else {
			// The runnable posts its outcome through postResult from that new thread.
			new Thread(new MailRegisterVerifyRunnable(this, account, pwd)).start();
		}
	}

	void postResult(int code, String message) {
		// Posts through the default EventBus, with the text chosen by ErrorMessages from the code
		// and the given message.
		EventBus.getDefault().post(ResultEvent.ofTimeout(code, ErrorMessages.getErrorMessage(code, message)));
	}
	
	/**
	 * Shows the code area and re-enables both refresh controls; the key, the image and the hidden
	 * text link change only when the data decodes to a bitmap.
	 */
	private void showVerifyCode(String imgData, String key) {
		verifyCodeLoaded = true;
		regainVerifyCodeText.setEnabled(true);
		verifyCodeImage.setEnabled(true);
		verifyCodeLayout.setVisibility(View.VISIBLE);
		
		Logger.debug("%s, refresh image verify code, key: %s, data: %d", 
				"mailRegister", key, imgData == null ? -1 : imgData.length());
		
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imgData)) {
	        try {
	            // Flag 0 is Base64.DEFAULT. A decode exception is logged, and data that is not an
	            // image makes decodeByteArray return null; either way bitmap stays null.
	            byte[] decode = Base64.decode(imgData, 0);
	            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
	            
	        } catch (Exception e) {
	        	Logger.error(e, "MailRegisterView, fail to decode verifyCode from base64 string, error: " + e.getMessage());
	        }
		}
		
		if (bitmap != null) {
			verifyKey = key;
			verifyCodeImage.setImageBitmap(bitmap);
			// Once an image is shown, the text link is hidden and tapping the image serves as the
			// refresh control.
			regainVerifyCodeText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onMessage(BaseEvent msg) {
		switch (msg.getType()) {
			case 10002:
				// Type 10002 is only handled for NoticeEvent instances; anything else is skipped.
				if (!(msg instanceof NoticeEvent)) break;
				NoticeEvent noticeMsg = (NoticeEvent)msg;
				// Sub-code 1 marks an image-code reply. For example, after a click sets the id to
				// 42, a reply with delay 42 or 0 is shown and one with delay 41 is dropped.
				if (noticeMsg.getSubCode() == 1 && ParseUtils.inArray(noticeMsg.getDelay(), 0, verifyCodeRequestId)) {
					// Removes the pending overlay message and hides the overlay, so a reply that
					// arrives within 500 ms never shows it.
					delayHandler.removeCallbacksAndMessages(null);
					verifyCodeWaitLayout.setVisibility(View.GONE);
					if (noticeMsg.getCode() != 0) {
						showToast(noticeMsg.getMessage());
					} else {
						// The notice title carries the Base64 image data and the body carries its
						// key.
						showVerifyCode(noticeMsg.getTitle(), noticeMsg.getBody());
					}
				}
				break;
					
			case 10005:
				// Cast without an instanceof check, so events of type 10005 must always be
				// ResultEvent instances.
				ResultEvent resultMsg = (ResultEvent)msg;
				switch (resultMsg.getSubCode()) {
					case 3:
						// Handled only while wait state 1 of the plain registration is active.
						if (isInState(1)) {
							cancelWaitDialog();
							if (resultMsg.getCode() != 0) {
								showToast(resultMsg.getMessage());
							} else {
								String account = accountInput.getText();
								String password = passwordInput.getText();
								
								// Only a registration without binding reports the account to
								// BigDataReporter here; the bind path reports it under sub-code 5.
								if (!bindAccount) {
									BigDataReporter.getInstance().putPacker(account);
								}
								
								// With a caller callback, a click in the result view hands the
								// account to that callback; without one, the result view gets
								// null.
								View.OnClickListener callback2 = callback != null ? new SuggestedAccountSelectListener(this, account) : null;
								getHost().replaceView(ShowBindMailResultView.newInstance(account, callback2));
							}
						}
						break;
						
					case 5: 
						// Sub-code 5 belongs to the bind path, whose submission opened wait state
						// 3.
						if (isInState(3)) {
							cancelWaitDialog();
							if (resultMsg.getCode() != 0) {
								showToast(resultMsg.getMessage());
							} else {
								String account = accountInput.getText();
								BigDataReporter.getInstance().putPacker(account);
								
								View.OnClickListener callback = this.callback != null ? new SuggestedAccountSelectAltListener(this, account) : null;
								getHost().replaceView(ShowBindMailResultView.newInstance(account, callback));
							}
						}
						break;
					
					default:
						break;
				}
				break;

			default:
				break;
		}
	}
}
