package com.zallarix.zmgamesdk.core.misc.collections;

/**
 * The order HashList.sortByValue puts its entries in: negative when the first value comes first.
 */
public interface ValueOrder<V> {
    int compare(V first, V second);
}
