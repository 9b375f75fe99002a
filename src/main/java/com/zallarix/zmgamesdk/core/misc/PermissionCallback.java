/*
 * Receives the single grant or deny outcome of a permission request.
 */
package com.zallarix.zmgamesdk.core.misc;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
