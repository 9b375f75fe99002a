package com.zallarix.zmgamesdk.core.net.report;

/** Told the big-data server's reply (the identity code) once it is there, or that it failed. */
public interface SendListener {
    void onSuccess(String reply);

    void onError(int code, String message);
}
