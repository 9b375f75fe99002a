/*
 * Static helpers that treat null the same as empty, with one overload per container type, so
 * callers need no separate null check. contains scans an int array from the start.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.collections.OrderedSet;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness tests and a membership test for int arrays. */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(HashList<?, ?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(OrderedSet<?> set) {
        return set == null || set.size() == 0;
    }

    /**
     * Once the object is known to be non-null, its own isEmpty decides.
     */
    public static boolean isEmpty(Emptiable e) {
        return e == null || e.isEmpty();
    }

    /**
     * A null array holds nothing, so the answer is false. For example, contains(3, {1, 3}) returns
     * true at the second element.
     */
    public static boolean contains(int value, int[] values) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
