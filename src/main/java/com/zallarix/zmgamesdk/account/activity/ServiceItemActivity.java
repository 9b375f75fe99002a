/*
 * Full-screen page that shows ServiceTermsView over a transparent container. The caller's
 * ResultCallback is handed straight to that view, and the page itself only finishes on dismissal.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.account.view.ResultCallback;
import com.zallarix.zmgamesdk.account.view.ServiceTermsView;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class ServiceItemActivity extends BasePage implements DismissListener {
    /**
     * This is the view package's ResultCallback, a different type from the verify ResultCallback
     * the other pages use; only the view receives it.
     */
    private ResultCallback listener = null;
    private PageContainer presenter = null;

    public static ServiceItemActivity create(ResultCallback $l) {
        return new ServiceItemActivity($l);
    }

    private ServiceItemActivity(ResultCallback $l) {
        listener = $l;
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("serviceItemAct, onCreate");

        // enableTransparent is the only builder option set; unlike the bind pages, no interceptor
        // is installed.
        presenter = new PageContainerBuilder($a).enableTransparent().show(ServiceTermsView.newInstance(listener), this);
        setContentView(presenter.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
