/*
 * Shows a full-screen page that hosts an ArchiveCoverPage inside a PageContainer and finishes when
 * that container is dismissed. It holds an archive name and a date, which the cover page can read
 * through the getters because it receives this object.
 */
package com.zallarix.zmgamesdk.archive.ui2;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.archive.ui3.ArchiveCoverPage;
import com.zallarix.zmgamesdk.core.activity.BasePage;

import java.util.Date;

public class ArchiveDetailPage extends BasePage implements DismissListener {

    private Date date;
    private String archiveName;

    private PageContainer presenter = null;

    /**
     * The date is stored through setDate, so later calls to setDate can replace it after
     * construction.
     */
    public static ArchiveDetailPage newInstance(String archiveName, Date date) {
        ArchiveDetailPage page = new ArchiveDetailPage();
        page.archiveName = archiveName;
        page.setDate(date);
        return page;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        // This page is passed both as the cover page's argument and as the dismiss listener.
        presenter = PageContainer.create(activity, ArchiveCoverPage.newInstance(this), this);
        setContentView(presenter.getRootLayout());
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having set the presenter, and clears it after closing.
        presenter.close();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
