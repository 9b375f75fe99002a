/*
 * Watches for resumes and network-type changes and, when the connection may need it, starts a
 * login again for the remembered user. register hooks one static instance to the core's network
 * monitor and the SDK lifecycle. A resume runs checkTcp at once, while network changes pass
 * through a throttle into TcpCheckTask. checkTcp stops in states 3 and 2, and checkReLogin starts
 * a login only when reLogin is set and a history user exists.
 */
package com.zallarix.zmgamesdk.core;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.FrequencyController;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetStateObserver;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;

public class TcpConnController implements LifecycleListener, NetStateObserver {
    private static TcpConnController instance = new TcpConnController();
    /**
     * One throttle is shared by all network-type events, since only the single static instance
     * exists.
     */
    private FrequencyController reLoginThrottle = new FrequencyController(5000L);

    /**
     * Called from the SdkCore constructor, before getInstance returns the core. It only adds
     * listeners and reads nothing through getInstance.
     */
    public static void register(SdkCore core) {
        core.getNetStateMonitor().addListener(instance);
        ZMGameSDK.defaultSDK().getLifecycle().register(instance);
    }

    public static void checkTcp() {
        Logger.debug("tcpConnController, check tcp...");
        int curState = SdkCore.getInstance().getEventCenter().getCurrentId();
        // For example, state 3 or 2 is only logged, while state 0, 1 or any other id falls through
        // to checkReLogin.
        if (curState == 3) {
            Logger.debug("tcpConnController, check done, curState: FinishState");
        } else if (curState == 2) {
            Logger.debug("tcpConnController, check done, curState: loadingState");
        } else {
            checkReLogin();
        }
    }

    public static void checkReLogin() {
        Logger.debug("tcpConnController, reLogin-check tcp...");
        SdkCore core = SdkCore.getInstance();
        // Both conditions must hold: logout clears reLogin, and logout(true) also drops the
        // history user, so either one stops the relogin.
        if (!core.isReLogin()) {
            Logger.debug("tcpConnController, check done, reLogin: false");
        } else {
            HistoryLoginUserData user = core.getHistoryUser();
            if (user == null) {
                Logger.debug("tcpConnController, check done, no history found.");
            } else {
                reLogin(user);
            }
        }
    }

    private static void reLogin(@NonNull HistoryLoginUserData user) {
        Logger.debug("tcpConnController, reLogin.");
        LoginLauncher.startLoginWithFlag(user, true);
    }

    @Override
    public void onNetTypeChanged(int oldType, int newType) {
        // The null check drops events that arrive before init finishes. The rest go through the
        // shared throttle; for example, oldType 1 and newType 2 lead to checkReLogin, while equal
        // types lead to checkTcp.
        if (SdkCore.getInstance() != null) {
            this.reLoginThrottle.runThrottled(new TcpCheckTask(this, oldType, newType));
        }
    }

    @Override
    public void onResume() {
        checkTcp();
    }

    @Override
    public void onPause() {
    }

    /**
     * Returns false so key and touch events pass on to the next lifecycle listener.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
