/*
 * Text listener on the host edit text. On the next onTextProcessed it adds the emoji from a pick
 * to history, then clears it so each pick is recorded only once.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import com.zallarix.zmgamesdk.core.friend.bar.TextChangeListener;

class EmoHistoryCallback implements TextChangeListener {
    public EmoItem pendingEmoji;

    final EmoBarPresenter presenter;

    EmoHistoryCallback(EmoBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged() {

    }

    @Override
    public void onTextProcessed() {
        if (pendingEmoji != null) {
            presenter.addToHistory(pendingEmoji);
            pendingEmoji = null;
        }
    }
}
