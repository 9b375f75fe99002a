/*
 * Singleton entry point that a game calls into. initSDK wires up configuration, account, lobby,
 * logging, sensitive words, session, help, float menu, archive and channel modules; most other
 * methods forward to one of those modules. Login, checkPay and showPay first look at
 * SdkConfig.preShow and answer at once when it is set. Login runs through the channel or through
 * AccountDispatcher, and the small callback classes in this package chain a successful login into
 * a purchase check. initSDK has to run first, because many calls use the activity it stores.
 */
package com.zallarix.zmgamesdk;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Toast;

import com.zallarix.sdk.channel.compat.utils.RoleInfo;
import com.zallarix.sdk.channel.core.ChannelSdk;
import com.zallarix.sdk.channel.core.Configuration;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.activity.BindAccountActivity;
import com.zallarix.zmgamesdk.account.callback.IGameCallback;
import com.zallarix.zmgamesdk.account.callback.IGameExitCallback;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.achievement.AchievementMgr;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.core.ActivityLifecycle;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.ActivityManager2;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.navigation.RaffleDispatcher;
import com.zallarix.zmgamesdk.core.ad.callback.IRewardCallback;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.friend.callback.FriendRequestHelper;
import com.zallarix.zmgamesdk.core.friend.callback.IRequestAddFriendCallback;
import com.zallarix.zmgamesdk.core.gifts.GiftStatusFetcher;
import com.zallarix.zmgamesdk.core.gifts.IGetGiftStatus;
import com.zallarix.zmgamesdk.core.misc.SdkInitializer;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.SessionManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.net.UdpDemoServer;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataReporter;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.database.DatabaseManager;
import com.zallarix.zmgamesdk.exception.ExceptionHandler;
import com.zallarix.zmgamesdk.exception.ZMExceptionUtil;
import com.zallarix.zmgamesdk.exception.ZMParamsErrorException;
import com.zallarix.zmgamesdk.faq.FaqController;
import com.zallarix.zmgamesdk.gamelog.LogManager;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.LobbySDK;
import com.zallarix.zmgamesdk.lobby.LobbyStateHolder;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.param.SDKParams;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;
import com.zallarix.zmgamesdk.sensitive.SensitiveWordDispatcher;
import com.zallarix.zmgamesdk.sensitive.SensitiveWordFilter;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarix.zmgamesdk.widget.floatbtn.FloatButton;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

import lombok.SneakyThrows;

public class ZMGameSDK {

    public static final String Version = "2.066";
    public static boolean sIsTestDemo = false;
    public static boolean sIsMustPay = true;
    public static final String TAG = ZMGameSDK.class.getName();
    /**
     * Activity passed to initSDK. Account, logout, archive, exit and role upload calls use it, so
     * it is null until initSDK runs.
     */
    Activity activity;
    /**
     * WidgetClickListener reads this button to place the float menu and to pick the side it opens
     * on.
     */
    FloatButton floatMenuWidget;
    private SDKParams params;
    /**
     * Guards registerLifecycleHook, so OkHttpUtil.init runs only once per SDK instance even if
     * initSDK is called again.
     */
    private boolean lifecycleHooked = false;
    /**
     * Created together with the SDK and registered with the ActivityManager2 that initSDK builds;
     * getLifecycle returns this same object.
     */
    private ActivityLifecycle lifecycle = new ActivityLifecycle();
    /**
     * Null until initSDK runs; switchTo does nothing while it is null.
     */
    private ActivityManager2 actMgr = null;

    //GAME 存档模块
    ArchiveManager archiveMgr = null;

    // GAME 客服模块
    private FaqController faqMgr = null;

    ZMGameSDK() {
    }

    /**
     * Returns the holder's single instance; the login callbacks in this package call back into the
     * SDK through it.
     */
    public static final ZMGameSDK defaultSDK() {
        return SdkHolder.instance;
    }

    @SneakyThrows
    public void initSDK(final Activity activity, final SDKParams params) {
        Logger.info("ZMGameSDK initSDK version:" + Version);
        // A null activity fails before any module is touched.
        if (null == activity) {
            throw new ZMParamsErrorException("ZMGameSDK initSDK ,activity is null");
        }
        this.activity = activity;

        SdkConfig.load(params);

        SdkInitializer.initialize(activity);

        ZMExceptionUtil.init(activity);
        actMgr = new ActivityManager2(activity);
        actMgr.registerLifecycle(lifecycle);

        // params is checked only after SdkInitializer, exception handling and the activity manager
        // are set up, so a null params throws with those already initialised.
        if (null == params) {
            throw new ZMParamsErrorException("ZMGameSDK initSDK,params is null");
        }

        this.params = params;

        // The game callback comes from params under key_game_callback; the cast assumes that entry
        // is an IGameCallback.
        AccountDispatcher.setGameCallback(
                (IGameCallback) params.get("key_game_callback")
        );

        LobbyManager.getInstance().applyParams(params);
        UdpDispatcher.getInstance().init(params);

        registerLifecycleHook(activity);
        Logger.debug("initsdk  1");
        //大数据
        BigDataReporter.init();
        Logger.debug("initsdk  2");

        LogManager.getInstance().requestStoragePermission(activity, params);
        Logger.debug("initsdk  3");
        //敏感词初始化
        SensitiveWordDispatcher.initialize();
        Logger.debug("initsdk  4");
        Logger.debug("initsdk  5");

        // The last logged-in user's mobile id is stored as text under the project name, or an
        // empty string when there is no login history.
        HistoryLoginUserData hisData = HistoryUtil.getDefault();
        String strid = (hisData == null ? "" : hisData.getMobileId() + "");
        SessionManager.getInstance().saveValue(SdkConfig.projectName, strid);
        SessionManager.getInstance().checkAndSwitch();
        Logger.debug("initsdk  6");
        //客服
        initFaqMgr(activity);

        Logger.debug("initsdk  7");
        // The float menu is keyed by the activity's class name followed by its hash code.
        FloatMenuManager.getInstance()
                .setDemoTestMenuHashKey(this.activity.getClass().getName() + this.activity.hashCode())
                .showFloatMenu(activity);
        // params.get has a null default here, so a missing key_archive_game_callback entry passes
        // null to ArchiveCallbackManager.
        ArchiveCallbackManager.setCallBack(params.get("key_archive_game_callback", null));
        //存档
        initArchiveMgr(activity);
        //同步
        SessionManager.getInstance().syncRemote();
        Logger.info("ZMGameSDK initSDK version:" + Version);

        // The channel is set up twice, first with the Application and then with the Activity, the
        // same two-step order channelPay uses with ChannelSdk.init.
        ChannelMgr.initSdk(activity.getApplication());
        ChannelMgr.initSdk(activity);
        SessionManager.getInstance().loadUserInfo();
        SessionManager.getInstance().getStoredCount();
        SwitchLog.log((Object) "init sdk end");
    }

    private void registerLifecycleHook(Activity activity) {

        if (!lifecycleHooked) {
            lifecycleHooked = true;
            OkHttpUtil.init(activity);
        }
    }

    /**
     * Static setter; it only switches DatabaseManager.debugMode on and offers no way to turn it
     * off.
     */
    public static void initDbFlag() {
        DatabaseManager.debugMode = true;
    }

    /**
     * A null page is logged and ignored. Before initSDK the page is also dropped, because actMgr
     * is still null. The switch itself runs asynchronously.
     */
    public void switchTo(BasePage act) {
        if (null == act) {
            Logger.warn("ZMGameSDK, switchTo, act cannot be null.");
            return;
        }

        Logger.debug("ZMGameSDK switchTo " + act.getClass().getName());

        if (null != actMgr) {
            actMgr.switchToAsync(act);
        }
    }

    public static void setsIsTestDemo(boolean isTestDemo) {
        sIsTestDemo = isTestDemo;
    }

    public Activity getActivity() {
        return activity;
    }

    public ActivityLifecycle getLifecycle() {
        return lifecycle;
    }

    public ActivityManager2 getActMgr() {
        return actMgr;
    }

    public void onFloatMenuSDKDestroy(String hashKey) {
        FloatMenuManager.destroyByKey(hashKey);
    }

    /**
     * Looks up the dispatcher with the activity that initSDK stored.
     */
    public AccountDispatcher getAccountDispatcherInstance() {
        return AccountDispatcher.getInstance(activity);
    }

    public void registerAcctCallback(GameEventListener callback) {

        AccountDispatcher.registerListener(callback);
    }

    public void unregisterAcctCallback(GameEventListener callback) {
        AccountDispatcher.unregisterListener(callback);
    }

    public static void setArchiveEnable(boolean enabled) {
        ArchiveCallbackManager.setArchiveEnabled(enabled);
    }

    /**
     * 是否初始化敏感词
     */
    public boolean isInitSensitiveWordFinish() {
        return SensitiveWordFilter.getInstance().isLoaded();
    }

    /**
     * 过滤敏感词--所有
     */
    public String filterSensitiveWordByAllLib(String str) {
        return SensitiveWordDispatcher.filterSensitiveWordZb(str);
    }

    /**
     * 检查敏感词--所有
     */
    public boolean checkSensitiveWordByAllLib(String str) {
        return SensitiveWordDispatcher.containsSensitiveWordZb(str);
    }

    /**
     * 过滤敏感词--公有库
     */
    public String filterSensitiveWordByPubLib(String str) {
        return SensitiveWordDispatcher.filterSensitiveWordHy(str);
    }

    /**
     * 检查敏感词--公有库
     */
    public boolean checkSensitiveWordByPubLib(String str) {
        return SensitiveWordDispatcher.containsSensitiveWordHy(str);
    }


    /**
     * Creates the help controller only once, so later initSDK calls keep the controller built for
     * the first activity.
     */
    private void initFaqMgr(Activity activity) {
        if (null == faqMgr) {
            this.faqMgr = new FaqController(activity);
        }
    }

    /**
     * With SdkConfig.enabled the archive goes through the cloud archive, and archiveMgr stays null
     * until getArchiveMgr creates one.
     */
    private void initArchiveMgr(Activity activity) {
        if (com.zallarix.zmgamesdk.core.misc.SdkConfig.enabled) {
            com.zallarix.zmgamesdk.cloudarchive.ArchiveManager.initialize();
        } else {
            this.archiveMgr = new ArchiveManager(activity);
        }
    }

    /**
     * Never returns null. It creates an ArchiveManager on first use and logs to StackLog when it had
     * to.
     */
    public ArchiveManager getArchiveMgr() {
        if (null == this.archiveMgr) {
            StackLog.log((Object) "archive mArchiveMgr == null");
            this.archiveMgr = new ArchiveManager(activity);
        }
        return this.archiveMgr;
    }

    /**
     * Null until initSDK has run initFaqMgr.
     */
    public FaqController getFAQMgr() {
        return this.faqMgr;
    }

    public void checkPay(final String productId, final ICheckPayCallback callback) {
        Logger.info("ZmGameSDK checkPay product:" + productId);

        // In pre-show the callback gets result 1 immediately and the pay module is never asked.
        if (SdkConfig.preShow) {
            Logger.debug("ZmGameSDK checkPay product false for preShow");
            callback.onCheckPayResult(1);
            return;
        }

        SdkCore.getInstance().getPay().checkPay(productId, callback);
    }

    /**
     * Behaves like the three-argument showPay with isShowAlreadBuy false, except that in pre-show
     * it always posts the cannot-buy toast.
     */
    public void showPay(final String productId, final IPayCallback callback) {
        Logger.info("ZmGameSDK showPay product:" + productId);

        if (SdkConfig.preShow) {
            Logger.debug("pass showPay for preShow");
            // The failure callback fires first; the toast is then posted through ThreadUtil
            // instead of being shown inline.
            callback.onPayFailed();
            ThreadUtil.post(
                    new CannotBuyPreShowToast(this)
            );
            return;
        }

        SdkCore.getInstance().getPay().showPay(productId, false, callback);
    }

    public void showPay(final String productId,
                        final boolean isShowAlreadBuy,
                        final IPayCallback callback) {
        Logger.info("ZmGameSDK showPay product:" + productId + " isShowAlreadBuy:" + isShowAlreadBuy);

        if (SdkConfig.preShow) {
            Logger.debug("pass showPay for preShow");
            callback.onPayFailed();
            // Here the toast is posted only when isShowAlreadBuy is true; the failure callback
            // fires in both cases.
            if (isShowAlreadBuy) {
                ThreadUtil.post(
                        new CannotBuyPreShowToastTask(this)
                );
            }
            return;
        }

        SdkCore.getInstance().getPay().showPay(productId, isShowAlreadBuy, callback);
    }

    public void handleCrash(String tag, Thread t, Throwable e) {
        ExceptionHandler.handleException(tag, t, e);
    }

    /**
     * In pre-show this reports success without logging in. With a channel, the channel login runs
     * first, and ChannelLoginCallbackAdapter falls back to loginInternal with isAuto true when the
     * channel answers 1006. Without a channel, loginInternal runs directly.
     */
    public void autoLogin(ILoginCallback callback) {
        if (SdkConfig.preShow) {
            Logger.debug("pass login for preShow");
            callback.onSuccess();
            return;
        }


        if (ChannelMgr.isChannle()) {
            channelLogin(new ChannelLoginCallbackAdapter(this, callback));
        } else {
            loginInternal(callback, true);
        }
    }

    /**
     * Guest login goes straight to AccountDispatcher and skips both the channel and the purchase
     * check that loginInternal adds.
     */
    public void visitorLogin(ILoginCallback listener) {

        if (SdkConfig.preShow) {
            Logger.debug("pass login for preShow");
            listener.onSuccess();
            return;
        }

        AccountDispatcher.getInstance(activity).visitorLogin(listener);
    }

    /**
     * Sets up the channel SDK with logout enabled and attaches its lifecycle to the Application.
     * It then posts ChannelPayTask, which starts the payment after 5000 ms.
     */
    public void channelPay(Activity activity) {

        Configuration configuration = new Configuration();
        configuration.addProperty("logout", true);
        ChannelSdk.init(activity.getApplication(), configuration);
        ChannelSdk.init(activity);

        ChannelSdk.attachLifecycle(activity.getApplication());

        ThreadUtil.postDelayed(5000L, new ChannelPayTask(this,activity));
    }

    /**
     * Takes the activity from the singleton rather than a parameter, so initSDK must have run
     * first.
     */
    public void channelLogin(ILoginCallback listener) {

        Logger.debug("channelLogin");
        ChannelMgr.login(defaultSDK().getActivity(), new ChannelLoginCallback(this, listener));
    }

    /**
     * Follows the same steps as autoLogin, with two differences. With a channel, the callback is
     * wrapped in LoginFallbackCallback. Without a channel, loginInternal runs with isAuto false,
     * which calls AccountDispatcher.zmLogin instead of autoLogin.
     */
    public void zmLogin(ILoginCallback listener) {
        if (SdkConfig.preShow) {
            Logger.debug("pass login for preShow");
            listener.onSuccess();
            return;
        }

        if (ChannelMgr.isChannle()) {
            channelLogin(new LoginFallbackCallback(this, listener));
        } else {
            loginInternal(listener, false);
        }
    }

    /**
     * Builds the chain of login, then purchase check, then final report. AccountDispatcher logs
     * in. On success the CheckPay login callback runs checkPay for SdkConfig.getBuyProduct().
     * PayCheckResultCallback receives the check result and carries PayLoginCallback for the
     * caller. The product is read once here, so a later change to the configured product does not
     * affect a login already in progress.
     */
    final void loginInternal(ILoginCallback listener, boolean isAuto) {
        final String productId = SdkConfig.getBuyProduct();
        final ILoginCallback loginCallback = listener;
        PayLoginCallback finalCheckPayCallback = new PayLoginCallback(this, listener);

        PayCheckResultCallback checkPayCallback = new PayCheckResultCallback(this, listener, productId, finalCheckPayCallback);

        if (isAuto) {
            AccountDispatcher.getInstance(activity).autoLogin(new AutoLoginCheckPayCallback(this, loginCallback, productId, checkPayCallback));
        } else {
            AccountDispatcher.getInstance(activity).zmLogin(new ZmLoginCheckPayCallback(this, loginCallback, productId, checkPayCallback));
        }
    }

    public LobbyStateHolder getLobbyPCSDK() {
        return LobbyStateHolder.getInstance();
    }

    public LobbySDK getLobbySDK() {
        return LobbySDK.getDefault();
    }

    public void logout(ResultCallback callback) {
        AccountDispatcher.getInstance(activity).logout(callback);
    }

    /**
     * Switches the archive to the cloud path. It only has an effect if it is called before
     * initSDK, because initArchiveMgr reads the flag there.
     */
    public void initArchiveConfig() {
        com.zallarix.zmgamesdk.core.misc.SdkConfig.enabled = true;
    }

    public String getMessage() {
        return "Version: " + Version;
    }

    public void startUdpDemoServer() {
        UdpDemoServer.start();
    }

    public void startUdpDemoClient() {
        UdpService.getInstance().enable();
    }

    public void sendUdpDemoData() {
        UdpService.getInstance().sendHeartbeat();
    }

    public void endUdpDemoClient() {
        UdpService.getInstance().stop();
    }

    public void initOnFriendMenuOutsideTouchListener(final View view) {
        FriendRequestHelper.setListener(new FriendMenuTouchListener(this, view));
    }

    public void inviteFriendJoinRoom() {
        FriendRequestHelper.showBindPrompt();
    }

    public void requestAddFriend(int id, IRequestAddFriendCallback callback) {
        FriendRequestHelper.requestAddFriend(id, callback);
    }

    /**
     * Returns true only when the user is bound and not already in a lobby room; each refusal shows
     * a long toast that gives the reason.
     */
    public boolean isCanCreateGameRoom() {
        boolean canCreate = false;

        if (!SdkCore.getInstance().getUser().isBound()) {
            Toast.makeText(defaultSDK().getActivity(), "没有绑定战盟帐号", Toast.LENGTH_LONG).show();
        } else {
            LobbyData mLobbyData = defaultSDK().getLobbySDK().getInLobby();
            if (mLobbyData != null) {
                Logger.debug("当前用户在房间[" + mLobbyData.getRoomName() + "]内");
                Toast.makeText(defaultSDK().getActivity(), "当前用户在房间[" + mLobbyData.getRoomName() + "]内", Toast.LENGTH_LONG).show();
            } else {
                canCreate = true;
            }
        }

        return canCreate;
    }

    /**
     * 设置房间音频是否自动播放
     */
    public void updateRoomAudioAutoPlay(boolean isAutoPlay) {
        if (!SdkCore.getInstance().getUser().isBound()) {
            Toast.makeText(activity, "没有绑定战盟帐号", Toast.LENGTH_LONG).show();
        }
    }

    public void setAchievement(String achievementId, int achievementCount, ISetAchievementCallback callback) {
        AchievementMgr.setAchievement(achievementId, achievementCount, callback);
    }

    /**
     * Answers from the cached user flag without any network call: onSuccess when reservationGift
     * is set, otherwise onFail with 2.
     */
    public void getGiftsStatus(IGetGiftStatus callback) {
        if (SdkCore.getInstance().getUser().reservationGift) {
            callback.onSuccess();
        } else {
            callback.onFail(2);
        }
    }

    /**
     * Unlike getGiftsStatus, this fetches through a new GiftStatusFetcher on every call.
     */
    public void getZMWebStatus(IGetGiftStatus callback) {
        GiftStatusFetcher helper = new GiftStatusFetcher();
        helper.fetch(callback);
    }

    /**
     * 是否有领取权限--绑定战盟
     */
    public boolean getZMGiftsStatus() {
        return SdkCore.getInstance().getUser().isBound();
    }

    /**
     * 是否有领取权限--绑定手机
     */
    public boolean getBindPhoneGiftsStatus() {
        return SdkCore.getInstance().getUser().isPhoneBound();
    }

    public boolean isFriend(int mobileId) {
        return SdkCore.getInstance().getSocialContext().getFriendListManager().containsFriend(mobileId);
    }

    public void registerRewardCallback(IRewardCallback callback) {
        RaffleDispatcher.registerCallback(callback);
    }

    public void setShowRaffle(boolean showRaffle) {
        FloatMenuManager.getInstance().setShowRaffle(showRaffle);
    }

    public boolean checkShowShop() {
        return SdkConfig.canBuy();
    }

    /**
     * Opens the bind-account page through switchTo, so it does nothing before initSDK.
     */
    public void checkBindForLobby() {
        switchTo(BindAccountActivity.create(null));
    }

    public void initApplication(Application application) {
        ChannelMgr.initSdk(application);
    }

    /**
     * Tells the account layer the game is closing without asking the channel; onExit does the same
     * only after the channel reports a successful exit.
     */
    public void exit(){
        AccountDispatcher.onGameClose((DoneListener) null);
    }

    /**
     * The game's callback receives 1, -1 or 0 through ExitCallbackAdapter.
     */
    public void onExit(IGameExitCallback callback){
        ChannelMgr.exit(activity,new ExitCallbackAdapter(this,callback));
    }


    /**
     * UploadRoleCallbackAdapter only logs the channel's result, so the game gets no answer.
     */
    public void uploadRoleInfo(RoleInfo info) {
        ChannelMgr.updateUserInfo(activity, info, new UploadRoleCallbackAdapter(this));
    }

    public boolean isTasteMode() {
        return SdkConfig.tasteMode;
    }

}
