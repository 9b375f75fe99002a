/*
 * Keeps key-value pairs in insertion order. A Hashtable maps each key to an Entry for lookup, and
 * a LinkedList holds the same Entry objects in order for positional and ordered reads. Every
 * public method is synchronized on the cache, so each operation keeps the two collections in step.
 */
package com.renletra.misc;

import java.util.Hashtable;
import java.util.LinkedList;

public class OrderedCache<K, T> {
    private Hashtable table = null;
    private LinkedList order = null;

    public OrderedCache() {
        this.table = new Hashtable();
        this.order = new LinkedList();
    }

    /**
     * The copy shares the same Entry objects, whose owner is still this cache, but later puts or
     * removes on one cache leave the other's collections as they were.
     */
    public synchronized OrderedCache<K, T> copy() {
        OrderedCache<K, T> ret = new OrderedCache<K, T>();

        ret.table.putAll(this.table);
        ret.order.addAll(this.order);

        return ret;
    }

    public synchronized LinkedList<T> values() {
        LinkedList<T> list = new LinkedList<T>();

        for ( Entry e : (LinkedList<Entry>)this.order ) {
            T t = (T)e.value;
            list.add( t );
        }

        return list;
    }

    /**
     * Putting an existing key removes it first, so it moves to the end: put a, put b, put a again
     * gives order b, a. Hashtable rejects a null key with NullPointerException.
     */
    public synchronized void put(K key, T value) {
        if ( this.table.containsKey( key ) ) {
            this.remove( key );
        }

        Entry entry = new Entry( this, key, value );
        this.table.put( key, entry );
        this.order.add( entry );
    }

    public synchronized T remove( K key ) {
        T toRet = null;
        Entry entry = (Entry)this.table.get( key );

        if ( entry != null ) {
            this.table.remove( key );
            // Entry has no equals override, so this removal scans the list for this exact object.
            this.order.remove( entry );
            toRet = (T)entry.getValue();
        }

        return toRet;
    }

    public synchronized void clear() {
        this.order.clear();
        this.table.clear();
    }

    public synchronized int size() {
        int ret = this.order.size();
        return ret;
    }


    /**
     * An index outside 0..size-1 returns null, the same as a stored null value.
     */
    public synchronized T valueAt(int index) {
        T toRet = null;

        if ( index >= 0 && index < this.order.size() ) {
            Entry e = (Entry)this.order.get( index );
            toRet = (T) e.getValue();
        }

        return toRet;
    }

    public synchronized T get( K key ) {
        T toRet = null;

        Entry entry = (Entry)this.table.get( key );

        if ( entry != null ) {
            toRet = (T)entry.getValue();
        }

        return toRet;
    }

    public synchronized boolean contains( K key ) {
        return this.table.containsKey( key );
    }
}
