/*
 * Tracks each user's lobby play time in SdkPreferences, keyed by zmId, to time the raffle entry.
 * onLobbyEnter schedules tasks for the 300 s and 7200 s marks of cumulative time. onLobbyExit adds
 * the session's seconds and cancels both tasks. updateCountTime banks time when a task fires.
 * canRaffleBtnShow needs the feature flags and at least 300 s stored, while canShow needs the
 * flags and a login. Login refreshes menu visibility and logout sends status 2.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.content.Context;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

public class RaffleViewImpl implements GameEventListener, ILobbyCallback {
    /**
     * Static, so it is shared by every instance; the runnables write it and RaffleClickListener
     * reads it.
     */
    public static int rafflePageType = 0;
    private final Runnable fullTimeTask;
    private final Runnable firstTimeTask;

    /**
     * Tick second at which the current counted stretch began, or 0 outside the lobby; onLobbyExit
     * and updateCountTime act only when it is positive.
     */
    public int lobbyEnterTime = 0;
    private final SdkPreferences prefs;


    public RaffleViewImpl(View rootView, RaffleFloatView raffleFloatView) {
        rootView.findViewById(R.id.sdk_btn_raffle).setOnClickListener(new RaffleClickListener(this,raffleFloatView));
        LobbyManager.addLobbyCallback(this);
        prefs = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity());
        fullTimeTask = new RaffleShowRunnable(this);
        firstTimeTask =new RaffleHideRunnable(this);

        ZMGameSDK.defaultSDK().registerAcctCallback(this);
    }

    /**
     * Unlike canRaffleBtnShow, this ignores play time and adds the login check.
     */
    public boolean canShow(Context context) {
        return SdkConfig.raffleEnabled && SdkConfig.showRaffle && SdkCore.getInstance().getSessionState().isLoggedIn();
    }

    /**
     * 抽奖按钮是否可见
     * 聊天室在线时长大于5分钟 才显示入口
     */
    public static boolean canRaffleBtnShow() {
        // The game can hide the raffle through ZMGame.setShowRaffle, which writes showRaffle.
        if (SdkConfig.raffleEnabled && SdkConfig.showRaffle) {
            int playTime = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity()).getInt(playTimeKey());

            Logger.debug("FloatRaffleViewImpl canRaffleBtnShow playtime =" + playTime);
            return playTime >= 300;
        }
        return false;
    }

    @Override
    public void onLobbyEnter(int rid) {
        int playTime = prefs.getInt(playTimeKey());
        Logger.debug("FloatRaffleViewImpl onLobbyEnter playtime =" + playTime);
        // Example: stored 120 s posts the 7200 task after 7080 s and the 300 task after 180 s;
        // stored 1000 s posts only the 7200 task, after 6200 s. At 7200 or more nothing is posted
        // and lobbyEnterTime stays 0, so exit adds no time.
        if (playTime < 7200) {
            lobbyEnterTime = TimeUtils.tickElapsedSeconds();
            int delay = 7200 - playTime;
            Logger.debug("FloatRaffleViewImpl post " + delay);
            ThreadUtil.postDelayed(delay * 1000, fullTimeTask);
            if (playTime < 300) {
                delay = 300 - playTime;
                Logger.debug("FloatRaffleViewImpl post " + delay);
                ThreadUtil.postDelayed(delay * 1000, firstTimeTask);
            }
        }
    }

    @Override
    public void onLobbyLost() {

    }

    @Override
    public void onLobbyReconnect() {

    }

    @Override
    public void onOfflineLobbyEnter(int rid) {

    }

    @Override
    public void onLobbyExit() {
        Logger.debug("FloatRaffleViewImpl onLobbyExit");
        if (lobbyEnterTime > 0) {
            // Example: entered at tick 1000 and left at 1600 adds 600 s to the stored total.
            int time = TimeUtils.tickElapsedSeconds() - lobbyEnterTime;
            lobbyEnterTime = 0;
            int playTime = prefs.getInt(playTimeKey());
            prefs.putInt(playTimeKey(), playTime + time);
            Logger.debug("FloatRaffleViewImpl onLobby time =" + time);
            Logger.debug("FloatRaffleViewImpl onLobby total time =" + (playTime + time));
            // Cancelled so tasks scheduled for this session cannot fire after leaving the lobby.
            ThreadUtil.cancel(fullTimeTask);
            ThreadUtil.cancel(firstTimeTask);

        }
    }

    public void updateCountTime() {
        if (lobbyEnterTime > 0) {
            // Example: entered at tick 1000, task fires at 1180, so time = 181; with 120 stored
            // the total 301 is saved. The start is reset to now so a later exit counts only the
            // rest.
            int time = TimeUtils.tickElapsedSeconds() - lobbyEnterTime + 1;
            Logger.debug("FloatRaffleViewImpl updateCountTime post time =" + time);
            lobbyEnterTime = TimeUtils.tickElapsedSeconds();
            int playTime = prefs.getInt(playTimeKey());
            if (playTime + time < 300) {
                // Totals below 300 are raised to 300 so canRaffleBtnShow passes once the first
                // task has fired.
                prefs.putInt(playTimeKey(), 300);
            } else {
                prefs.putInt(playTimeKey(), playTime + time);
            }
            Logger.debug("FloatRaffleViewImpl updateCountTime record time =" + (time + playTime));
        }
    }

    public static String playTimeKey() {
        // Built from the current user's zmId, so each account keeps its own total.
        return SdkCore.getInstance().getUserInfo().zmId + "_playTime";
    }

    @Override
    public void onGameLogout(DoneListener listener) {
        // Status 2 makes the deferred update hide the raffle float.
        FloatMenuManager.getInstance().showWindowDelayed(2, 0L);
    }

    @Override
    public void onGameLogin(DoneListener listener) {
        // Recomputed on every login, so a new account sees the entry only once its own stored time
        // reaches 300 s.
        FloatMenuManager.getInstance().setMenuShown(RaffleViewImpl.canRaffleBtnShow());
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }
}
