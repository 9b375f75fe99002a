package com.renletra.misc;

/**
 * Marker for callbacks an adapter hands out; it declares no methods.
 */
public interface AdapterCallback {
}
