package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the host's native safety library (emulator detection, safety log upload). The
 * emulator test reads the build properties; the upload goes nowhere (the maker's server can't be
 * had): it is only logged.
 */
public class LibDysSafe {

    public LibDysSafe(Context context) {
    }

    /** 1 when the build properties name an emulator, otherwise 0. */
    public int detectEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
        return emulator ? 1 : 0;
    }

    public void uploadLog(String token, String extra) {
        Log.i("LibDysSafe", "safety log not uploaded (no server): " + extra);
    }
}
