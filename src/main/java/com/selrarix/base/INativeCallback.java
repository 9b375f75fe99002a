package com.selrarix.base;

/**
 * Marks the object that runs native callbacks; the game thread is the one the activity hands out.
 */
public interface INativeCallback {
}
