/*
 * Listener told whenever the help red dot should show or hide.
 */
package com.zallarix.zmgamesdk.faq;

public interface RedDotCallback {
    void onRedDotChanged(boolean show);
}
