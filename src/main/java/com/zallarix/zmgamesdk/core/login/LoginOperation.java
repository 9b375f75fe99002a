package com.zallarix.zmgamesdk.core.login;

/**
 * 对登陆过程中各个阶段的抽象
 *
 */
abstract class LoginOperation {
	
	/**
	 * @return true if continue, false if cancel
	 */
	abstract boolean onPreExecute(LoginInfo loginInfo);

	abstract void runInBackground();
	
	/**
	 * @return 0 for success
	 */
	abstract int onPostExecute();
	
	abstract void onCancelled();


	/**
	 * Set only by cancel; running work must poll isCancelled to stop.
	 */
	private boolean cancelled = false;
	boolean isCancelled() { return cancelled; }

	/**
	 * 取消操作
	 */
	void cancel() { cancelled = true; }

	boolean isRetryPointless() {
		return true;
	}
}
