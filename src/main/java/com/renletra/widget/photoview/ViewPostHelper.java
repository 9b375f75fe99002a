/*
 * Runs a runnable later on a view. On API 16 and above it goes through ViewPostHelper16.post;
 * below that it uses postDelayed with 16 ms.
 */
package com.renletra.widget.photoview;

import android.os.Build;
import android.view.View;

public class ViewPostHelper {
	public  static void postFrame(View view, Runnable runnable) { 
	    if (Build.VERSION.SDK_INT >= 16) { 
	    	ViewPostHelper16.post(view, runnable); 
	    } 
	    else
	    { 
	        view.postDelayed(runnable, 16L); 
	    } 
	}
}
