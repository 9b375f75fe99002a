/*
 * Callback that receives a whole list of strings in one call.
 */
package com.renletra.misc;

import java.util.List;

public interface ListListener {
    void onListReceived( List<String> list );
}
