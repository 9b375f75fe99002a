/*
 * Callback taking an int index and an object; JsRequestHandler passes a request id and its data.
 */
package com.renletra.misc;

public interface IndexedListener {
    void onIndexedEvent( int index, Object getStringResult );
}
