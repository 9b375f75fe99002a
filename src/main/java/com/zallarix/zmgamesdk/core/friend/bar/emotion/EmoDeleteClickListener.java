/*
 * Delete button handler that removes the last character through the presenter's host, so setHost
 * must run first.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;

class EmoDeleteClickListener implements View.OnClickListener {
    final EmoBarPresenter presenter;

    EmoDeleteClickListener(EmoBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.host.deleteLastChar();
    }
}
