/*
 * Progress page for uploading the archive described by an ArchiveConfirmDialog. createView starts
 * the upload through the ArchiveUploadService singleton, registers the page for its events and
 * wires the right button to UploadCancelClickListener. Progress callbacks update the bar and the
 * colored percentage label. Any UploadEvent, whatever its type, logs the type and closes the page
 * through onCancel.
 */
package com.zallarix.zmgamesdk.archive.ui3;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.ArchiveProgressView;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveConfirmDialog;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;
import com.zallarix.zmgamesdk.archive.upload.UploadEvent;
import com.zallarix.zmgamesdk.archive.upload.UploadListener;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

public class ArchiveUploadPage extends ArchiveProgressView
        implements UploadListener{

    private ArchiveConfirmDialog archive;

    /**
     * archive must be non-null before createView, which reads its title, path and enabled flag.
     */
    public static ArchiveUploadPage newInstance(ArchiveConfirmDialog archive){
        ArchiveUploadPage page= new ArchiveUploadPage();
        page.archive= archive;
        return page;
    }

    public ArchiveUploadPage(){
        super();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup wrapper){
        super.createView(inflater, wrapper);
        progressLabel.setText(progressText(0));

        ArchiveUploadService.getInstance().startUpload(archive.getTitle(),
                archive.getPath(), archive.isEnabled());
        ArchiveUploadService.getInstance().addListener(this);
        rightBtn.setOnClickListener(new UploadCancelClickListener(this));
        return getRootView();
    }

    @Override
    protected void onCancel(){
        super.onCancel();
    }

    @Override
    public void onEvent(UploadEvent event) {
        int ret= event.type;
        StackLog.log((Object)("archive archiveUpload ret =" + ret));
        onCancel();
    }

    /**
     * Formats archive_uploading with the percent, then colors from index 7 to four characters
     * before the end, so the offsets depend on that string's wording.
     */
    private SpannableString progressText(int percent){
        String text= String.format(this.getString(R.string.archive_uploading), percent);
        return StringUtils.colorSpan(text, 7, text.length() - 4, Color.parseColor("#4bca97"));
    }

    @Override
    public void onProgress(int type, long uploadSize, long total) {
        // Skipping a total of zero avoids division by zero; multiplying before dividing keeps
        // precision, so 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
        if(total> 0){
            int percent= (int)(uploadSize* 100/ total);
            progressBar.setProgress(percent);
            progressLabel.setText(progressText(percent));
        }
    }
}
