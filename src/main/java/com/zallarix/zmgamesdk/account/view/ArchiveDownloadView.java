/*
 * Shows archive download progress and drives the SDK's archive download manager. createView shows
 * 0%, registers this view as the download callback and starts the download; the right button stops
 * the download and closes the view. Progress callbacks update the bar and the label. Any state
 * change logs its code and closes the view, and closing first removes this view as the callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDownloadMgr;
import com.zallarix.zmgamesdk.archive.download3.DownloadListener;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

public class ArchiveDownloadView extends ArchiveProgressView implements DownloadListener {

    public static ArchiveDownloadView create() {
        return new ArchiveDownloadView();
    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);
        progressLabel.setText(buildProgressText(0));
        downloader = ZMGameSDK.defaultSDK().getArchiveMgr().getDownloadMgr();
        downloader.setCallback(this);
        downloader.startDownload();
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloader.stopDownload();
                onCancel();
            }
        });
        return getRootView();
    }

    @Override
    protected void onCancel() {
        // The callback is removed before closing, so the manager stops reporting to a view that is
        // going away.
        downloader.clearCallback(this);
        super.onCancel();
    }

    ArchiveDownloadMgr downloader;

    @Override
    public void onStateChanged(int code) {
        StackLog.log((Object) ("archive archiveDownload ret =" + code));
        onCancel();
    }

    private SpannableString buildProgressText(int progress) {
        final String msg = String.format(getString(R.string.archive_downloading), progress);
        // Colours the characters from index 6 up to four before the end of the formatted message,
        // so these offsets depend on the wording of archive_downloading.
        SpannableString spannableString = StringUtils.colorSpan(msg, 6, msg.length() - 4, Color.parseColor("#4bca97"));
        return spannableString;
    }

    @Override
    public void onProgress(GetObjectRequest get, long current, long total) {
        // A total of zero or less is skipped, which avoids dividing by zero. For example, current
        // 512 of total 2048 gives 100*512/2048 = 25. Multiplying first, in long arithmetic, keeps
        // small ratios from truncating to 0.
        if(total > 0) {
            final int progress = (int) (100 * current / total);
            progressBar.setProgress(progress);
            progressLabel.setText(buildProgressText(progress));
        }
    }
}
