/*
 * Delivers each message, on the given looper's thread, to the JSKit's click callback, passing
 * msg.obj, which must be a String or null.
 */
package com.renletra.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class JsCallbackHandler extends Handler {
	final JSKit owner;
	JsCallbackHandler(JSKit kit, Looper looper) {
		super(looper);
		owner = kit;
	}

	@Override
	public void handleMessage(Message msg){
		owner.m_clickCallBack.onCallback((String)msg.obj);
	}
}
