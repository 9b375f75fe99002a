/*
 * Computes how long a Message has waited past its scheduled time, in milliseconds and never
 * negative.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.os.Message;
import android.os.SystemClock;

public class MessageLatency {
    public static int getMessageDelay(Message msg) {
        int delay = (int)(SystemClock.uptimeMillis() - msg.getWhen());

        if (delay < 0) delay = 0;

        return delay;
    }
}
