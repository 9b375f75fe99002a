package com.zallarix.zmgamesdk.core.misc.collections;

import java.util.ArrayList;

/**
 * Elements in the order they were added, each at most once (adding a held element again leaves
 * it where it is).
 */
public class OrderedSet<T> {

    private final ArrayList<T> items = new ArrayList<>();

    public boolean add(T item) {
        if (items.contains(item)) {
            return false;
        }
        return items.add(item);
    }

    public void clear() {
        items.clear();
    }

    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public T last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public T get(int index) {
        return items.get(index);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public T removeLast() {
        return items.isEmpty() ? null : items.remove(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
