/*
 * Sends replies to friend requests and reports outcomes to ResultCallback objects stored by id.
 * Command 0 checks the account state before replying. Command 1 replies, marks the local apply
 * record as accepted and reports success at once. Later type 10017 events are routed to the
 * callback stored under the packet's user id. The manager subscribes when created; reset
 * unsubscribes and drops all callbacks, and it does not subscribe again.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.friend.packet.FriendStatusPacket;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.model.ApplyRecord;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendReplyRequest;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;

import java.util.Hashtable;

public class RequestManager extends EventSubscriber {
    /**
     * Hashtable rejects null keys and values, so request needs a non-null callback. Entries are
     * removed only by a failed account check or by reset.
     */
    private Hashtable<Integer, ResultCallback> callbacks = new Hashtable();

    public RequestManager() {
        this.registerEventBus();
    }

    public void reset() {
        this.unregisterEventBus();
        this.callbacks.clear();
    }

    private void dispatchResult(int listenerId, int command, int userId, int errorCode, String message) {
        ResultCallback listener = this.callbacks.get(Integer.valueOf(listenerId));
        if (listener != null) {
            listener.onResult(command, userId, errorCode, message);
        }

    }

    private boolean checkAccount(int listenerId, int command, int userId, ResultCallback listener) {
        int error = 0;
        // Any event center state other than 3 fails with error 1000002, which is reported to the
        // callback before returning false.
        if (SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            error = 1000002;
        }

        boolean bSucc = true;
        if (error != 0) {
            this.dispatchResult(listenerId, command, userId, error, ErrorMessages.getErrorMessage(error, (String)null));
            bSucc = false;
        }

        return bSucc;
    }

    // command 0 sends a reply after the account check, command 1 accepts locally as well
    public void request(int command, int id, ResultCallback callback) {
        // The same id serves as the callback key and as the user id. Any command other than 0 or 1
        // only stores the callback.
        this.callbacks.put(id, callback);
        switch(command) {
            case 0:
                this.handleAdd(id, command, id, callback);
                break;
            case 1:
                this.handleAccept(id, command, id, callback);
        }

    }

    private void handleAdd(int listenerId, int command, int userId, ResultCallback listener) {
        if (!this.checkAccount(listenerId, command, userId, listener)) {
            this.callbacks.remove(listenerId);
        } else {
            AddFriendReplyRequest.sendReply(listenerId, userId, command, "");
        }

    }

    private void handleAccept(int listenerId, int command, int userId, ResultCallback listener) {
        AddFriendReplyRequest.sendReply(listenerId, userId, command, "");
        AddFriendManager manager = SdkCore.getInstance().getSocialContext().getAddFriendManager();
        // State 3 and the current second count are set and published locally without waiting for a
        // server answer, and success is reported right away.
        ApplyRecord friend = manager.getOrCreateFriend(userId);
        friend.setMarked(true);
        friend.setCount(TimeUtils.tickElapsedSeconds());
        friend.setState(3);
        friend.publish();
        manager.notifyFriendChanged(friend);
        this.dispatchResult(listenerId, command, userId, 0 , (String) null);
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if(event.getType() == 10017) {
            FriendStatusPacket packet = (FriendStatusPacket) event;
            // The callback is looked up by the packet's user id, which request used as the key.
            this.dispatchResult(packet.getUserId(), packet.getCount(), packet.getResult(), packet.getCode()
, packet.getMessage());
        }

    }
}
