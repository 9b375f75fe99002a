/*
 * Shows the full-screen account login form inside a PageContainer and turns its outcome into one
 * call on the ResultCallback. Closing the form reports 1000001 through onDismiss. A 10008 event
 * with sub code 1 reports completion, then triggers CallbackCenter with 3 and starts the
 * game-login dispatch. The callback is nulled after either report, so a later event or dismiss
 * finishes the page without calling it again.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.event.CancelEvent;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.LoginView;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

public class ZmLoginAct extends BasePage implements DismissListener {

    private ResultCallback callback = null;

    private String account = null;
    private String password = null;

    /**
     * Chooses between the prefilled form and the empty form in onCreate; create always passes
     * false with null credentials.
     */
    private boolean hasCredentials = false;
    private PageContainer authHelper = null;

    public static ZmLoginAct create(ResultCallback cb) {
        return new ZmLoginAct(null, null, false, cb);
    }

    private ZmLoginAct(String u, String p, boolean hasCredentials, ResultCallback callback) {
        this.callback = callback;
        this.account = u;
        this.password = p;
        this.hasCredentials = hasCredentials;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        Logger.info("zmLoginAct, onCreate");
        authHelper = PageContainer.create(activity,
                this.hasCredentials ? LoginView.createWithCredentials(this.account, this.password) :
                LoginView.newInstance(), this);
        setContentView(authHelper.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onDismiss() {
        Logger.info("zmLoginAct, onFail, cbExist: " + (callback != null));
        if (callback != null) {
            callback.onProgress(1000001);
            BigDataLogger.reportFailure("acct_accountlogin");
            callback = null;
        }
        finish();
    }

    @Override
    protected void onMessage(BaseEvent event) {
        // Events are ignored once the callback is cleared, so success is reported at most once.
        if (callback != null && event.getType() == 10008) {
            CancelEvent r = (CancelEvent) event;
            int state = r.getSubCode();
            // Other sub codes of a 10008 event are ignored and the page stays open.
            if (state == 1) {
                Logger.info("zmLoginAct, onSuccess, cbExist: " + (callback != null));
                if (callback != null) {
                    callback.onFinished();
                    BigDataLogger.reportSuccess("acct_accountlogin");
                    callback = null;
                }
                finish();
                // These run after finish, in the same order the visitor and auth callbacks use.
                CallbackCenter.trigger(3);
                AccountDispatcher.onGameLogin((DoneListener) null);
            }
        }
    }
}
