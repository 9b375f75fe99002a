/*
 * Long-press handler for a single-article block that returns false, leaving the event unconsumed.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.view.View;

class SingleArticleLongClickListener implements View.OnLongClickListener{

	final SingleArticleHolder holder;

	SingleArticleLongClickListener(SingleArticleHolder holder){

		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		
		return false;
	}

	
	
}
