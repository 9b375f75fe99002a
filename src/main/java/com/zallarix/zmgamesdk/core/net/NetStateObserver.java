package com.zallarix.zmgamesdk.core.net;

/** Told by NetworkStateMonitor when the network type changes (types as getNetType gives them). */
public interface NetStateObserver {
    void onNetTypeChanged(int oldType, int newType);
}
