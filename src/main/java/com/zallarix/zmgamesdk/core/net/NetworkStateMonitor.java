/*
 * Keeps the last network type read and reads it again on each connectivity broadcast. update
 * compares the old and new types, records the change and the blocked state, and hands a snapshot
 * of the observers to the main thread. isNetAvailable and getNetTypeCode read the system directly
 * instead of the kept type. getCurrentType and isChanged give what the last update or reset saw.
 */
package com.zallarix.zmgamesdk.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the device's network. Types: -2 unknown (no connectivity service), -1 none, 0 wifi,
 * 2 ethernet, 1 mobile of unknown generation, 3 2G, 4 3G, 6 4G, 5 any other link. A change of
 * type (seen through the connectivity broadcast) marks the monitor changed until clearChanged
 * and is told to the observers on the main thread.
 */
public class NetworkStateMonitor {

    private final Context context;
    /**
     * Guarded by its own monitor; update copies it before calling the observers.
     */
    private final List<NetStateObserver> listeners = new ArrayList<>();
    /**
     * Volatile because update and reset set it while callers on any thread read it.
     */
    private volatile int currentType;
    private volatile boolean changed = false;
    private volatile boolean blocked = false;

    public NetworkStateMonitor(Context context) {
        // Uses the application context when there is one, so the registered receiver doesn't hold
        // on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.currentType = getNetType(this.context);
        try {
            this.context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    update();
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (RuntimeException e) {
            // If registration fails, the monitor gets no updates, but the direct reads still work.
            Logger.error(e, "NetworkStateMonitor, can't follow connectivity");
        }
    }

    /** Reads the network again; a changed type marks the monitor changed and tells observers. */
    private void update() {
        final int oldType = this.currentType;
        final int newType = getNetType(this.context);
        // The blocked state is refreshed on every broadcast, even when the type stays the same.
        this.blocked = readBlocked(this.context);
        if (oldType == newType) {
            return;
        }
        Logger.info("NetworkStateMonitor, net type " + oldType + " -> " + newType);
        this.currentType = newType;
        this.changed = true;
        // Observers are called from a copy, so the list lock isn't held while they run, and an
        // addListener call from inside a callback doesn't disturb the loop.
        final List<NetStateObserver> copy;
        synchronized (this.listeners) {
            copy = new ArrayList<>(this.listeners);
        }
        // Observers are run through ThreadUtil.runOnUiThread, and oldType and newType are
        // captured, so each callback sees this change even if another one follows.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NetStateObserver observer : copy) {
                    observer.onNetTypeChanged(oldType, newType);
                }
            }
        });
    }

    public void addListener(NetStateObserver observer) {
        synchronized (this.listeners) {
            // Adding the same observer twice keeps one entry, so it is told only once per change.
            if (!this.listeners.contains(observer)) {
                this.listeners.add(observer);
            }
        }
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void clearChanged() {
        this.changed = false;
    }

    /** Forgets a pending change and reads the current type afresh. */
    public void reset() {
        // Observers aren't told of a type read here; the next broadcast compares against it.
        this.changed = false;
        this.currentType = getNetType(this.context);
        this.blocked = readBlocked(this.context);
    }

    public boolean isNetAvailable() {
        // Reads the system now rather than currentType; -1 (none) and -2 (unknown) both count as
        // unavailable.
        return getNetType(this.context) >= 0;
    }

    public boolean isNetworkAvailable() {
        return isNetAvailable();
    }

    public boolean isConnected() {
        return isNetAvailable();
    }

    /** True when the active network is there but blocked for this app. */
    public boolean isBlocked() {
        return this.blocked;
    }

    public int getCurrentType() {
        return this.currentType;
    }

    /** A dropped login may be tried again: the network is up. */
    public boolean needRelogin() {
        return isNetAvailable();
    }

    private static boolean readBlocked(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -2;
        }
        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return -2;
        }
        // No active network, or one that is not connected (such as one still connecting), counts
        // as none.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 0;
            case ConnectivityManager.TYPE_ETHERNET:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are ranked by subtype: 3 for 2G, 4 for 3G, 6 for LTE, and 1 for any
                // subtype not listed.
                return mobileType(info.getSubtype());
            default:
                return 5;
        }
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 6;
            default:
                return 1;
        }
    }

    /**
     * The code the servers take for the network: 1 wifi or other, 2 ethernet, 3 4G or unknown
     * mobile, 4 3G, 5 2G (as the login packet's network_env).
     */
    public static int getNetTypeCode(Context context) {
        // For example, LTE gives getNetType 6, which maps to 3; wifi 0, other 5, none -1 and
        // unknown -2 all fall to 1.
        switch (getNetType(context)) {
            case 1:
            case 6:
                return 3;
            case 2:
                return 2;
            case 3:
                return 5;
            case 4:
                return 4;
            default:
                return 1;
        }
    }
}
