/*
 * Full-screen page that runs phone binding in a PageContainer opened at BindPhoneView with a null
 * argument. The page intercepts confirms and listens for dismissal. Its logic matches the
 * account-bind page, except that success is judged by isPhoneBound() instead of isBound().
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.BindPhoneView;
import com.zallarix.zmgamesdk.account.view.ConfirmActionListener;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.account.view.PreChangeAccountView;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class BindPhoneActivity extends BasePage implements DismissListener, ConfirmActionListener {
    /**
     * Caller's sink, set only through create and cleared in onDestroy.
     */
    private ResultCallback callback = null;
    /**
     * Created in onCreate and closed in onDestroy; onConfirm also pushes and pops views on it.
     */
    private PageContainer presenter = null;

    public static BindPhoneActivity create(ResultCallback $c) {
        BindPhoneActivity ba = new BindPhoneActivity();
        ba.setCallback($c);
        return ba;
    }

    private void setCallback(ResultCallback $c) {
        callback = $c;
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("BindPhoneAct, onCreate");
        // BindPhoneView.newInstance receives null here; this page passes it no phone or account
        // value.
        presenter = new PageContainerBuilder($a).setInterceptor(this).show(BindPhoneView.newInstance(null), this);
        setContentView(presenter.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closing the container before dropping the fields releases its views while the reference
        // is still held.
        presenter.close();
        callback = null;
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            // Phone binding is judged from SDK state when the user leaves, not from anything the
            // views report to this page.
            boolean isBind = SdkCore.getInstance().getState().isPhoneBound();
            Logger.info("BindPhoneAct, responseCallback, isBind: " + isBind);
            if (isBind) {
                callback.onFinished();
            } else {
                // Leaving without a bound phone yields 1000001, the same code the account-bind
                // page uses.
                callback.onProgress(1000001);
            }
        }
        finish();
    }

    @Override
    public boolean onConfirm(int $type, final BaseView $fromView) {
        // Only positive types are taken over here; others return false.
        if ($type <= 0) return false;
        boolean isBind = SdkCore.getInstance().getState().isPhoneBound();
        Logger.info("BindPhoneAct, onClose, isBind: " + isBind);
        if (isBind) {
            // state.zmName is passed as the source uid for the change-account view.
            String srcUid = SdkCore.getInstance().getState().zmName;
            presenter.addView(PreChangeAccountView.newInstance(srcUid));
        } else {
            // When isPhoneBound() is false, the stack returns to its first view instead.
            presenter.backToTop();
        }
        return true;
    }
}
