/*
 * Runs session-level analytics through one lazily built instance that sends a session-start record
 * and then follows account and game callbacks. Packers stored with putPacker wait under a key
 * until callback type 3 arrives for the current voice name. That packer is then sent, and timed
 * follow-up records are scheduled on a main-thread handler. Logout cancels the timers, and game
 * close sends a session-end record.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.net.report.SendListener;
import com.zallarix.zmgamesdk.core.net.report.packer.Packer;
import com.zallarix.zmgamesdk.core.net.report.packer.PackerFactory;
import com.zallarix.zmgamesdk.core.net.report.packer.SessionPacker;

import java.util.HashMap;

public class BigDataReporter
        implements GameEventListener, OnGoingListener {

    private static BigDataReporter instance = null;

    /**
     * Only the first call builds the instance and sends session start; later calls, including
     * through getInstance, do nothing.
     */
    public static void init() {
        if (instance == null) {
            instance = new BigDataReporter();
            instance.reportSessionStart();
        }
    }

    public static BigDataReporter getInstance() {
        init();
        return instance;
    }

    public static void setSendListener(SendListener listener) {
        BigDataSender.setListener(listener);
    }

    private long createTime;
    public HashMap<String, Packer> pendingPackets;
    private Handler handler;

    /**
     * Needs the SDK activity, because the channel id is read from its assets during construction.
     */
    private BigDataReporter() {
        createTime = TimeUtil.now();
        pendingPackets = new HashMap<>();
        AccountDispatcher.registerListener(this);
        CallbackCenter.addListener(3, this);
        ChannelIdLoader.loadChannelId(ZMGameSDK.defaultSDK().getActivity());
        initHandler();
    }

    private void initHandler() {
        handler = new ReporterHandler(this, Looper.getMainLooper());
    }

    private void reportSessionStart() {
        BigDataSender.send(SessionPacker.sessionStart());
    }

    /**
     * A null key is stored as "", the same mapping onGoing applies to a null voice name. A second
     * put under the same key replaces the earlier packer.
     */
    public void putPacker(String callbackKey) {
        callbackKey = (callbackKey == null ? "" : callbackKey);
        pendingPackets.put(callbackKey, PackerFactory.create());
    }

    @Override
    public void onGameLogout(DoneListener listener) {
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onGameLogin(DoneListener listener) {

    }

    @Override
    public void onGameClose(DoneListener listener) {
        // Sends the elapsed value since construction divided by 1000, then blocks the caller for
        // 300 ms.
        BigDataSender.send(SessionPacker.sessionEnd(TimeUtil.elapsedSince(createTime) / 1000));
        try {
            SystemClock.sleep(300);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onGoing(int type) {
        if (type == 3) {
            String key = SdkCore.getInstance().getRtvState().zmName;
            key = key == null ? "" : key;
            // remove ensures each stored packer is sent at most once.
            Packer p = pendingPackets.remove(key);
            if (p != null) {
                BigDataSender.send(p);
            }
            // Clearing first makes a repeated type-3 callback restart the schedule: messages 1, 3
            // and 5 fire after 1, 3 and 5 minutes.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 60000);
            handler.sendEmptyMessageDelayed(3, 180000);
            handler.sendEmptyMessageDelayed(5, 300000);
        }
    }
}
