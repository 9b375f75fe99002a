/*
 * Set of distinct values kept in first-insertion order, backed by an OrderedCache that uses each
 * value as its own key.
 */
package com.renletra.misc;

public class UniqueSet<T> {
    private OrderedCache<T,T> cache = null;

    public UniqueSet() {
        this.cache = new OrderedCache<T,T>();
    }

    public synchronized void add( T t ) {
        // The contains check stops put from moving an already stored value to the end.
        if ( !this.contains( t ) ) {
            this.cache.put( t, t );
        }
    }

    public synchronized boolean contains( T t ) {

        boolean toRet = this.cache.contains( t );
        return toRet;
    }
}
