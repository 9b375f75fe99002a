/*
 * One step of a query chain; execute receives the chain so it can advance or end it.
 */
package com.zallarix.zmgamesdk.account.response.chain;

public interface QueryStrategy {
    void execute(QueryChain chain);
}
