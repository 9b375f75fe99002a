/*
 * Owns the floating logo, menu, friend menu and raffle view shown over game activities, and shows
 * or hides them on login, logout, page-stack and pay events. showFloatMenu builds the windows once
 * and registers this object as account, stack and pay listener; destroyByKey undoes that and
 * clears the shared instance. On login the logo is shown and the buy entry is refreshed by a pay
 * check whose PayCheckCallback result goes back into setBuyVisible. Logout and a non-empty page
 * stack hide the logo again. Several public methods touch the windows without null checks, so
 * showFloatMenu must run before them.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.StackSizeListener;
import com.zallarix.zmgamesdk.core.friend.FriendAccountChangeHandler;
import com.zallarix.zmgamesdk.core.friend.FriendMenuViewContainer;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.pay.PayListener;
import com.zallarix.zmgamesdk.pay.PayListenerRegistry;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

public class FloatMenuManager implements GameEventListener, StackSizeListener, PayListener {
    FloatWindowMenu floatWindowMenu;
    private FloatLogo floatWindowLogo;
    private FriendMenu floatWindowSub;
    RaffleFloatView floatWindowExtra;
    private boolean loggedIn = false;
    /**
     * Tag compared by destroyByKey; only a caller passing the same key can tear the shared
     * instance down.
     */
    private String demoTestMenuHashKey ;

    private static FloatMenuManager instance = new FloatMenuManager();

    /**
     * Rebuilds the instance after destroyByKey has cleared it; the new manager has no windows
     * until showFloatMenu runs again.
     */
    public static FloatMenuManager getInstance() {
        if(instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    /**
     * Writes the key onto the shared instance, not necessarily onto this object, and returns that
     * instance for chaining.
     */
    public FloatMenuManager setDemoTestMenuHashKey(String key){
        instance.demoTestMenuHashKey = key;
        Logger.debug("setDemoTestMenuHashKey key =" + key + ",instance.hashCode()=" + instance.hashCode());
        return instance;
    }

    // Releases the shared instance only when it was tagged with the same key
    public static void destroyByKey(String key) {
        Logger.debug("onDestroy key =" + key + ",instance == null = " + (instance == null));
        if(instance != null) {
            Logger.debug("instance.hashCode() =" + instance.hashCode());
            synchronized (instance) {
                Logger.debug("instance.mDemoTestMenuHashKey =" + instance.demoTestMenuHashKey);
                // A key that does not match leaves windows, listeners and the instance untouched.
                if(key.equals(instance.demoTestMenuHashKey)) {
                    instance.releaseWindows();
                    ZMGameSDK.defaultSDK().getActMgr().removeStackListener(instance);
                    ZMGameSDK.defaultSDK().unregisterAcctCallback(instance);
                    PayListenerRegistry.removeListener(instance);
                    // Unregistering before clearing means the released manager gets no further
                    // account, stack or pay callbacks.
                    instance = null;
                }
            }
        }
    }

    public void showFloatMenu(Activity activity) {

        StackLog.log("float mFloatWindowLogo != null ="+ (floatWindowLogo != null));

        // The null logo guards against rebuilding on later calls, so every window stays bound to
        // the first activity passed in.
        if (floatWindowLogo == null) {
            floatWindowLogo = new FloatLogo(activity);
            floatWindowMenu = new FloatWindowMenu(activity, floatWindowLogo);
            floatWindowSub = new FriendMenu(activity, floatWindowLogo);
            floatWindowLogo.setController(floatWindowMenu);
            floatWindowExtra = new RaffleFloatView();

            // Windows start hidden; they appear only once login or a stack-size change calls
            // showWindow.
            hideWindow();

            ZMGameSDK.defaultSDK().registerAcctCallback(this);
            ZMGameSDK.defaultSDK().getActMgr().addStackListener(this);
            PayListenerRegistry.addListener(this);
        }
    }

    public FriendMenu getFloatWindowSub() {
        return floatWindowSub;
    }

    public FriendMenuViewContainer getFriendList() {
        return floatWindowSub.getFriendPanel();
    }

    public void setBuyVisible(boolean isVisiable) {

        StackLog.log("float setBuyVisiable isVisiable ="+isVisiable);
        if (floatWindowMenu != null) {

            StackLog.log("float setBuyVisiable mFloatWindowMenu != null isVisiable ="+isVisiable);

            floatWindowMenu.setBuyVisible(isVisiable);
        }
    }

    /**
     * Makes only the logo visible and closes the menu and friend menu, so after login or an empty
     * page stack the user sees the collapsed logo.
     */
    private void showWindow() {
        if (floatWindowLogo != null) {
            floatWindowLogo.setLogoVisibility(View.VISIBLE);
        }

        if (floatWindowMenu != null) {
            floatWindowMenu.hide();
        }

        if (floatWindowSub != null) {
            floatWindowSub.closeFriendMenu();
        }
    }

    private void releaseWindows() {
        if (floatWindowLogo != null) {
            floatWindowLogo.destroy();
        }

        if (floatWindowMenu != null) {
            floatWindowMenu.dismiss();
        }

        if (floatWindowSub != null) {
            floatWindowSub.refreshAccount();
        }

        if (floatWindowExtra != null) {
            floatWindowExtra.remove();
        }
    }

    /**
     * Collapses the logo and hides the menu at once; the friend menu is left as it is.
     */
    private void hideWindow() {
        StackLog.log("float hideWindowAndRetPosition");
        if (floatWindowLogo != null) {
            StackLog.log("float1 hideWindowAndRetPosition");
            floatWindowLogo.collapse();
        }

        if (floatWindowMenu != null) {
            floatWindowMenu.hideImmediately();
        }
    }

    public void collapseFloatWindows() {
        if(floatWindowLogo != null){
            floatWindowLogo.onPause();
        }
        if(floatWindowMenu != null){
            floatWindowMenu.handleFriendOpen();
        }
    }

    public  void expandFloatWindows(){
        if(floatWindowLogo != null){
            floatWindowLogo.onStop();
        }
        if(floatWindowMenu != null){
            floatWindowMenu.resetAndShow();
        }
    }

    public void showBuyPanel() {
        // A pending friend-menu open takes priority; the buy menu is shown only when there is no
        // friend menu or consumePendingOpen returns false.
        if(floatWindowSub==null || !floatWindowSub.consumePendingOpen())
        {
            floatWindowMenu.show();
        }
    }

    public boolean isFloatWindowShowing() {
        return floatWindowSub != null ? floatWindowSub.isShowing():false;
    }

    @Override
    public void onGameLogout(DoneListener listener) {
        Logger.debug("FloatMenuSDK onLogout");
        loggedIn = false;
        hideWindow();
        FriendAccountChangeHandler.clear();
    }

    @Override
    public void onGameLogin(DoneListener listener) {
        StackLog.log("float onLogin");

        // With preShow set the login brings up no windows and starts no pay check.
        if (SdkConfig.preShow) {
            Logger.debug("no show float menu for preShow");
        } else {
            showWindow();
            updateBuyState();
            // The raffle view is dismissed, then DelayedStatusRunnable is posted with type 2 and
            // user id 0.
            floatWindowExtra.dismiss();
            showWindowDelayed(2,0);
        }
    }

    @Override
    public void onPayFinished() {
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }

    @Override
    public void onSizeChanged(int size) {
        ZMGameSDK.defaultSDK().getActMgr().printPageStack("onSizeUpdate");

        // For example, logged in with stack size 0 shows the logo unless the menu or friend menu
        // is open; a size of 1, or any size while logged out, hides it.
        if (SdkCore.getInstance().getSessionState().isLoggedIn() && size <= 0) {
            if ((floatWindowSub == null || !floatWindowSub.isShowing())
                    && (floatWindowMenu == null || !floatWindowMenu.isShowing())) {

                Logger.debug("FloatMenuSDK onSizeUpdate showWindow");

                showWindow();
            }

        } else {
            hideWindow();
        }
    }

    private void updateBuyState() {
        StackLog.log("float SDKConfig.isFloatButtonHaveBuyProduct()="+SdkConfig.hasBuyProduct());
        // With no buy product configured the entry is hidden and no pay check is sent.
        if(!SdkConfig.hasBuyProduct()){
            setBuyVisible(false);
        } else {
            setBuyVisible(true);
            // The check runs only while logged in; its result arrives later through
            // PayCheckCallback and may override the visible state set just above.
            if (SdkCore.getInstance().getSessionState().isLoggedIn()) {
                String productID = SdkConfig.getBuyProduct();
                ICheckPayCallback callback = new PayCheckCallback(this);

                Logger.debug("FloatMenuSDK updateBuyState pay sendRequest");

                ZMGameSDK.defaultSDK().checkPay(productID, callback);
            }
        }
    }

    public void onBuyProductSuccess(String productID) {
        // An empty or null id is ignored, and the entry is hidden only when the id equals the
        // configured buy product.
        if(!TextUtils.isEmpty(productID)) {
            Logger.debug("FloatMenuSDK buyProductSuccess product:" + StringUtils.summarize(productID));
            if(SdkConfig.hasBuyProduct() && productID.equals(SdkConfig.getBuyProduct())){
                setBuyVisible(false);
            }
        }
    }

    public void resetWindows() {
        floatWindowLogo.onOutsideTouch();
        floatWindowMenu.hide();
        floatWindowSub.closeFriendMenu();
    }

    public void setMenuShown(boolean shown) {
        floatWindowMenu.setRaffleVisible(shown);
    }

    public void showWindowDelayed(int type, long userId){
        // Posted through ThreadUtil rather than run inline, so the status work happens after the
        // current call returns.
        ThreadUtil.post(new DelayedStatusRunnable(this, type, userId));
    }

    public void setShowRaffle(boolean showRaffle) {
        // SdkConfig.showRaffle is written and logged only when the value actually changes.
        if(showRaffle != SdkConfig.showRaffle) {
            Logger.debug("setShowRaffle " + showRaffle);
            SdkConfig.showRaffle = showRaffle;
        }
    }

    public void refreshMenu() {
        floatWindowMenu.refreshMenu();
    }
}
