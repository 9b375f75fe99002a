/*
 * Runs the archive sync settings panel. It shows the auto-sync checkbox and offers
 * download-to-local and upload-to-server actions. createView binds the layout, seeds the checkbox
 * from the archive manager and registers itself with the sync manager for both detect and action
 * callbacks. The click listeners start a wait dialog and a detect pass. The sync manager then
 * reports back through onFailure or onProgress. Those calls stop the dialog and show a message, or
 * open another archive page and close this one. close detaches the callbacks so later events no
 * longer reach a closed view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zallarix.zmgamesdk.archive.page.ArchiveEndDatePage;
import com.zallarix.zmgamesdk.archive.page.ArchiveGridPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveOptionPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveSpinnerPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveStartDatePage;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveFailureListener;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveProgressListener;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.archive.sync2.ArchiveEvent;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

/**
 * 存档同步页面
 * <p/>
 */

public class ArchiveSettingView extends BaseView implements ArchiveFailureListener, ArchiveProgressListener {

    /**
     * Layout handed to BaseView, which inflates it once in createView.
     */
    public static final int LAYOUT_ID = R.layout.widget_archive_setting;

    private ImageView closeIcon;

    private RelativeLayout uploadToServerRow;

    private RelativeLayout autoSyncLabel;

    private RelativeLayout manualSyncLabel;

    RelativeLayout downloadToLocalRow;

    CheckBox autoSyncCheckBox;

    ImageView autoSyncDescIcon;

    /**
     * Sync manager fetched in createView; the click listeners call startDetect on it, so it must
     * be set before any row is clicked.
     */
    ArchiveDetectManager archiveService;

    /**
     * Created lazily for the current activity and set back to null on every stop, so the next
     * start builds a fresh dialog.
     */
    private WaitDialog waitDialog;

    /**
     * Holds only the delayed dismiss task, so clearing its pending work cancels the 15 s timeout.
     */
    private MessageDispatcher timer = new MessageDispatcher();


    public static ArchiveSettingView newInstance() {
        return new ArchiveSettingView();
    }

    public ArchiveSettingView() {
        super(LAYOUT_ID);
    }

    /**
     * Listeners are attached only after archiveService is set, because the download and upload
     * listeners use it as soon as they are clicked.
     */
    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        autoSyncCheckBox = (CheckBox) findView(R.id.cb_auto_sync);
        autoSyncDescIcon = (ImageView) findView(R.id.iv_auto_sync_desc);
        closeIcon = (ImageView) findView(R.id.iv_close);
        autoSyncLabel = (RelativeLayout) findView(R.id.rl_auto_sync_check_label);
        manualSyncLabel = (RelativeLayout) findView(R.id.rl_manual_sync_label);
        downloadToLocalRow = (RelativeLayout) findView(R.id.rl_download_to_local);
        uploadToServerRow = (RelativeLayout) findView(R.id.rl_upload_to_server);
        // The checkbox is only a display of the stored state: the click handler sits on the label
        // row, and onResultCode refreshes this same value later.
        autoSyncCheckBox.setChecked(ZMGameSDK.defaultSDK().getArchiveMgr().isAccountPending());
        archiveService = ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr();
        // The same object is registered as both callbacks, so detect and action results both
        // arrive in onFailure or onProgress on this view.
        archiveService.setDetectCallback(this);
        archiveService.setActionCallback(this);
        closeIcon.setOnClickListener(new ArchiveSettingCloseListener(this));
        manualSyncLabel.setOnClickListener(new ArchiveSettingDescListener(this));
        autoSyncLabel.setOnClickListener(new AutoSyncCheckListener(this));
        downloadToLocalRow.setOnClickListener(new DownloadToLocalListener(this));
        uploadToServerRow.setOnClickListener(new UploadToServerListener(this));
        return getRootView();
    }


    /**
     * Does nothing without a host activity. A dialog that is already showing is left alone, so
     * repeated clicks do not stack timeouts.
     */
    final void startWaitDialog() {
        Activity activity = getHost().getActivity();
        if (activity != null) {
            if (waitDialog == null) {
                waitDialog = new WaitDialog(activity);
            }
            if (!waitDialog.isShowing()) {
                waitDialog.showDialog(0);
                // Safety timeout: if no result callback stops the dialog within 15000 ms,
                // WaitDialogDismissTask calls stopWaitDialog.
                timer.postDelayed(new WaitDialogDismissTask(this), 15000L);
            }
        }
    }

    final void stopWaitDialog() {
        // Pending timeouts are cleared first so an earlier one cannot fire against a later dialog.
        timer.clearPending();
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
    }

    /**
     * The callbacks are cleared before the host closes, so results that arrive after this point
     * are not delivered here.
     */
    public void close() {
        stopWaitDialog();
        if (archiveService != null) {
            archiveService.setDetectCallback(null);
            archiveService.setActionCallback(null);
        }
        ViewHost host = getHost();
        if (host != null) {
            host.close();
        }
        // Runs on every close, including the closes that follow a switch to another archive page.
        FloatMenuManager.getInstance().showBuyPanel();
    }

    /**
     * Only code 2 is handled; it re-reads the pending flag so the checkbox matches the value saved
     * by AutoSyncCheckListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onResultCode(ResultCode event) {
        StackLog.log("archive ArchiveSettingView ArchiveEvent =" + event.getCode());
        switch (event.getCode()) {
            case 2:
                autoSyncCheckBox.setChecked(ZMGameSDK.defaultSDK().getArchiveMgr().isAccountPending());
                break;
        }
    }

    /**
     * Each handled code stops the wait dialog first. Codes not listed here leave it up until the
     * 15 s timeout. Codes 1, 2, 3, 9 and 13 only show a message and keep the panel open. Codes 4,
     * 5, 6, 7 and 8 leave it.
     */
    @Override
    public void onFailure(ArchiveEvent event) {
        int code = event.getCode();
        Object data = event.getData();
        switch (code) {
            case 1:
            case 13:
                stopWaitDialog();
                com.zallarix.zmgamesdk.archive.download3.ArchiveManager.showStringRes(R.string.archive_exception);
                break;
            case 2:
                stopWaitDialog();
                com.zallarix.zmgamesdk.archive.download3.ArchiveManager.showStringRes(R.string.archive_exception);
                break;
            case 3:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_server_no);
                break;
            case 4:
                stopWaitDialog();
                ZMGameSDK.defaultSDK().switchTo(ArchiveGridPage.newInstance());
                close();
                break;
            // For codes 5 and 8 the event data must be a Date. Otherwise the dialog is dismissed
            // but no page opens and the panel stays open.
            case 8:
            case 5:
                stopWaitDialog();
                if (data instanceof Date) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveStartDatePage.of((Date) data));
                    close();
                }
                break;
            // The new page is shown through switchTo before close tears down this view's host.
            case 6:
                stopWaitDialog();
                ZMGameSDK.defaultSDK().switchTo(ArchiveOptionPage.newInstance());
                close();
                break;
            case 7:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_server_no);
                close();
                break;
            case 9:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_net_down);
                break;
        }
    }

    /**
     * Mirrors onFailure with its own code table. Codes 1, 2 and 13 show the exception message, 3
     * and 15 the local-missing message, 9 the network message and 12 the server message. Code 6
     * shows a literal text and keeps the panel open.
     */
    @Override
    public void onProgress(ArchiveEvent event) {
        int code = event.getCode();
        Object data = event.getData();
        switch (code) {
            case 1:
            case 13:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_exception);
                break;
            case 15:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_local_no_exsit);
                break;
            case 2:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_exception);
                break;
            case 3:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_local_no_exsit);
                break;
            // As in onFailure, the Date payload is required; without it nothing opens and the
            // panel stays.
            case 8:
            case 5:
                stopWaitDialog();
                if (data instanceof Date) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveEndDatePage.of((Date) data));
                    close();
                }
                break;
            case 6:
                stopWaitDialog();
                ArchiveManager.showText("本地存档为其他帐号的存档！");
                break;
            // Code 7 opens the spinner page and closes this view, while code 6 above keeps it
            // open.
            case 7:
                stopWaitDialog();
                ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
                close();
                break;
            case 9:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_net_down);
                break;
            case 12:
                stopWaitDialog();
                ArchiveManager.showStringRes(R.string.archive_server_no);
                break;
        }
    }

}
