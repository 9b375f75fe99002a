/*
 * Adapts the outcome of one prefix request to the query chain. A success goes to the chain
 * together with the configured prefix that the used address starts with. A failure moves the chain
 * on to its next strategy instead of failing it.
 */
package com.zallarix.zmgamesdk.account.response.chain;

import com.zallarix.zmgamesdk.core.net.http.RequestListener;

import java.util.Iterator;

class PrefixCallback implements RequestListener {
    final PrefixStrategy strategy;
    final QueryChain chain;

    PrefixCallback(PrefixStrategy strategy, QueryChain chain) {
        this.strategy = strategy;
        this.chain = chain;
    }

    // Returns the first configured prefix that the used address starts with.
    private String matchPrefix(String using) {
        // Example: with prefixes p1/ then p2/ and using p2/x, p1/ fails the startsWith test and
        // p2/ is returned; a null using or no match gives null.
        if(using != null) {
            Iterator iterator = this.strategy.prefixes.iterator();
            String prefix;
            do {
                if(!iterator.hasNext()) {
                    return null;
                }
                prefix = (String)iterator.next();
            } while(!using.startsWith(prefix));
            return prefix;
        }
        return null;
    }

    @Override
    public void onSuccess(String response, String using) {
        this.chain.succeed(response, this.matchPrefix(using));
    }

    @Override
    public void onFailure() {
        this.chain.next();
    }
}
