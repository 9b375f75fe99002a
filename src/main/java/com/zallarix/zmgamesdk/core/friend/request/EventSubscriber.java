/*
 * Wraps greenrobot EventBus registration for subclasses. Every posted BaseEvent reaches
 * receiveMessage on the main thread, which logs it and passes it to onEvent for the subclass to
 * filter by type.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventSubscriber {
    /**
     * The flag guards both calls, since EventBus throws when an object is registered twice;
     * repeated calls to either method therefore do nothing.
     */
    private boolean registered = false;

    protected synchronized void registerEventBus() {
        if(!this.registered) {
            this.registered = true;
            EventBus.getDefault().register(this);
        }

    }

    protected synchronized void unregisterEventBus() {
        if(this.registered) {
            this.registered = false;
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void receiveMessage(BaseEvent event) {
        Logger.log("eventBus %s receive msg: %s", new Object[]{this.getClass().getSimpleName(), event.toString()});
        this.onEvent(event);
    }

    protected void onEvent(BaseEvent event) {
    }
}
