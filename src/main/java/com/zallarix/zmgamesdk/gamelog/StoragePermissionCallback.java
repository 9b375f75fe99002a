/*
 * Passes the storage permission result on to log setup: when access is granted it runs
 * LogManager.init with the params captured at request time; when denied it does nothing.
 */
package com.zallarix.zmgamesdk.gamelog;

import com.zallarix.zmgamesdk.core.misc.PermissionCallback;
import com.zallarix.zmgamesdk.param.SDKParams;

class StoragePermissionCallback implements PermissionCallback {
    final LogManager manager;
    final SDKParams params;

    StoragePermissionCallback(LogManager manager, SDKParams params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void onGranted() {
        LogManager.getInstance().init(params);
    }

    @Override
    public void onDenied() {

    }
}
