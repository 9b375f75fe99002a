/*
 * Dialog page that shows the local archive file's last modified time beside the date of an
 * ArchiveDetailPage, and offers two actions. newInstance stores the detail page before the view is
 * built. createView binds the views, fills in the texts and attaches the two click listeners. The
 * left one only closes the page, while the right one opens an ArchiveConfirmDialog for the archive
 * name and then closes the page. closePage is package-visible so those listeners can close through
 * the ViewHost.
 */
package com.zallarix.zmgamesdk.archive.ui3;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.account.view.ViewHost;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveDetailPage;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class ArchiveCoverPage extends BaseView {
    public static final int LAYOUT= R.layout.sdk_view_base_archive_cover;

    private TextView titleText;
    private RelativeLayout leftLayout;
    private Button leftButton;
    private RelativeLayout rightLayout;
    private Button rightButton;
    private TextView hintText;
    private TextView localTimeText;
    private TextView serverTimeText;

    /**
     * Package-visible so CoverRightClickListener can read the archive name; it must be set before
     * createView, which reads its date.
     */
    ArchiveDetailPage archive;

    public static ArchiveCoverPage newInstance(BasePage archive){
        ArchiveCoverPage page= new ArchiveCoverPage();
        page.setArchive(archive);
        return page;
    }

    public ArchiveCoverPage(){
        super(LAYOUT);
    }

    /**
     * The BasePage must be an ArchiveDetailPage; any other type throws ClassCastException at this
     * cast.
     */
    public void setArchive(BasePage archive){
        this.archive= (ArchiveDetailPage)archive;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup wrapper){
        super.createView(inflater, wrapper);

        titleText= (TextView)findView(R.id.tv_title);
        leftLayout= (RelativeLayout)findView(R.id.rl_left);
        rightLayout= (RelativeLayout)findView(R.id.rl_right);
        leftButton= (Button)findView(R.id.btn_left);
        rightButton= (Button)findView(R.id.btn_right);
        hintText= (TextView)findView(R.id.tv_hint);
        localTimeText= (TextView)findView(R.id.tv_archive_local_time);
        serverTimeText= (TextView)findView(R.id.tv_archive_server_time);

        titleText.setText(R.string.archive_hint_title);
        hintText.setText(R.string.archive_local_cover);
        // The local time comes from the file at ArchiveHelper.getArchivePath() and the other time
        // from the detail page, so the user sees both side by side.
        localTimeText.setText(ArchiveDetectManager.getFileLastModifiedTimeStr(ArchiveHelper.getArchivePath()));
        serverTimeText.setText(ArchiveDetectManager.formatDate(archive.getDate()));

        leftLayout.setOnClickListener(new CoverLeftClickListener(this));
        rightLayout.setOnClickListener(new CoverRightClickListener(this));
        return getRootView();
    }

    final void closePage(){
        // The host is null when the page is not attached, and closing is then skipped.
        ViewHost host= getHost();
        if(host!= null){
            host.close();
        }
    }
}
