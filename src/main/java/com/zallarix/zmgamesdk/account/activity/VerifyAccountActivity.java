/*
 * Full-screen page that has the user verify an account name through VerifyAccountView, with close
 * disabled on the container. A CancelEvent of type 10008 with subCode 1 marks the page verified
 * and reports success. Dismissing without that event reports 1000001. Each report nulls the
 * callback and onMessage ignores events after that, so the caller hears at most once.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.event.CancelEvent;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.account.view.VerifyAccountView;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class VerifyAccountActivity extends BasePage implements DismissListener {
    private ResultCallback callback = null;
    private String account = null;
    private PageContainer presenter = null;
    /**
     * Set before onVerifySuccess so a later onDismiss skips onVerifyFail.
     */
    private boolean verified = false;

    public static VerifyAccountActivity create(String $a, ResultCallback $c) {
        return new VerifyAccountActivity($a, $c);
    }

    private VerifyAccountActivity(String $a, ResultCallback $c) {
        account = $a;
        callback = $c;
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("verifyAcctAct, onCreate");

        // disableClose is the only builder option; no interceptor is set.
        presenter = new PageContainerBuilder($a).disableClose().show(VerifyAccountView.newInstance(account), this);
        setContentView(presenter.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onDismiss() {
        if (!verified) {
            // Leaving without a verify event counts as failure with 1000001.
            onVerifyFail(1000001);
        }
        finish();
    }

    private void onVerifySuccess() {
        Logger.info("VerifyAcctAct, responseSuccess, cbExist: " + (callback != null));
        if (callback != null) {
            callback.onFinished();
            callback = null;
        }
        finish();
    }

    private void onVerifyFail(int $code) {
        Logger.info("VerifyAcctAct, responseFail, code=" + $code + ", cbExist: " + (callback != null));
        if (callback != null) {
            callback.onProgress($code);
            callback = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy run when the container was never built, and makes a second
        // call harmless.
        if (presenter != null) {
            presenter.close();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onMessage(BaseEvent $e) {
        // Once the callback is spent, further events are ignored; only type 10008 is cast to
        // CancelEvent.
        if (callback == null || $e.getType() != 10008) return;

        CancelEvent ce = (CancelEvent) $e;
        switch (ce.getSubCode()) {
            case 1:
                verified = true;
                onVerifySuccess();
                break;
            // Other sub-codes leave the page open and unverified.
            default:
                break;
        }
    }
}
