/*
 * Shows the progress of an archive upload to the server. createView sets the label to 0, registers
 * this view with the upload manager, restarts the upload and wires the cancel button. The manager
 * calls onProgress to update the bar and label. Any state change, or the cancel click, runs
 * onCancel, which unregisters the view before the base cancel runs.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.ArchiveUploadManager;
import com.zallarix.zmgamesdk.archive.download3.DownloadProgressListener;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * 存档上传至服务器进度页面
 * <p/>
 */

public class UploadProgressView extends ArchiveProgressView implements DownloadProgressListener {

    /**
     * Package-private so UploadCancelListener can stop it; set in createView.
     */
    ArchiveUploadManager uploader;

    /**
     * Base value taken from the last status-6 report; later progress fills the rest of the bar on
     * top of it.
     */
    private int uploadedBytes;

    public static UploadProgressView newInstance() {
        return new UploadProgressView();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        progressLabel.setText(buildProgressText(0));
        uploader = ZMGameSDK.defaultSDK().getArchiveMgr().getUploadMgr();
        uploader.setListener(this);
        // The listener is set before the restart, so progress from the new upload reaches this
        // view.
        uploader.restartUpload();
        rightBtn.setOnClickListener(new UploadCancelListener(this));
        return getRootView();
    }

    @Override
    protected void onCancel() {
        uploader.removeListener(this);
        super.onCancel();
    }

    /**
     * Every status, whatever its value, ends the view the same way through onCancel.
     */
    @Override
    public void onStateChanged(int status) {
        StackLog.log("archive archiveUpload ret =" + status);
        onCancel();
    }

    @Override
    public void onProgress(int status, long currentSize, long totalSize) {
        StackLog.log("archive onUploadProgress type =" + status);
        int progress;
        // Status 6 sets the base directly. For example, a currentSize of 20 puts the bar at 20.
        if (status == 6) {
            StackLog.log("archive onUploadProgress currentSize =" + currentSize);
            uploadedBytes = (int) currentSize;
            progress = uploadedBytes;
        } else if (totalSize <= 0) {
            StackLog.log("archive onDownloadProgress totalSize <= 0");
            return;
        } else {
            // the remaining share of the bar is scaled by the upload ratio
            progress = (int) ((100 - uploadedBytes) * currentSize / totalSize) + uploadedBytes;
        }
        progressBar.setProgress(progress);
        progressLabel.setText(buildProgressText(progress));
    }

    private SpannableString buildProgressText(int progress) {
        String string = String.format(getString(R.string.archive_uploading), progress);
        // Colours from character 7 to four characters before the end of the formatted text, so the
        // span follows the length of the number.
        return StringUtils.colorSpan(string, 7, string.length() - 4, Color.parseColor("#4bca97"));
    }
}
