/*
 * Full-screen page that shows ConnectFailView for an account name. The caller's
 * ConnectFailListener is handed straight to that view, so the page itself never calls it. The page
 * only finishes when the container is dismissed.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.ConnectFailListener;
import com.zallarix.zmgamesdk.account.view.ConnectFailView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class ConnFailActivity extends BasePage implements DismissListener {
    /**
     * Account string passed through to ConnectFailView.create; the page reads it nowhere else.
     */
    private String account = null;
    /**
     * Given to the view at creation; this page never calls it.
     */
    private ConnectFailListener listener = null;
    private PageContainer presenter = null;

    public static ConnFailActivity create(String $a, ConnectFailListener $c) {
        return new ConnFailActivity($a, $c);
    }

    private ConnFailActivity(String $a, ConnectFailListener $c) {
        account = $a;
        listener = $c;
    }

    @Override
    protected void onCreate(@NonNull Activity $a) {
        super.onCreate($a);
        Logger.info("connFailAct, onCreate");
        // No interceptor or close option is set, so the builder's defaults apply apart from the
        // dismiss listener.
        presenter = new PageContainerBuilder($a).show(ConnectFailView.create(account, listener), this);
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
