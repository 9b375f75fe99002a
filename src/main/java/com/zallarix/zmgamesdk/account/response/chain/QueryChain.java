/*
 * Runs query strategies in order until one reports success or all are used up. The index and
 * callback are shared state that the strategies drive through next, succeed and fail.
 */
package com.zallarix.zmgamesdk.account.response.chain;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.RequestListener;

import java.util.List;

class QueryChain {
    private int index = 0;
    private List<QueryStrategy> strategies = null;
    private RequestListener callback = null;

    QueryChain(List<QueryStrategy> strategies) {
        this.strategies = strategies;
    }

    void start(RequestListener callback) {
        this.index = -1;
        this.callback = callback;
        this.next();
    }

    void succeed(String response, String using) {
        if(this.callback != null) {
            this.callback.onSuccess(response, using);
            // Cleared after delivery, so later succeed or fail calls are ignored and the listener
            // hears at most once.
            this.callback = null;
        }

    }

    void fail() {
        if(this.callback != null) {
            this.callback.onFailure();
            this.callback = null;
        }

    }

    // Moves on to the next strategy; fails once all strategies are used up.
    void next() {
        ++this.index;
        int size = this.strategies == null?0:this.strategies.size();
        // Example: with two strategies, start runs index 0, a failure runs index 1, and a second
        // failure reaches 2 and fails the chain; a null list fails at once.
        if(this.index >= size) {
            Logger.log("QueryChain, no strategy");
            this.fail();
        } else {
            Logger.log("QueryChain, use strategy(" + this.strategies.get(this.index).getClass().getSimpleName() + ")");
            this.strategies.get(this.index).execute(this);
        }

    }
}
