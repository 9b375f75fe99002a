/*
 * Keeps one shared Counter per object hash, so each key gets its own id sequence starting at zero.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.util.Hashtable;

public class KeyedCounter {
    private static final Hashtable<Integer, Counter> counters = new Hashtable<>();

    /**
     * Null maps to Integer.MIN_VALUE, and distinct objects with equal hash codes share one
     * counter.
     */
    private static int hashOf(Object object) {
        return null == object ? Integer.MIN_VALUE : object.hashCode();
    }

    public static int nextIdFor(Object object) {
        int hash = KeyedCounter.hashOf(object);
        Counter counter;
        // Lookup and insertion share one lock, so concurrent first calls for a hash get the same
        // counter.
        synchronized (counters) {
            counter = counters.get(hash);

            if (null == counter) {
                counter = new Counter();
                counters.put(hash, counter);
            }
        }

        return counter.nextValue();
    }
}
