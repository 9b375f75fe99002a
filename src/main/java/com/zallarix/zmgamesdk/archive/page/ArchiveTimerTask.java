/*
 * Posted by the page's timer, this moves the container's root view into the page's FrameLayout.
 */
package com.zallarix.zmgamesdk.archive.page;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

class ArchiveTimerTask implements Runnable {
    ArchiveTimerTask(ArchiveTimerPage page) {
        host = page;
    }

    @Override
    public void run() {
        // A view can have only one parent, so it is detached first; the -1, -1 layout params are
        // MATCH_PARENT for both width and height.
        ViewParent parent = host.pane.getRootLayout().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(host.pane.getRootLayout());
        }
        host.container.addView(host.pane.getRootLayout(), new FrameLayout.LayoutParams(-1, -1));
    }

    final ArchiveTimerPage host;
}
