/*
 * Wraps one reusable short Toast made at construction. Each show call logs the message, records
 * lastShownTime, replaces the text, applies ToastCompat's handler fix and displays it, swallowing
 * any Throwable from show.
 */
package com.renletra.widget;

import android.content.Context;
import android.widget.Toast;

import com.zallarix.zmgamesdk.core.misc.ToastCompat;
import com.renletra.misc.Logger;

public class CCToast {
	Toast toast = null;
	long lastShownTime = 0L;
	
	public CCToast(Context context){
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void show(String msg){
		Logger.info("CCToast show "+msg);
		long curTime = System.currentTimeMillis();
		lastShownTime = System.currentTimeMillis();
		toast.setText(msg);
		ToastCompat.fixToastHandler(toast);
		try{
			toast.show();
		}catch(Throwable throwable){}
	}
}
