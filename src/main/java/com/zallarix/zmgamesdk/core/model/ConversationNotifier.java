/*
 * Runnable that calls every listener registered on one conversation, in list order, passing the
 * conversation id and the item itself.
 */
package com.zallarix.zmgamesdk.core.model;

/***会话通知*/
class ConversationNotifier implements Runnable {

    final ConversationItem target;

    ConversationNotifier(ConversationItem target) {
        this.target = target;
    }

    @Override
    public void run() {
        for (int i = 0; i < target.listeners.size(); ++i) {
            target.listeners.getByPosition(i).onChanged(target.getId(), target);
        }
    }
}
