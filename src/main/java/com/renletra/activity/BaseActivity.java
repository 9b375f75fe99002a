/*
 * Base class for the SDK's activities. onCreate sets up a toast helper, a window without a title,
 * registration with ActivityRegistry and the SdkManager cache, and a layout inflater. Back and
 * menu keys go through overridable hooks before default handling, and onBackPressed only sets the
 * slide-right exit animation. Helpers show toast messages and focus a view to open or close the
 * soft keyboard.
 */
package com.renletra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallarix.zmgamesdk.R;
import com.renletra.manager.SdkManager;
import com.renletra.misc.ActivityRegistry;
import com.renletra.misc.Logger;
import com.renletra.widget.CCToast;

public class BaseActivity extends Activity {

	private LayoutInflater layoutInflater = null;
	private CCToast loader = null;

	public BaseActivity() {
		this.init();
	}

	private void init() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("BaseActivity", "BaseActivity onCreate " + this.getClass().getSimpleName());
		this.loader = new CCToast(this);
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView is
		// called, which is why it is done here in onCreate.
		this.requestWindowFeature(1);
		ActivityRegistry.register(this);
		this.layoutInflater = (LayoutInflater) this.getSystemService("layout_inflater");
		// Every created activity is added to the cache so finishAll can close it; closeActivity
		// and onDestroy remove it again.
		SdkManager.getInstance(this).getCache().addActivity(this);
	}

	public void closeActivity() {
		// The activity is removed from the cache before finishing, so a later finishAll does not
		// reach an activity that is already closing.
		SdkManager.getInstance(this).getCache().removeActivity(this);
		this.finish();
		// Because the override below does not call super, this call only applies the exit
		// animation.
		this.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so a back key event whose action is not ACTION_DOWN is reported as
		// handled and never reaches super.
		boolean handled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU :
				// The menu key reaches super only when shouldInterceptMenu declines, and in this
				// class it always returns false.
				handled = this.shouldInterceptMenu();
				if (!handled) {
					handled = super.onKeyDown(keyCode, event);
				}
				break;
			case KeyEvent.KEYCODE_BACK :
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					handled = this.shouldInterceptBack();
					if (!handled) {
						handled = super.onKeyDown(keyCode, event);
					}
					// Runs whether the hook or super handled the key, so every back key down also
					// sets the exit animation.
					this.onBackPressed();
				}
				break;
			default :
				handled = super.onKeyDown(keyCode, event);
				break;
		}

		return handled;
	}

	/**
	 * Subclasses return true to stop the back key from reaching the default Activity key handling.
	 */
	protected boolean shouldInterceptBack() {
		return false;
	}

	private boolean shouldInterceptMenu() {
		return false;
	}

	@Override
	public void onBackPressed() {
		// Does not call super.onBackPressed, so this method never finishes the activity itself; it
		// only sets the exit animation.
		this.overridePendingTransition(0, R.anim.sdk_base_slide_right_out);
	}

	public void showMessage(String message) {
		this.loader.show(message);
	}

	public void closeSoftInput(View view) {
		view.clearFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is InputMethodManager.SHOW_FORCED. The view requests focus first so the keyboard
		// has a target.
		inputMethodManager.showSoftInput(view, 2);
	}

	public String getStringById(int resId) {
		return this.getResources().getString(resId);
	}

	@Override
	protected void onDestroy() {
		SdkManager.getInstance(this).getCache().removeActivity(this);
		super.onDestroy();
	}
}
