/*
 * Keeps one progress dialog, one update dialog and one force-update (notice) dialog for the update
 * flow, and swaps between them. Each dialog is built against the SDK's current activity. Showing
 * the update or notice dialog first closes the progress dialog and the dialog it replaces. The
 * optional update dialog is never shown while the notice dialog is on screen. GameUpdateManager
 * makes these calls from its main-looper handler, and the confirm and cancel wrappers clear
 * updateDialog themselves after a click.
 */
package com.zallarix.zmgamesdk.announce;

import android.app.Activity;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.dialog.ForceUpdateView;
import com.zallarix.zmgamesdk.account.dialog.NormalUpdateView;
import com.zallarix.zmgamesdk.widget.base.BaseDialog;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

public class DialogManager {

    private WaitDialog progressDialog = null;

    /**
     * Package-private so UpdateConfirmListener and UpdateCancelListener can drop the reference
     * after a click.
     */
    BaseDialog updateDialog = null;

    private BaseDialog noticeDialog = null;

    public DialogManager() {
        super();
    }

    private Activity getActivity() {
        return ZMGameSDK.defaultSDK().getActivity();
    }

    void showChecking() {
        if (progressDialog == null) {
            progressDialog = new WaitDialog(getActivity());
        }
        progressDialog.setMessage(R.string.zm_sdk_checking_update_right_now);
        // The dialog is reused and only its message is reset, so a repeated check does not call
        // showDialog on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.showDialog(0);
        }
    }

    void dismissChecking() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared so that the next showChecking builds a new dialog on whatever activity is
            // current then.
            progressDialog = null;
        }
    }

    void showUpdateDialog(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // A visible force-update dialog takes priority, so the optional update prompt is skipped
        // entirely.
        if (noticeDialog == null || !noticeDialog.isShowing()) {
            dismissChecking();
            dismissUpdateDialog();

            updateDialog = new HostedDialog(getActivity(), new NormalUpdateView(
                    new UpdateConfirmListener(this, okListener),
                    new UpdateCancelListener(this, cancelListener)));
            updateDialog.showDialog(0);
        }
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            // The reference is cleared only when the dialog was still showing; a hidden dialog
            // stays referenced until it is replaced.
            updateDialog = null;
        }
    }


    void showNoticeDialog(View.OnClickListener clickListener) {
        dismissChecking();
        dismissUpdateDialog();
        dismissNoticeDialog();

        noticeDialog = new HostedDialog(getActivity(), new ForceUpdateView(
                new NoticeClickListener(this, clickListener)));
        noticeDialog.showDialog(0);
    }

    private void dismissNoticeDialog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }
}
