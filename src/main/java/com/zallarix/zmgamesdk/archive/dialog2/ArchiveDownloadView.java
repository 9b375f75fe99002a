/*
 * Shows download progress for the archive chosen in a PermissionDialog. createView starts the
 * download through the ArchiveDownloadHolder singleton, using the dialog's path, name, flag and
 * size, and registers this view as its listener. onProgress turns byte counts into a percentage
 * for both the bar and the label. Any status callback logs the status and cancels the view. The
 * right button cancels and releases the holder before cancelling the view.
 */
package com.zallarix.zmgamesdk.archive.dialog2;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.ArchiveProgressView;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.download.DownloadListener;
import com.zallarix.zmgamesdk.archive.download.DownloadStatus;
import com.zallarix.zmgamesdk.archive.dialog.PermissionDialog;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 下载显示UI
 */
public class ArchiveDownloadView extends ArchiveProgressView implements DownloadListener {
    private PermissionDialog archive;

    /**
     * The dialog must be set before createView, which reads its path, name, flag and size to
     * start the download.
     */
    public static ArchiveDownloadView newInstance(PermissionDialog archive) {
        ArchiveDownloadView view = new ArchiveDownloadView();
        view.archive = archive;
        return view;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        // The label starts at 0% before any progress callback arrives.
        progressLabel.setText(buildProgressText(0));

        // 这里开始了真正的下载
        ArchiveDownloadHolder.getInstance().start(archive.getPath(), archive.getName(), archive.isFlag(), archive.getSize());
        ArchiveDownloadHolder.getInstance().addListener(this);
        rightBtn.setOnClickListener(new DownloadCancelListener(this));
        return getRootView();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    private SpannableString buildProgressText(int progress) {
        String text = String.format(getString(R.string.archive_downloading), progress);

        // 从第6个字符开始，到text的长度减去4的位置变色
        return StringUtils.colorSpan(text, 6, text.length() - 4, Color.parseColor("#4bca97"));
    }

    @Override
    public void onStatus(DownloadStatus status) {
        Logger.log((Object) ("archive archiveDownload ret =" + status));
        // Every status, whether success or failure, ends in onCancel, so this view closes whenever
        // the download reports any status.
        onCancel();
    }

    @Override
    public void onProgress(int exitInt, long current, long total) {
        // Skips updates while the total is unknown or zero, which also avoids dividing by zero.
        // For example, current 512 and total 2048 give 51200 / 2048 = 25 percent; multiplying in
        // long before dividing keeps the percentage from truncating to 0.
        if (total > 0) {
            int percent = (int) ((current * 100) / total);
            progressBar.setProgress(percent); // 进度条进度
            progressLabel.setText(buildProgressText(percent));
        }
    }

    class DownloadCancelListener implements View.OnClickListener {
        final ArchiveDownloadView view;

        DownloadCancelListener(ArchiveDownloadView view){
            this.view = view;
        }

        @Override
        public void onClick(View v){
            // The holder is released first, then the view is cancelled.
            ArchiveDownloadHolder.getInstance().cancelAndRelease();
            view.onCancel();
        }
    }

}
