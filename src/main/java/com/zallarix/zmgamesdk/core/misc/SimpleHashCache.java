/*
 * Thread-safe cache keyed by an int derived from each key, so keys with equal hash codes share one
 * slot and a later put replaces the earlier value.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.util.Hashtable;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;

/**
 * 以整数键存取对象的简单缓存。
 */
public class SimpleHashCache<T> {
    private Hashtable<Integer, T> map = new Hashtable<>();

    /**
     * 将键转换为整数：Integer取其值，null为Integer.MIN_VALUE，其余取hashCode。
     */
    private int toIntKey(Object key) {
        if (key instanceof Integer) {
            return (int)key;
        }

        // An Integer key of Integer.MIN_VALUE therefore lands in the same slot as null.
        return (null == key) ? Integer.MIN_VALUE : key.hashCode();
    }

    public synchronized void put(Object key, T value) {
        DebugLog.log("SimpleHash, add, key: " + key + "intKey: " + toIntKey(key));
        map.put(toIntKey(key), value);
    }

    public synchronized T get(Object key) {
        DebugLog.log("SimpleHash, get, key: " + key + "intKey: " + toIntKey(key));
        return map.get(toIntKey(key));
    }
}
