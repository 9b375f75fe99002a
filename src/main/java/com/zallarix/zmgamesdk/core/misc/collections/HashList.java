package com.zallarix.zmgamesdk.core.misc.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A map that keeps its keys in order: looked up by key like a map, walked by position like a
 * list. A key put again keeps its place and takes the new value. Every method locks the list, so
 * callback threads may put into it at once (as the cloud-save detector's HEAD replies do).
 */
public class HashList<K, V> {

    private final List<K> keys = new ArrayList<>();
    private final HashMap<K, V> map = new HashMap<>();

    public synchronized V put(K key, V value) {
        if (!map.containsKey(key)) {
            keys.add(key);
        }
        return map.put(key, value);
    }

    public synchronized V putFirst(K key, V value) {
        return insert(key, 0, value);
    }

    /** Puts the entry at position pos (clamped to the ends), moving it there if the key is held. */
    public synchronized V insert(K key, int pos, V value) {
        if (map.containsKey(key)) {
            keys.remove(key);
        }
        if (pos < 0) {
            pos = 0;
        } else if (pos > keys.size()) {
            pos = keys.size();
        }
        keys.add(pos, key);
        return map.put(key, value);
    }

    public synchronized V update(K key, V value) {
        return put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V remove(K key) {
        if (!map.containsKey(key)) {
            return null;
        }
        keys.remove(key);
        return map.remove(key);
    }

    public synchronized V removeFirst() {
        if (keys.isEmpty()) {
            return null;
        }
        return map.remove(keys.remove(0));
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized void clear() {
        keys.clear();
        map.clear();
    }

    public synchronized int size() {
        return keys.size();
    }

    public synchronized boolean isEmpty() {
        return keys.isEmpty();
    }

    public synchronized V getByPosition(int pos) {
        return map.get(keys.get(pos));
    }

    public synchronized K getKeyByPosition(int pos) {
        return keys.get(pos);
    }

    public synchronized int indexOfKey(K key) {
        return keys.indexOf(key);
    }

    public synchronized V getFirst() {
        return keys.isEmpty() ? null : map.get(keys.get(0));
    }

    public synchronized V getLast() {
        return keys.isEmpty() ? null : map.get(keys.get(keys.size() - 1));
    }

    public synchronized K getFirstKey() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    public synchronized K getLastKey() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** The values in key order, in a new list. */
    public synchronized LinkedList<V> values() {
        LinkedList<V> values = new LinkedList<>();
        for (K key : keys) {
            values.add(map.get(key));
        }
        return values;
    }

    /** A new HashList with the same entries in the same order (the values are not copied). */
    public synchronized HashList<K, V> copy() {
        HashList<K, V> copy = new HashList<>();
        copy.keys.addAll(keys);
        copy.map.putAll(map);
        return copy;
    }

    /** Reorders the entries by their values; entries the order finds equal keep their order. */
    public synchronized void sortByValue(final ValueOrder<V> order) {
        Collections.sort(keys, (a, b) -> order.compare(map.get(a), map.get(b)));
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('{').append(keys.get(i)).append(':').append(map.get(keys.get(i))).append('}');
        }
        return sb.append(']').toString();
    }
}
