/*
 * Shows a notice comparing the local archive file's last-modified time with the date held by an
 * ArchiveStartDatePage. The user can either switch to the archive grid page or just close. create
 * sets the page before the view is built, and createView fills the texts and binds the two rows.
 * Both row listeners end in onCoverChosen, which closes the host.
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
import com.zallarix.zmgamesdk.archive.page.ArchiveStartDatePage;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveCoverView extends BaseView {
    public static final int layoutId;
    private TextView titleView;
    private RelativeLayout leftLayout;
    private Button leftButton;
    private RelativeLayout rightLayout;
    private Button rightButton;
    private TextView hintView;
    private TextView descView;
    private TextView localTimeView;
    private TextView serverTimeView;
    private ArchiveStartDatePage archive;

    public static ArchiveCoverView create(BasePage archive) {
        ArchiveCoverView view = new ArchiveCoverView();
        view.setArchive(archive);
        return view;
    }

    public ArchiveCoverView() {
        super(layoutId);
    }

    /**
     * Accepts only an ArchiveStartDatePage; any other BasePage subtype fails the cast with
     * ClassCastException.
     */
    public void setArchive(BasePage archive) {
        this.archive = (ArchiveStartDatePage)archive;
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
        this.descView = (TextView)this.findView(R.id.tv_desc);
        this.localTimeView = (TextView)this.findView(R.id.tv_archive_local_time);
        this.serverTimeView = (TextView)this.findView(R.id.tv_archive_server_time);
        this.titleView.setText(R.string.archive_hint_title);
        this.hintView.setText(R.string.archive_server_cover);
        this.descView.setText(R.string.archive_server_cover_desc);
        this.descView.setVisibility(View.VISIBLE);
        this.localTimeView.setText(ArchiveDetectManager.getFileLastModifiedTimeStr(ArchiveManager.getArchivePathForSdk()));
        // Reads the page's date, so setArchive must have run before createView; create makes sure
        // of this.
        this.serverTimeView.setText(ArchiveDetectManager.formatDate(this.archive.getDate()));
        // Clicks are bound to the row layouts rather than to the buttons found above.
        this.rightLayout.setOnClickListener(new SwitchCoverClickListener(this));
        this.leftLayout.setOnClickListener(new CoverCloseClickListener(this));
        return this.getRootView();
    }

    final void onCoverChosen() {
        // With no host, this does nothing.
        ViewHost host = this.getHost();
        if(host != null) {
            host.close();
        }

    }

    static {
        // Same layout as LocalCoverView; of the two, only this view sets and shows the tv_desc
        // text.
        layoutId = R.layout.sdk_view_base_archive_cover;
    }
}
