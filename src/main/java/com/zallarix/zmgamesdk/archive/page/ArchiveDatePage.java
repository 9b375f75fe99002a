/*
 * Full-screen page hosting an ArchiveCoverAutoView in a PageContainer and closing when dismissed.
 * It carries a Date set by of or setDate and exposed through getDate; the page itself, not the
 * date, is passed to the view.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.ArchiveCoverAutoView;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

import java.util.Date;

public class ArchiveDatePage extends BasePage implements DismissListener {

    private PageContainer pane = null;

    public ArchiveDatePage() {
    }

    public static ArchiveDatePage of(Date mDate) {
        ArchiveDatePage page = new ArchiveDatePage();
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
        // The page is passed both as the view's argument and as the dismiss listener, so a
        // dismissal from the container calls onDismiss and finishes the page.
        pane = PageContainer.create(context, ArchiveCoverAutoView.newInstance(this), this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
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
