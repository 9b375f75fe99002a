/*
 * Full-screen page showing PreChangeAccountView for the current zm name, registered with
 * AccountDispatcher for as long as it lives. A game-login broadcast closes it. A confirm with a
 * positive state pops the container back to its first view. Dismissal shows the float menu's buy
 * panel before finishing, while logout and close broadcasts are ignored.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.ConfirmActionListener;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.account.view.PreChangeAccountView;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

public class ChangeAccountActivity extends BasePage
        implements DismissListener, ConfirmActionListener, GameEventListener {
    /**
     * Built in onCreate and closed in onDestroy.
     */
    private PageContainer presenter = null;

    public static ChangeAccountActivity create() {
        return new ChangeAccountActivity();
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("changeAcctAct, onCreate");

        // The source uid is read once at creation from state.zmName.
        String srcUid = SdkCore.getInstance().getState().zmName;
        presenter = new PageContainerBuilder($a).setInterceptor(this).show(PreChangeAccountView.newInstance(srcUid), this);
        setContentView(presenter.getRootLayout());

        // Pairs with unregisterListener in onDestroy. While registered, any game-login broadcast
        // finishes this page through onGameLogin.
        AccountDispatcher.registerListener(this);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the container closes, ending onGameLogin calls for this page.
        AccountDispatcher.unregisterListener(this);
        presenter.close();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // The buy panel is shown on every dismissal, before the page finishes.
        FloatMenuManager.getInstance().showBuyPanel();
        finish();
    }

    @Override
    public boolean onConfirm(int $state, BaseView $fromView) {
        // States zero or below return false and leave the stack unchanged.
        if ($state <= 0) return false;
        presenter.backToTop();
        return true;
    }

    @Override
    public void onGameLogin(DoneListener $l) {
        // A login broadcast finishes the page; the DoneListener argument is not called.
        finish();
    }

    /**
     * Logout and close broadcasts leave the page open.
     */
    @Override
    public void onGameLogout(DoneListener $l) {
    }

    @Override
    public void onGameClose(DoneListener $l) {
    }
}
