/*
 * Runs the game-update check and the announcement flow through one lazily created instance. Each
 * newly queued UpdateCallback posts TASK_CHECK to a main-looper handler. checkUpdate then starts
 * UpdateInfoFetcher on a worker thread, whose TASK_READY reply reaches onUpdateInfoReady. That
 * method shows a force-update dialog or an optional update dialog, or releases the callbacks. The
 * fetched versions and the URL sit in static fields shared by the worker and the main thread.
 * CallbackCenter code 3 runs NoticeShowTask, and an EventBus UpdateEvent forces the update dialog
 * after a logout.
 */
package com.zallarix.zmgamesdk.announce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.account.controller.LogoutController;
import com.zallarix.zmgamesdk.account.dialog.UpdateAnnouncementView;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GameUpdateManager implements OnGoingListener {

    public static final int CALL_LOAD_NOTICE = 3;

    /**
     * Cached package versionCode, where -1 means not read yet or the read failed; only positive
     * values are reused.
     */
    private static int localVersionCode = -1;
    /**
     * Set by UpdateInfoFetcher once a version and a URL were fetched. Until then runWhenReady
     * queues callbacks and every fetch runs again.
     */
    static boolean infoLoaded = false;
    static String forceUpdateVersion = "";
    static String latestVersion = "";
    static String downloadUrl = "";
    /**
     * Bound to the main looper, so checkUpdate, onUpdateInfoReady and showNoticeList run on the UI
     * thread whichever thread posts to it.
     */
    static final Handler handler = new UpdateHandler(Looper.getMainLooper());
    private static GameUpdateManager instance = null;
    /**
     * Assigned by NoticeShowTask on its worker thread, filtered in place, then posted to the
     * handler.
     */
    List<UpdateNotice> notices;
    private List<UpdateCallback> pendingCallbacks = new ArrayList<>();
    private DialogManager dialogManager = new DialogManager();
    boolean forceUpdate = false;
    boolean hasUpdate = false;
    /**
     * Prevents a second fetch thread. It is set in checkUpdate and cleared in onUpdateInfoReady,
     * and both run on the main thread.
     */
    private boolean checking = false;
    /**
     * Holds -1 until it is first loaded from preferences; after that saveOptTime keeps it in step.
     */
    private int cachedOptTime = -1;
    /**
     * Holds -1 until shouldCheckAnnounce reads a stored version; once it is set, later calls
     * return false.
     */
    private int cachedAnnouncedVersion = -1;

    /**
     * Registers for CallbackCenter code 3 (see onGoing) and for EventBus UpdateEvents. On a first
     * run with no stored announced version, it stores the current versionCode when that can be
     * read. As a result, the announcement only appears after a later versionCode is installed.
     */
    private GameUpdateManager() {
        CallbackCenter.addListener(3, this);
        EventBus.getDefault().register(this);
        if (getAnnouncedVersion() == -1) {
            Logger.info("ZMGameUpdate, init, announceCheck, firstVersion, restore localVersion.");
            saveAnnouncedVersion();
        }
    }

    public static synchronized GameUpdateManager getInstance() {
        if (null == instance) {
            instance = new GameUpdateManager();
        }
        return instance;
    }

    /**
     * A duplicate callback (by equals) is ignored and posts no check. Each newly added callback
     * posts TASK_CHECK, and the checking flag limits those posts to one fetch at a time.
     */
    public synchronized void addCallback(@NonNull UpdateCallback callback) {
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
            handler.sendEmptyMessage(UpdateHandler.TASK_CHECK);
        }
    }

    /**
     * Runs the callback at once on the caller's thread when update info is loaded and
     * SdkConfig.ready is set; otherwise it queues the callback and triggers a check.
     */
    public synchronized void runWhenReady(@NonNull UpdateCallback callback) {
        if (!infoLoaded || !SdkConfig.ready) {
            addCallback(callback);
        } else {
            callback.onReady();
        }
    }

    private Activity getActivity() {
        return ZMGameSDK.defaultSDK().getActivity();
    }

    /**
     * Calls each queued callback once, in insertion order, then empties the queue. It is reached
     * from onUpdateInfoReady and from the update-now and later buttons.
     */
    final synchronized void flushCallbacks() {
        for (UpdateCallback pendingCallback : pendingCallbacks) {
            pendingCallback.onReady();
        }
        pendingCallbacks.clear();
    }

    /**
     * Any failure in the lookup leaves -1. Only positive values return early, so a failed or zero
     * result is looked up again on the next call.
     */
    public synchronized int getLocalVersionCode() {
        if (localVersionCode > 0) {
            return localVersionCode;
        }
        int v = -1;
        Context context = getActivity();
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            v = pkg.versionCode;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        localVersionCode = v;
        return localVersionCode;
    }

    final void checkUpdate() {
        // The progress dialog is shown only when someone is waiting; a check with an empty queue
        // runs without it.
        if (!ArrayUtils.isEmpty(pendingCallbacks)) {
            dialogManager.showChecking();
        }
        if (!checking) {
            checking = true;
            new Thread(new UpdateInfoFetcher(this)).start();
        }
    }

    final void onUpdateInfoReady() {
        checking = false;
        dialogManager.dismissChecking();
        // A forced update always gets the blocking dialog and releases no callbacks. An optional
        // update is shown on network types 0 and 2. On other network types it is shown only when
        // today's TimeUtils.startOfDaySeconds value differs from the one saved by the later
        // button. For example, after a later click stores value D, a check that still computes D
        // releases the callbacks without a dialog.
        if (forceUpdate) {
            showForceUpdateDialog();
        } else if (hasUpdate) {
            if (!isNetworkAllowed()) {
                if (cachedOptTime < 0) {
                    cachedOptTime = getOptTime();
                }
                if (TimeUtils.startOfDaySeconds(TimeUtils.tickElapsedSeconds()) != cachedOptTime) {
                    showUpdateDialog();
                } else {
                    flushCallbacks();
                }
            } else {
                showUpdateDialog();
            }
        } else {
            flushCallbacks();
        }
    }

    private void showUpdateDialog() {
        dialogManager.showUpdateDialog(new UpdateNowListener(this), new LaterListener(this));
    }

    private void showForceUpdateDialog() {
        dialogManager.showNoticeDialog(new ForceUpdateListener(this));
    }

    /**
     * Stores the current versionCode first, so shouldCheckAnnounce in a later session no longer
     * treats this version as new.
     */
    void showNoticeList(List<UpdateNotice> notices) {
        saveAnnouncedVersion();
        HostedDialog dialog = new HostedDialog(getActivity(), new UpdateAnnouncementView(notices));
        dialog.showDialog(0);
    }

    /**
     * Stores TimeUtils.startOfDaySeconds of the elapsed ticks under optTime and mirrors it into
     * cachedOptTime; preference failures are ignored.
     */
    final void saveOptTime() {
        try {
            SharedPreferences sp = getActivity().getSharedPreferences("gameUpdate", Context.MODE_PRIVATE);
            int optTime = TimeUtils.startOfDaySeconds(TimeUtils.tickElapsedSeconds());
            sp.edit().putInt("optTime", optTime).apply();
            cachedOptTime = optTime;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 if nothing was saved or the preferences cannot be read.
     */
    public int getOptTime() {
        int time = 0;
        try {
            SharedPreferences sp = getActivity().getSharedPreferences("gameUpdate", Context.MODE_PRIVATE);
            time = sp.getInt("optTime", 0);
        } catch (Throwable ignored) {
        }
        return time;
    }

    private void saveAnnouncedVersion() {
        int cv = getLocalVersionCode();
        if (cv != -1) {
            try {
                SharedPreferences sp = getActivity().getSharedPreferences("gameUpdate", Context.MODE_PRIVATE);
                sp.edit().putInt("updateAnnounceVer", cv).apply();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns -1 when no version is stored or the read fails; the constructor and
     * shouldCheckAnnounce treat -1 as a first run.
     */
    public int getAnnouncedVersion() {
        int time = -1;
        try {
            SharedPreferences sp = getActivity().getSharedPreferences("gameUpdate", Context.MODE_PRIVATE);
            time = sp.getInt("updateAnnounceVer", -1);
        } catch (Throwable ignored) {
        }
        return time;
    }

    /**
     * Only a response with code 1 updates the three static fields. A missing key throws, so fields
     * assigned before it keep their new values and the rest keep their old ones. Any failure,
     * including a null or non-JSON response, is only logged.
     */
    void parseUpdateInfo(String dataStr) {
        try {
            JSONObject responseObj = new JSONObject(dataStr);
            int code = responseObj.getInt("code");
            if (code == 1) {
                JSONObject obj = responseObj.getJSONObject("data");
                forceUpdateVersion = obj.getString("forceUpdateVersion");
                downloadUrl = obj.getString("url");
                latestVersion = obj.getString("version");
            } else {
                Logger.debug("parseDataFromResponse fail");
            }
        } catch (Throwable e) {
            Logger.error(e, "ParseUpdateXML, init, error");
        }
    }

    /**
     * The event's url string is itself parsed as JSON, and its url field replaces downloadUrl
     * (null if the field is absent). If parsing fails, downloadUrl is unchanged.
     */
    private void parseDownloadUrl(String dataStr) {
        try {
            JSONObject responseObj = new JSONObject(dataStr);
            downloadUrl = responseObj.optString("url", null);
        } catch (Throwable e) {
        }
    }

    /**
     * Without a URL this only logs. When ChannelMgr.handleUpdate returns true, the channel takes
     * over. Otherwise a VIEW intent with NEW_TASK is started, and if that throws, the intent is
     * rebuilt with an explicit com.android.browser component and tried again.
     */
    final void openDownloadPage() {
        if (TextUtils.isEmpty(downloadUrl)) {
            Logger.warn("gameUpdate, url not found while trigger update downloading.");
        } else {
            if (ChannelMgr.handleUpdate()) {
                Logger.debug("update by market");
            } else {
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Logger.warn("show web page error: " + e.getMessage());
                    // open the page using system browser
                    uri = Uri.parse(downloadUrl);
                    intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    try {
                        getActivity().startActivity(intent);
                    } catch (Exception e2) {
                        Logger.warn("show web page error2: " + e2.getMessage());
                    }
                }
            }
        }
    }

    /**
     * True only when NetworkStateMonitor reports type 0 or 2; on those types the optional update
     * dialog ignores the saved opt time.
     */
    private boolean isNetworkAllowed() {
        int net = NetworkStateMonitor.getNetType(getActivity());
        return ParseUtils.inArray(net, new int[]{0, 2});
    }

    @Override
    public synchronized void onGoing(int what) {
        if (what == 3) {
            new Thread(new NoticeShowTask(this)).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(UpdateEvent event) {
        switch (event.getSubCode()) {
            case 1: {
                String url = event.getUrl();
                forceUpdate = true;
                hasUpdate = true;
                parseDownloadUrl(url);
                new LogoutController().logout(new RefreshCallback(this));
            }
            break;

            default:
                break;
        }
    }

    /**
     * Returns true at most once per process, because the first call that reads a stored version
     * caches it and every later call returns false. For a bound account with version 5 stored and
     * installed versionCode 6, it returns true. With 6 or 7 stored it returns false. With nothing
     * stored, it stores the current versionCode and returns false. Unbound (visitor) accounts
     * never pass.
     */
    public boolean shouldCheckAnnounce() {
        if (cachedAnnouncedVersion != -1) {
            Logger.info("ZMGameUpdate, announceCheck, curVer: " + cachedAnnouncedVersion + ", no need check.");
            return false;
        }
        cachedAnnouncedVersion = getAnnouncedVersion();
        if (cachedAnnouncedVersion == -1) {
            Logger.info("ZMGameUpdate, announceCheck, firstVersion, no need check.");
            saveAnnouncedVersion();
            return false;
        }
        if (!SdkCore.getInstance().getAccountManager().isBound()) {
            Logger.info("ZMGameUpdate, announceCheck, visitor account, no need check.");
            return false;
        }
        int cv = getLocalVersionCode();
        if (cachedAnnouncedVersion >= cv) {
            Logger.info("ZMGameUpdate, announceCheck, savedVer[" + cachedAnnouncedVersion
                    + "] > localVer[" + cv + "], no need check.");
            return false;
        }

        Logger.info("ZMGameUpdate, announceCheck, savedVer[" + cachedAnnouncedVersion
                + "], localVer[" + cv + "], checking...");
        return true;
    }

    /**
     * Returns true the first time a given content string is seen and records it in SdkPreferences
     * under "URGENT_" plus the Base64 of the content. Each distinct urgent text therefore passes
     * once, and the flag is set before the notice is actually displayed.
     */
    boolean tryShowUrgentNotice(UpdateNotice notice) {
        boolean should = true;
        SdkPreferences sp = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity());
        String key = Base64Util.encode(notice.content);
        key = "URGENT_" + key;
        boolean showed = sp.getBoolean(key, false);
        if (!showed) {
            sp.putBoolean(key, true);
        }
        if (showed) {
            should = false;
        }
        return should;
    }
}
