/*
 * Full-screen page that wraps a LocalCoverView in a PageContainer and finishes on dismissal. A
 * Date supplied to of is stored on the page and read back with getDate; the view receives the page
 * itself when it is created.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.LocalCoverView;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

import java.util.Date;

public class ArchiveEndDatePage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveEndDatePage() {
    }

    public static ArchiveEndDatePage of(Date mDate) {
        ArchiveEndDatePage page = new ArchiveEndDatePage();
        page.setDate(mDate);
        return page;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        pane = PageContainer.create(context, LocalCoverView.create(this), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // onDestroy relies on onCreate having set pane; the container is closed and the reference
        // dropped before the base teardown runs.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }


    public Date getDate() {
        return date;
    }
}
