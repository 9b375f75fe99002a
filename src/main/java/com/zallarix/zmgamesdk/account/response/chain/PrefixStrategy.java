/*
 * Query strategy that, when it holds prefixes, hands them with the server URL to
 * OkHttpUtil.getFromUrls and lets a PrefixCallback report back. A null or empty list passes
 * straight to the next strategy.
 */
package com.zallarix.zmgamesdk.account.response.chain;

import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.util.List;

public class PrefixStrategy implements QueryStrategy {
    /**
     * PrefixCallback reads this list directly to match the used address.
     */
    List<String> prefixes = null;
    private String serverUrl = null;

    public PrefixStrategy(List<String> prefixes, String serverUrl) {
        this.prefixes = prefixes;
        this.serverUrl = serverUrl;
    }

    @Override
    public void execute(QueryChain chain) {
        if(this.prefixes != null && !this.prefixes.isEmpty()) {
            OkHttpUtil.getFromUrls(this.prefixes, this.serverUrl, new PrefixCallback(this, chain));
        } else {
            chain.next();
        }

    }
}
