package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;

public class AccountDialogPage
        extends BasePage
        implements DismissListener
{
    /**
     * Both default to false and are read in onCreate, so the with methods must be called before
     * the page is attached. cancelable also lets the back key pop the page.
     */
    private boolean cancelable = false;
    private boolean outsideCancelable = false;
    private BaseView config = null;
    private PageContainer dialog = null;

    static public AccountDialogPage create(BaseView cfg) {
        return new AccountDialogPage(cfg);
    }

    private AccountDialogPage(BaseView cfg) {
        this.config = cfg;
    }

    public AccountDialogPage withCancelable() {
        this.cancelable = true;
        return this;
    }

    public AccountDialogPage withOutsideCancelable() {
        this.outsideCancelable = true;
        return this;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        // cancelable is passed to setKeepViewAttached and outsideCancelable to setTransparent.
        dialog = new PageContainerBuilder(activity)
                .setKeepViewAttached(cancelable)
                .setTransparent(outsideCancelable)
                .show(config, this);
        setContentView(dialog.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        // Without withCancelable the back key never pops this page; it leaves only through
        // onDismiss calling finish.
        return !cancelable;
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, which clears the content view and host.
        dialog.close();
        dialog = null;

        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
