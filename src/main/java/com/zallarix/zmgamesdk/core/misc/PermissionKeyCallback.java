/*
 * Passes a controller's result back to PermissionManager, which hands it to every callback waiting
 * on the same request key.
 */
package com.zallarix.zmgamesdk.core.misc;

final class PermissionKeyCallback implements PermissionCallback {
    final String key;

    PermissionKeyCallback(String key) {
        this.key = key;
    }

    @Override
    public void onGranted() {
        PermissionManager.notifyGranted(key);
    }

    @Override
    public void onDenied() {
        PermissionManager.notifyDenied(key);
    }
}
