/*
 * Receives the edit field's text when the user sends it.
 */
package com.renletra.widget.bar;

public interface SendTextCallback {
    void onSend(String content);
}
