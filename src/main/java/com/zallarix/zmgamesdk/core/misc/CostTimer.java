package com.zallarix.zmgamesdk.core.misc;

import android.os.SystemClock;

import com.zallarix.zmgamesdk.core.net.PacketReader;

/** How long a packet has been in hand. */
public class CostTimer {

    /** Milliseconds since the reader's data came in. */
    public static long costOf(PacketReader reader) {
        return SystemClock.uptimeMillis() - reader.getReceiveTime();
    }
}
