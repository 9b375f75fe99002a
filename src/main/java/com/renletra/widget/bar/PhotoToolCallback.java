/*
 * Photo tool action. When the SDK config count is above 0 it opens the bar's photo panel.
 * Otherwise it shows a PhotoChannelMenu anchored on the window's decor view, using the bar's
 * file-path listener.
 */
package com.renletra.widget.bar;

import com.renletra.manager.SdkManager;
import com.renletra.widget.PhotoChannelMenu;

class PhotoToolCallback implements ToolItemCallback {
    final InputFootBar bar;

    PhotoToolCallback(InputFootBar footBar) {
        bar = footBar;
    }

    public void onToolClick(ToolItem tooltool)
    {
        if(SdkManager.getInstance().getConfig().getCount() > 0)
            bar.showPhotoPanel();
        else
            PhotoChannelMenu.create(bar.activity, bar.activity.getWindow().getDecorView(), bar.permissionHelper);
    }
}
