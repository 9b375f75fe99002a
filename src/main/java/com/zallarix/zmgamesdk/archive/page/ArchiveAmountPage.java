/*
 * Full-screen page that shows a NetErrorView inside a PageContainer and finishes itself when the
 * container reports a dismissal. The NetErrorCallback given to of is handed to the view in
 * onCreate, so it must be set before the page is created.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.NetErrorCallback;
import com.zallarix.zmgamesdk.account.view.NetErrorView;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveAmountPage extends BasePage implements DismissListener {

    private PageContainer pane = null;
    /**
     * Set only through of; a page built with the public constructor passes null to the view's
     * setListener.
     */
    private NetErrorCallback amount;

    public ArchiveAmountPage() {
    }

    public static ArchiveAmountPage of(NetErrorCallback amount) {
        ArchiveAmountPage page = new ArchiveAmountPage();
        page.amount = amount;
        return page;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        NetErrorView netErrorView = NetErrorView.create();
        netErrorView.setListener(amount);
        pane = PageContainer.create(context, netErrorView, this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // pane is null until onCreate runs, so this assumes onCreate came first; the container is
        // closed and cleared before the base class teardown.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
