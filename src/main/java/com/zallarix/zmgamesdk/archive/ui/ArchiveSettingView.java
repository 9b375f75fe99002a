/*
 * Cloud archive settings panel with an auto-sync checkbox, a manual-sync info row, and rows to
 * download from and upload to the server. Separate listener classes handle the clicks and start
 * uploads or cloud detection behind a spinner that a 15-second timeout can hide. This view
 * receives the results as upload and cloud listener, then shows a toast, a follow-up dialog or a
 * page before closing itself. It also refreshes the checkbox from ResultCode events delivered on
 * the main thread.
 */
package com.zallarix.zmgamesdk.archive.ui;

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
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.ViewHost;
import com.zallarix.zmgamesdk.archive.dialog.ArchiveListDialog;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadDetector;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadListener;
import com.zallarix.zmgamesdk.archive.sync.ArchiveUploadResult;
import com.zallarix.zmgamesdk.archive.sync.CloudArchiveDetector;
import com.zallarix.zmgamesdk.archive.sync.CloudArchiveListener;
import com.zallarix.zmgamesdk.archive.sync.CloudArchiveResult;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveConfirmDialog;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveDetailPage;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArchiveSettingView extends BaseView implements CloudArchiveListener, ArchiveUploadListener {

    public static final int LAYOUT = R.layout.widget_archive_setting;

    private ImageView closeButton;
    /**
     * The click listener classes read these package-private fields: the auto-sync handler reads
     * the checkbox, the popup uses the description icon and download row as anchors, and upload
     * reads the fragment's path.
     */
    CheckBox autoSyncCheck;
    ImageView autoSyncDesc;
    ArchiveSettingFragment settingFragment;
    private RelativeLayout autoSyncLabel;
    private RelativeLayout manualSyncLabel;
    RelativeLayout downloadLabel;
    private RelativeLayout uploadLabel;

    /**
     * Holds only the spinner timeout. hideProgress clears it so that a stale timeout cannot
     * dismiss a later spinner.
     */
    private MessageDispatcher timeoutHandler;

    private WaitDialog progressDialog;


    public static ArchiveSettingView newInstance( ArchiveSettingFragment fragment) {
        return new ArchiveSettingView( fragment);
    }

    public ArchiveSettingView(ArchiveSettingFragment f) {
        super(LAYOUT);
        this.settingFragment = f;
        this.timeoutHandler = new MessageDispatcher();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater,

            @NonNull ViewGroup container) {
        super.createView(inflater, container);
        autoSyncCheck = (CheckBox) findView(R.id.cb_auto_sync);
        autoSyncDesc = (ImageView) findView(R.id.iv_auto_sync_desc);
        closeButton = (ImageView) findView(R.id.iv_close);
        autoSyncLabel = (RelativeLayout) findView(R.id.rl_auto_sync_check_label);
        manualSyncLabel = (RelativeLayout) findView(R.id.rl_manual_sync_label);
        downloadLabel = (RelativeLayout) findView(R.id.rl_download_to_local);
        uploadLabel = (RelativeLayout) findView(R.id.rl_upload_to_server);

        // Shows the stored account state, not the user's last tap; receiveMessage rereads the same
        // value.
        autoSyncCheck.setChecked(ArchiveAutoSync.getInstance().isCurrentAccountNotSaved());



            this.closeButton.setOnClickListener(new SettingCloseListener(this));
            this.manualSyncLabel.setOnClickListener(new SyncClickListener(this));
            this.autoSyncLabel.setOnClickListener(new AutoSyncClickListener(this));
            this.downloadLabel.setOnClickListener(new DownloadClickListener(this));
            this.uploadLabel.setOnClickListener(new UploadClickListener(this));


        return getRootView();
    }

    /**
     * Does nothing without a live activity. The dialog is built once and reused. A second call
     * while it shows neither restarts it nor posts another timeout, so the 15000 ms count starts
     * from the first call.
     */
    final void showProgress() {
        Activity activity = getHost().getActivity();
        if (activity != null) {
            if (progressDialog == null) {
                progressDialog = new WaitDialog(activity);
            }


            if (!progressDialog.isShowing()) {
                progressDialog.showDialog(0);

                timeoutHandler.postDelayed(new SyncTimeoutTask(this), 15000);
            }

        }
    }

     /**
      * Clears the timeout first, then drops the dialog so that the next showProgress builds a
      * fresh one for the host's current activity. With no dialog, clearing the timeout is all it
      * does.
      */
     final void hideProgress() {
        timeoutHandler.clearPending();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            progressDialog = null;
        }
    }

    /**
     * Both result callbacks end here, so every upload or detect result closes the panel. The close
     * button also calls it. It unregisters from EventBus and the upload detector, closes the host
     * and shows the float menu's buy panel again.
     */
    public void close() {
        EventBus.getDefault().unregister(this);
        ArchiveUploadDetector.getInstance().removeListener(this);
        CloudArchiveDetector.getInstance().onGameClose(this);
        hideProgress();
        ViewHost host = getHost();
        if (host != null) {
            host.close();
        }
        FloatMenuManager.getInstance().showBuyPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(ResultCode result) {
        StackLog.log("archive ArchiveSettingView ArchiveEvent ="+result.getCode());
        // Only code 2 is handled: it resets the checkbox from ArchiveAutoSync. Other codes are
        // ignored.
        switch (result.getCode()) {
            case 2:
                this.autoSyncCheck.setChecked(ArchiveAutoSync.getInstance().isCurrentAccountNotSaved());
                return;
            default:
                return;
        }
    }



    @Override
    public void onUploadResult(ArchiveUploadResult result) {
        Logger.log("archive ArchiveSettingViewNew onArchiveDetectUploadRet ret.mCode =" + result.resultCode);
        // Code 2 shows the archive_local_no_exsit toast. Code 4 opens a confirm dialog for
        // result.objectKey, and code 5 opens the detail page, reading timestamp as epoch
        // milliseconds. Any other code shows nothing before the panel closes.
        switch (result.resultCode) {
            case 2:
                SdkCore.getInstance().showToast( R.string.archive_local_no_exsit);
                break;
            case 4:
                ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog.create(result.objectKey, true));
                break;
            case 5:
                ZMGameSDK.defaultSDK().switchTo(ArchiveDetailPage.newInstance(result.objectKey, new Date(result.timestamp)));
                break;
        }
        close();
    }

    @Override
    public void onDetectResult(CloudArchiveResult result) {
        Logger.log("archive ArchiveSettingViewNew onArchiveDetectDownload ret.mCode =" + result.resultCode);
        // Only code 0 shows the archive list; any other code closes the panel without a message.
        if (result.resultCode == 0) {
            ArchiveListDialog msg = ArchiveListDialog.create();
            msg.setItems(result.archiveMap);
            ZMGameSDK.defaultSDK().switchTo(msg);
        }
        close();
    }
}
