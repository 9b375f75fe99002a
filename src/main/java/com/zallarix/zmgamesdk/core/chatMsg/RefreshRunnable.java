package com.zallarix.zmgamesdk.core.chatMsg;

/**
 * Holds a strong reference to the presenter until it runs.
 */
class RefreshRunnable implements Runnable{


    final ChatMsgPresenter presenter;

    RefreshRunnable(ChatMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.refreshView();
    }
}
