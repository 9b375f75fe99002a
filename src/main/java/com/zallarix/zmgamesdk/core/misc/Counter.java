/*
 * Hands out increasing ints starting at zero, wrapping back to zero after Integer.MAX_VALUE.
 */
package com.zallarix.zmgamesdk.core.misc;

public class Counter {
    private int counter = 0;

    public int nextValue() {
        int ret = counter;

        if (counter == Integer.MAX_VALUE)
            counter = 0;
        else
            ++counter;

        return ret;
    }
}
