package com.zallarix.zmgamesdk.intent;

/**
 * Declares no methods; it only marks the types that implement it.
 */
public interface ResultMarker {
}
