/*
 * Sends one add-friend request and waits up to 5 seconds for the matching reply event. start tags
 * the request with the current elapsed second count, then registers for events and starts the
 * timer before sending. A type 10016 event with the same id ends the task with success or with its
 * error code. A timeout reports error 1000014.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.friend.packet.FriendIdPacket;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendRequest;

public class AddFriendTask extends DelayedTask {
    private AddFriendListener listener = null;
    private int requestId = 0;

    public AddFriendTask() {
    }

    public void start(int userId, String reason, AddFriendListener listener) {
        this.listener = listener;
        this.requestId = TimeUtils.tickElapsedSeconds();
        // Scheduling comes first so the task is already listening when the reply arrives.
        this.schedule(5000L);
        AddFriendRequest.sendRequest(this.requestId, userId, reason);
    }

    @Override
    protected void onTimeout() {
        this.finishWithError(1000014, (String)null);
    }

    private void finishWithError(int error, String message) {
        this.cancelTimer();
        if(this.listener != null) {
            this.listener.onFailure(error, message);
        }

    }

    private void cancelPending() {
        this.cancelTimer();
        if(this.listener != null) {
            this.listener.onSuccess();
            // The listener is cleared so that later events fail the listener check in onEvent.
            this.listener = null;
        }

    }

    @Override
    protected void onEvent(BaseEvent event) {
        if(event.getType() == 10016 && this.listener != null) {
            FriendIdPacket evt = (FriendIdPacket) event;
            if(evt.getCode3() == this.requestId) {
                int error = evt.getCode()
;
                if(error == 0) {
                    this.cancelPending();
                } else {
                    this.finishWithError(error, evt.getMessage());
                }
            }

        }
    }
}
