/*
 * Collects query strategies in the order added and runs them through a new QueryChain on each
 * query call. The listener gets the first success, or a single failure once every strategy has
 * failed.
 */
package com.zallarix.zmgamesdk.account.response.chain;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class StrategyDispatcher {
    private RequestListener callback = null;
    private List<QueryStrategy> strategies = null;

    public StrategyDispatcher addStrategy(QueryStrategy strategy) {
        if(strategy == null) {
            Logger.log("NetClient, addStrategy, strategy should not be null");
        } else {
            // Created lazily, so a dispatcher that was never given a strategy passes null to the
            // chain and query fails at once.
            if(this.strategies == null) {
                this.strategies = new ArrayList<>();
            }

            this.strategies.add(strategy);
        }

        return this;
    }

    public void query(RequestListener callback) {
        (new QueryChain(this.strategies)).start(callback);
    }
}
