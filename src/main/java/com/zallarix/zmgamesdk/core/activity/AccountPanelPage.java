/*
 * Presents a BaseView as a panel page in the stack that ActivityManager2 manages. onCreate builds
 * a PageContainer that calls onDismiss when its view closes, and installs the container's root
 * layout as the page content. onDismiss finishes the page, and onDestroy closes the container.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;

public class AccountPanelPage
        extends BasePage
        implements DismissListener
{
    private BaseView config = null;
    private PageContainer dialog = null;

    static public AccountPanelPage create(BaseView cfg) {
        return new AccountPanelPage(cfg);
    }

    private AccountPanelPage(BaseView cfg) {
        this.config = cfg;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        // The panel is anchored at the top and centred horizontally over a transparent background,
        // and touches outside it are disabled.
        dialog = new PageContainerBuilder(activity).setTouchOutsideDisabled(true).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP).enableTransparent().show(config, this);
        setContentView(dialog.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        // The back key is consumed without popping this page, so it closes through finish instead.
        return true;
    }

    @Override
    protected void onDestroy() {
        dialog.close();
        dialog = null;

        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
