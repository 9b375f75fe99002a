/*
 * Waits on the event bus for a type 10019 event with sub-code 0, then passes whether its code was
 * 0 to each queued callback.
 */
package com.zallarix.zmgamesdk.lobby;

import java.util.ArrayList;
import java.util.List;

import com.zallarix.zmgamesdk.core.friend.request.EventSubscriber;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.udp.response.ErrorResponse;

public class LobbyMemberStatusHandler extends EventSubscriber {
    private List<BooleanCallback> pendingCallbacks = new ArrayList<>();

    @Override
    protected void onEvent(BaseEvent event) {
        if (event.getType() != 10019) {
            return;
        }

        ErrorResponse status = (ErrorResponse) event;

        if (status.getSubCode() == 0) {
            dispatchResult(status.getCode() == 0);
        }
    }

    private void dispatchResult(boolean result) {
        // Unregistering first limits the handler to one result per registration, and the queue is
        // emptied once every callback has run.
        unregisterEventBus();

        for (BooleanCallback callback : pendingCallbacks) {
            callback.onStateChanged(result);
        }

        pendingCallbacks.clear();
    }
}
