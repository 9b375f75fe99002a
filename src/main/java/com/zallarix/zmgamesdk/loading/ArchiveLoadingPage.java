/*
 * Full-screen page that shows a NetMobileView inside an empty FrameLayout. create() stores the
 * archive path as the session key, which NetMobileView reads to start its upload check. onCreate
 * builds the PageContainer but attaches its root only when AttachViewTask runs after a one-second
 * delay. A dismiss finishes the page.
 */
package com.zallarix.zmgamesdk.loading;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.netmobile.NetMobileView;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveLoadingPage extends BasePage implements DismissListener {
    PageContainer loader = null;
    ViewGroup container = null;
    private String sessionKey;
    private MessageDispatcher delayer;

    /**
     * sessionKey is set only here, so building the page another way leaves it null for
     * NetMobileView.
     */
    public static ArchiveLoadingPage create() {
        ArchiveLoadingPage page = new ArchiveLoadingPage();
        page.sessionKey = ArchiveHelper.getArchivePath();
        return page;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        delayer = new MessageDispatcher();
        loader = PageContainer.create(activity, NetMobileView.create(this), this);
        container = new FrameLayout(activity);
        setContentView(container);
        // The delay is 1000 ms; until then the page shows only the empty container.
        delayer.postDelayed(new AttachViewTask(this), 1000);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Pending tasks are cleared before loader is nulled, because AttachViewTask dereferences
     * loader.
     */
    @Override
    protected void onDestroy() {
        delayer.clearPending();
        loader.close();
        loader = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }

}
