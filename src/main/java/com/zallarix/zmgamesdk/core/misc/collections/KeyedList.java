package com.zallarix.zmgamesdk.core.misc.collections;

/**
 * Base of objects that keep their entries by key in a HashList (the subclass creates the map).
 */
public class KeyedList<T> {

    protected HashList<String, T> map;

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.valueOf(map);
    }
}
