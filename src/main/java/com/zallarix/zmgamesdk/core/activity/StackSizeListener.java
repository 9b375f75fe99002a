/*
 * Receives the page stack's size after each change, and once when the listener is registered.
 */
package com.zallarix.zmgamesdk.core.activity;

public interface StackSizeListener
{
    void onSizeChanged(int size);
}
