/*
 * Forwards force-update dialog clicks to the given listener when one is set, and leaves
 * DialogManager's noticeDialog reference untouched.
 */
package com.zallarix.zmgamesdk.announce;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final DialogManager manager;
    final View.OnClickListener listener;

    NoticeClickListener(DialogManager manager, View.OnClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
