/*
 * Routes the game's account requests to login pages, an SSO controller or logout, and passes game
 * lifecycle events on to listeners. A single instance, built by the first getInstance call, holds
 * the Activity, a BackgroundController enabled at construction and a ZMAuthController. Static
 * state holds the registered GameEventListener list and the one game callback adapter. Login entry
 * points check storage permission, wrap an ILoginCallback in LoginCallbackAdapter where needed,
 * and hand a page to ZMGameSDK.switchTo. Game events reach a copy of the listener list first, with
 * a null DoneListener, and then the game callback, the only receiver of the caller's DoneListener.
 */
package com.zallarix.zmgamesdk.account;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.AutoLoginActivity;
import com.zallarix.zmgamesdk.account.activity.BindAccountActivity;
import com.zallarix.zmgamesdk.account.activity.ChangeAccountActivity;
import com.zallarix.zmgamesdk.account.activity.OfflineAutoLoginActivity;
import com.zallarix.zmgamesdk.account.activity.VisitorLoginAct;
import com.zallarix.zmgamesdk.account.activity.ZmLoginAct;
import com.zallarix.zmgamesdk.account.callback.IGameCallback;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.account.controller.BackgroundController;
import com.zallarix.zmgamesdk.account.controller.LogoutController;
import com.zallarix.zmgamesdk.account.controller.ZMAuthController;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.account.view.ChannelAccountView;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;
import com.zallarix.zmgamesdk.core.misc.StoragePermission;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号对外提供功能的调度类，账号相关的调用都通过该类来负责调度
 *
 */

public class AccountDispatcher {
    private static AccountDispatcher instance= null;
    private static IGameCallback gameCallback= null;
    /**
     * Set only through setGameCallback; when non-null it is notified after every registered
     * listener.
     */
    private static GameEventListener gameListener= null;
    /**
     * Each handler iterates a copy of this list, so a listener may register or unregister during
     * its callback without a ConcurrentModificationException on that iteration.
     */
    private static List<GameEventListener> listeners= new ArrayList<>();

    private Activity activity= null;
    private BackgroundController loginService= null;
    private ZMAuthController ssoHelper = null;

    /**
     * Later calls return the first instance and ignore their Activity argument.
     */
    public static AccountDispatcher getInstance(Activity activity){
        if(instance== null) instance= new AccountDispatcher(activity);
        return instance;
    }

    /**
     * A null callback clears the adapter, after which DoneListeners passed to the onGame methods
     * are not called from this class.
     */
    public static void setGameCallback(IGameCallback callback){
        if(callback== null) gameListener= null;
        else gameListener= new GameCallbackAdapter(callback);
    }

    /**
     * Triggers CallbackCenter type 1 before notifying listeners; onGameLogin and onGameClose skip
     * that step and otherwise follow the same order.
     */
    public static synchronized void onGameLogout(DoneListener listener){
        Logger.debug("AcctDispatcher, onGameLogout.");
        CallbackCenter.trigger(1);
        List<GameEventListener> list= new ArrayList<>(listeners);
        for(GameEventListener elem : list){
            elem.onGameLogout(null);
        }
        // With no game callback set, listener is never invoked here.
        if(gameListener!= null) gameListener.onGameLogout(listener);
    }

    public static synchronized void onGameLogin(DoneListener listener) {
        Logger.debug("AcctDispatcher, onGameLogin.");
        List<GameEventListener> list= new ArrayList<>(listeners);
        for(GameEventListener elem : list){
            elem.onGameLogin(null);
        }
        if(gameListener!= null) gameListener.onGameLogin(listener);
    }

    public static synchronized void onGameClose(DoneListener listener){
        Logger.debug("AcctDispatcher, onGameClose.");
        List<GameEventListener> list= new ArrayList<>(listeners);
        for(GameEventListener elem : list){
            elem.onGameClose(null);
        }
        if(gameListener!= null) gameListener.onGameClose(listener);
    }

    /**
     * The background controller is enabled as soon as the singleton is built, before any login
     * call.
     */
    private AccountDispatcher(Activity act){
        activity= act;
        loginService= new BackgroundController();
        loginService.enable(activity);
        ssoHelper = new ZMAuthController(act);
    }

    /**
     * Returns true when storage permission is already held. Otherwise it returns false and posts a
     * PermissionRequestTask, which shows a toast and reports progress 1000012, so callers stop
     * without opening a page. Through LoginCallbackAdapter that state reaches the game as
     * onFail(2).
     */
    private boolean checkPermission(ResultCallback callback){
        boolean ret= true;
        if(!StoragePermission.ensureStoragePermission(activity)){
            ret= false;//不继续执行
            ThreadUtil.post(new PermissionRequestTask(this, callback));
        }
        return ret;
    }

    @NonNull
    private ResultCallback wrapLoginCallback(ILoginCallback callback) {
        ResultCallback sdkCallback= new LoginCallbackAdapter(this, callback);
        return sdkCallback;
    }

    /**
     * Takes a raw ResultCallback and opens AutoLoginActivity, whereas autoLogin wraps an
     * ILoginCallback and opens OfflineAutoLoginActivity.
     */
    public void autoLoginWith(@NonNull ResultCallback callback) {
        Logger.debug("AcctDispatcher, autoLogin.");
        if(checkPermission(callback)){
            ZMGameSDK.defaultSDK().switchTo(AutoLoginActivity.create(callback));
        }
    }

    public void autoLogin(ILoginCallback callback) {
        Logger.debug("AcctDispatcher, autoLogin.");
        ResultCallback sdkCallback= wrapLoginCallback(callback);
        if(checkPermission(sdkCallback)){
            ZMGameSDK.defaultSDK().switchTo(OfflineAutoLoginActivity.create(sdkCallback));
        }
    }

    /**
     * Once LogoutController finishes, AutoLoginFallback calls autoLogin with the same callback, so
     * auto login starts from a logged-out state.
     */
    public void loginAutoOrVisitor(ILoginCallback callback){
        //先注销，注销完成后再自动登录
        logout(new AutoLoginFallback(this, callback));
    }

    public void visitorLogin(@NonNull ILoginCallback callback){
        Logger.debug("AcctDispatcher, visitorLogin.");
        ResultCallback sdkCallback= wrapLoginCallback(callback);
        if(checkPermission(sdkCallback)){
            ZMGameSDK.defaultSDK().switchTo(VisitorLoginAct.create(sdkCallback));
        }
    }

    /**
     * When SdkConfig enables SSO and the controller supports it, SSO auth runs first.
     * ZmLoginFallback forwards success to the wrapped callback, and on any progress report it
     * opens ZmLoginAct with that same callback. Otherwise ZmLoginAct opens directly.
     */
    public void zmLogin(@NonNull ILoginCallback callback){
        Logger.debug("AcctDispatcher, zmLogin.");
        ResultCallback sdkCallback= wrapLoginCallback(callback);
        if(checkPermission(sdkCallback)){
            if(SdkConfig.zmAuthSupported && ssoHelper.isSupported()){
                ssoHelper.authLogin(new ZmLoginFallback(this, sdkCallback));
            }
            else ZMGameSDK.defaultSDK().switchTo(ZmLoginAct.create(sdkCallback));
        }
    }


    /**
     * Unlike the login methods, binding, account management and the platform page open without a
     * storage permission check.
     */
    public void bindAccount(@NonNull ResultCallback callback) {
        Logger.debug("AcctDispatcher, bindAcct.");
        ZMGameSDK.defaultSDK().switchTo(BindAccountActivity.create(callback));
    }

    public void manageAccount() {
        Logger.debug("AcctDispatcher, manageAcct.");
        ZMGameSDK.defaultSDK().switchTo(ChangeAccountActivity.create());
    }

    public void openPlatformPage(){
        ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(ChannelAccountView.newInstance()));
    }

    /**
     * Registered listeners get a null DoneListener, but the game callback is not told and
     * CallbackCenter is not triggered; callback.onFinished runs when LogoutController reports
     * completion.
     */
    public void logout(@NonNull ResultCallback callback) {
        Logger.debug("AcctDispatcher, logout.");
        List<GameEventListener> list= new ArrayList<>(listeners);
        for(GameEventListener elem : list){
            elem.onGameLogout(null);
        }
        new LogoutController().logout(new LogoutCompleteCallback(this, callback));
    }

    /**
     * Hands an incoming auth response Intent to the same ZMAuthController that zmLogin uses for
     * SSO.
     */
    public void handleSsoIntent(Intent intent){
        ssoHelper.onAuthResp(intent);
    }

    /**
     * Null and already-registered listeners are logged and ignored, so each listener is held at
     * most once.
     */
    public static void registerListener(GameEventListener callback) {
        if(callback== null) Logger.error("AccountDispatcher, registerCallback, callback should not be null.");
        else if(listeners.contains(callback)){
            Logger.error("AccountDispatcher, registerCallback, callback has been registered in the old time.");
        }
        else listeners.add(callback);
    }

    /**
     * Null or unknown listeners are ignored.
     */
    public static void unregisterListener(GameEventListener callback){
        if(callback!= null && listeners.contains(callback)) listeners.remove(callback);
    }
}
