/*
 * Shows a full-screen page that hosts an ArchiveUploadPage in a bottom-aligned PageContainer and
 * finishes itself when that container reports a dismissal. The static factories fill in the title,
 * path and enabled flag. The upload page is given this object, so these three values are available
 * to it through the getters. onCreate builds the container and sets its root layout as this page's
 * content, and onDestroy closes the container before the base teardown runs.
 */
package com.zallarix.zmgamesdk.archive.ui2;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.archive.ui3.ArchiveUploadPage;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

public class ArchiveConfirmDialog extends BasePage implements DismissListener {

    private String title;

    private String path;

    private boolean enabled = false;

    private PageContainer dialog = null;

    /**
     * Uses the path from ArchiveHelper.getArchivePath() and otherwise behaves like createWithPath.
     */
    public static ArchiveConfirmDialog create(String title, boolean enabled) {
        return createWithPath(title, ArchiveHelper.getArchivePath(), enabled);
    }

    public static ArchiveConfirmDialog createWithPath(
                    String title, String path, boolean enabled) {

        ArchiveConfirmDialog dialog = new ArchiveConfirmDialog();

        dialog.title = title;
        dialog.path = path;
        dialog.enabled = enabled;

        return dialog;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        // This page is both the argument to the upload page and the dismiss listener, so
        // dismissing the container ends up in onDismiss below.
        dialog = new PageContainerBuilder(activity)
                        .setGravity(Gravity.BOTTOM)
                        .show(
                                ArchiveUploadPage.newInstance(this),
                                this
                        );

        setContentView(dialog.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Assumes onCreate has already run and set the container. The field is cleared afterwards
        // so the closed container is not used again.
        dialog.close();
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        try {

            // Any exception from finish() is logged with its message and swallowed, so a failed
            // dismissal does not reach the container's caller.
            finish();

        } catch (Exception e) {
            StackLog.log((Object) ("archive e.getMessage() =" + e.getMessage()));
        }
    }
}
