/*
 * Full-screen page that shows a MobileTrafficView in a PageContainer and finishes when dismissed.
 * The MobileTrafficCallback set through setSelection is handed to the view during onCreate, so
 * setSelection has to be called between newInstance and page creation.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;
import com.zallarix.zmgamesdk.account.view.MobileTrafficView;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveSelectPage extends BasePage implements DismissListener {

    private PageContainer pane = null;
    /**
     * Null unless setSelection ran before onCreate; a later call does not reach the view that was
     * already built.
     */
    private MobileTrafficCallback selection;

    public ArchiveSelectPage() {
    }

    public static ArchiveSelectPage newInstance() {
        return new ArchiveSelectPage();
    }

    public void setSelection(MobileTrafficCallback selectionCallback) {
        this.selection = selectionCallback;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@NonNull Activity context) {
        super.onCreate(context);
        MobileTrafficView trafficView = MobileTrafficView.create();
        trafficView.setListener(selection);
        pane = PageContainer.create(context, trafficView, this);
        setContentView(pane.getRootLayout());
    }

    @Override
    protected void onDestroy() {
        // Assumes onCreate ran, since pane is null until then.
        pane.close();
        pane = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
