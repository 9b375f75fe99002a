/*
 * Full-screen page that first shows an empty FrameLayout and, one second later, uses
 * ArchiveTimerTask to move the PageContainer holding an ArchiveNetMobileView into it. pane and
 * container are package-private so the task can reach them.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallarix.zmgamesdk.account.view.ArchiveNetMobileView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class ArchiveTimerPage extends BasePage implements DismissListener {
    private MessageDispatcher timer;
    PageContainer pane = null;
    ViewGroup container = null;

    public ArchiveTimerPage() {
    }

    public static ArchiveTimerPage newInstance() {
        return new ArchiveTimerPage();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        timer = new MessageDispatcher();
        pane = PageContainer.create(context, ArchiveNetMobileView.newInstance(this), this);
        container = new FrameLayout(context);
        setContentView(container);

        // The delay is 1000 ms; until then the page shows only the empty container.
        timer.postDelayed(new ArchiveTimerTask(this), 1000L);
    }

    @Override
    protected void onDestroy() {
        // The pending task is cleared while pane is still set, because the task dereferences
        // host.pane and would fail once pane is null.
        timer.clearPending();
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
