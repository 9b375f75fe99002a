/*
 * Mutable pair of an int and a text, both starting as -1.
 */
package com.zallarix.zmgamesdk.core.misc;

public class ValueHolder {
    public int value = -1;
    public String text = "-1";
}
