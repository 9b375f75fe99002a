/*
 * Two-button network prompt whose hint text depends on the file size the callback reports.
 * Continue and cancel taps go to that callback, and the view then closes.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class MobileTrafficView extends DualButtonView {
    public static final int layoutId;
    MobileTrafficCallback listener;

    public static MobileTrafficView create() {
        return new MobileTrafficView();
    }

    public MobileTrafficView() {
        super(layoutId);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);
        this.title.setText(R.string.net_hint);
        // The hint is chosen once here, so setListener must come before createView to affect it.
        // Example: no listener gives the generic mobile hint, a size of 0 or below gives the
        // size-error hint, and a positive size gives the formatted-size hint.
        if(this.listener != null) {
            // getFileSize can be called up to three times here, so it should return the same value
            // each time.
            Logger.log("fileSize: " + this.listener.getFileSize());
            if(this.listener.getFileSize() <= 0L) {
                this.hint.setText(R.string.archive_traffic_hint_file_size_exception);
            } else {
                CharSequence hintStr = String.format(this.getString(R.string.archive_traffic_hint), new Object[]{ArchiveHelper.formatSize(this.listener.getFileSize())});
                this.hint.setText(hintStr);
            }
        } else {
            this.hint.setText(R.string.archive_net_mobile_hint);
        }

        this.rightButton.setText(R.string.ssl_continue);
        this.rightRow.setOnClickListener(new MobileTrafficContinueListener(this));
        this.leftRow.setOnClickListener(new MobileTrafficCancelListener(this));
        return this.getRootView();
    }

    public void setListener(MobileTrafficCallback l) {
        this.listener = l;
    }

    static {
        layoutId = R.layout.sdk_archive_net_mobile;
    }
}
