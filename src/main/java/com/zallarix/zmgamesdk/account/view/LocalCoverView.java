/*
 * Shows a notice comparing the local archive file's last-modified time with the date held by an
 * ArchiveEndDatePage. The user can switch to the archive spinner page or just close. create
 * supplies the page before createView reads it. The left row closes the view, and the right row
 * switches page first and then closes.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.archive.page.ArchiveEndDatePage;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class LocalCoverView extends BaseView {
    public static final int layoutId;
    private TextView titleView;
    private RelativeLayout leftLayout;
    private Button leftButton;
    private RelativeLayout rightLayout;
    private Button rightButton;
    private TextView hintView;
    private TextView localTimeView;
    private TextView serverTimeView;
    private ArchiveEndDatePage archive;

    public static LocalCoverView create(BasePage archive) {
        LocalCoverView view = new LocalCoverView();
        view.setArchive(archive);
        return view;
    }

    public LocalCoverView() {
        super(layoutId);
    }

    /**
     * Only an ArchiveEndDatePage fits; any other BasePage subtype fails the cast with
     * ClassCastException.
     */
    public void setArchive(BasePage archive) {
        this.archive = (ArchiveEndDatePage)archive;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);
        this.titleView = (TextView)this.findView(R.id.tv_title);
        this.leftLayout = (RelativeLayout)this.findView(R.id.rl_left);
        this.rightLayout = (RelativeLayout)this.findView(R.id.rl_right);
        this.leftButton = (Button)this.findView(R.id.btn_left);
        this.rightButton = (Button)this.findView(R.id.btn_right);
        this.hintView = (TextView)this.findView(R.id.tv_hint);
        this.localTimeView = (TextView)this.findView(R.id.tv_archive_local_time);
        this.serverTimeView = (TextView)this.findView(R.id.tv_archive_server_time);
        this.titleView.setText(R.string.archive_hint_title);
        this.hintView.setText(R.string.archive_local_cover);
        // The local time comes from the file at ArchiveManager.getArchivePathForSdk, formatted by
        // ArchiveDetectManager.
        this.localTimeView.setText(ArchiveDetectManager.getFileLastModifiedTimeStr(ArchiveManager.getArchivePathForSdk()));
        // Needs setArchive to have run first, or getDate is called on null.
        this.serverTimeView.setText(ArchiveDetectManager.formatDate(this.archive.getDate()));
        this.leftLayout.setOnClickListener(new LocalCoverDismissListener(this));
        this.rightLayout.setOnClickListener(new LocalCoverSwitchListener(this));
        return this.getRootView();
    }

    /**
     * Shared end point of both row listeners; does nothing when getHost returns null.
     */
    final void onCoverChosen() {
        ViewHost host = this.getHost();
        if(host != null) {
            host.close();
        }

    }

    static {
        // Reuses the ArchiveCoverView layout but leaves tv_desc untouched, so its visibility is
        // whatever the layout sets.
        layoutId = R.layout.sdk_view_base_archive_cover;
    }
}
