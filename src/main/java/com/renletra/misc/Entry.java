/*
 * One OrderedCache item holding its owning cache, key and value; the same Entry object sits in
 * both of the cache's collections.
 */
package com.renletra.misc;

class Entry {
    final OrderedCache owner;
    private Object key = null;
    Object value = null;
    public Entry( OrderedCache owner, Object key, Object value ) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public Object getValue( ) {
        return this.value;
    }

}
