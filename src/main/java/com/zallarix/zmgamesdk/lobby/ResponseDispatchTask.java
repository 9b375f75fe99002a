/*
 * Background step of enqueueResponse. It cancels the request's timeout message by seq, delivers
 * the response to every response callback, and then drops it from the queue if it was not already
 * polled.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

class ResponseDispatchTask implements Runnable {
    final LobbyManager manager;
    final BaseResponse response;


    ResponseDispatchTask(LobbyManager manager, BaseResponse response) {
        this.manager = manager;
        this.response = response;
    }


    @Override
    public void run() {
        manager.handler.removeMessages(response.getSeq());
        manager.dispatchResponse(response);
        synchronized (manager.responseQueue) {
            manager.responseQueue.remove(response);
        }
    }
}
