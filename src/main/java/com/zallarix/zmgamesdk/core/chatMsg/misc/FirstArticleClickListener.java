/*
 * Opens the first article of a multi-article message in the web view dialog when its header area
 * is tapped.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.widget.webview.dialog.WebViewDialogManager;

class FirstArticleClickListener implements View.OnClickListener {

    final MultipleArticleHolder holder;

    FirstArticleClickListener(MultipleArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {//打开文章

        // The URL is read from the holder at tap time, so it reflects the latest bind; null or
        // empty opens nothing.
        if(!TextUtils.isEmpty(holder.url)){//打开url

            WebViewDialogManager.getInstance().show(holder.url);
        }
    }
}
