/*
 * Opens a single-article message's URL in the web view dialog on tap, logging the URL first.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.widget.webview.dialog.WebViewDialogManager;

class SingleArticleClickListener implements View.OnClickListener{

	final SingleArticleHolder holder;
	
	SingleArticleClickListener(SingleArticleHolder holder){
		
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		StackLog.log((Object) ("url="+holder.url));
		
		// The URL is read from the holder at tap time; null or empty opens nothing.
		if(!TextUtils.isEmpty(holder.url)){
			
			WebViewDialogManager.getInstance().show(holder.url);
		}
		
	}
	
	
}
