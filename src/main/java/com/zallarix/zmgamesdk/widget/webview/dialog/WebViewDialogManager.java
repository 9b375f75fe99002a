/*
 * Owns the single WebViewDialog tracked for the SDK's current activity. Construction registers the
 * manager for lifecycle events, and resume, pause and activity-result calls are forwarded to the
 * open dialog. As the dialog's listener, it clears its reference on dismiss so that the next show
 * builds a fresh dialog. Key and touch events are never consumed.
 */
package com.zallarix.zmgamesdk.widget.webview.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class WebViewDialogManager
        implements LifecycleListener, DialogListener {

    private static WebViewDialogManager instance;

    /**
     * Created on first call. The public constructor can still make further instances, and each one
     * registers itself as a lifecycle listener.
     */
    public static WebViewDialogManager getInstance() {
        if (instance == null) {
            instance = new WebViewDialogManager();
        }
        return instance;
    }

    private WebViewDialog dialog;

    public WebViewDialogManager() {
        ZMGameSDK.defaultSDK().getLifecycle().register(this);
    }

    public void show(String url) {
        // A request made while the dialog is showing is only logged, and its URL is dropped. A
        // dialog that exists but is not showing is replaced.
        if (dialog != null && dialog.isShowing()) {
            Logger.debug("WebViewActivity mWebViewDialog != null && mWebViewDialog.isShowing()");
        } else {
            dialog = WebViewDialog.create(ZMGameSDK.defaultSDK().getActivity(), url, this);
        }
    }

    @Override
    public void onResume() {
        if (dialog != null) {
            dialog.resumeForum();
        }
    }

    @Override
    public void onPause() {
        if (dialog != null) {
            dialog.hideKeyboard();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            dialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onDismiss() {
        dialog = null;
    }


}
