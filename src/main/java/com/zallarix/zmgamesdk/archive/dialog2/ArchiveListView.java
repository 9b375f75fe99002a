/*
 * Lists the owning ArchiveListDialog's archives, newest first, and lets the user pick one to
 * download. createView sorts the dialog's items with ArchiveTimeComparator, then gives them to an
 * ArchiveAdapter, which reads the current choice back through getSelectedIndex. Tapping a row
 * stores its position and refreshes the adapter. The confirm text shows a toast while nothing is
 * chosen; otherwise it opens a PermissionDialog for the chosen entry and finishes the dialog. The
 * close icon finishes the dialog without choosing.
 */
package com.zallarix.zmgamesdk.archive.dialog2;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.BaseView;
import com.zallarix.zmgamesdk.archive.dialog.ArchiveListDialog;
import com.zallarix.zmgamesdk.archive.dialog.PermissionDialog;
import com.zallarix.zmgamesdk.archive.list.ArchiveAdapter;
import com.zallarix.zmgamesdk.archive.list.ArchiveSelectionSource;
import com.zallarix.zmgamesdk.archive.sync.ArchiveDetectResult;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;

import java.util.Date;

/**
 * 选择要下载的存档的列表页面
 */
public class ArchiveListView extends BaseView implements ArchiveSelectionSource {

    public static final int LAYOUT_ID = R.layout.sdk_archive_list_layout;
    ArchiveListDialog owner; // 当前dialog
    ArchiveAdapter adapter;
    /**
     * -1 means no row is chosen. Otherwise it is a position in the sorted item list, used both by
     * the adapter and by the confirm lookup.
     */
    int selectedIndex = -1;
    private ImageView closeButton;
    private TextView hintText;
    private ListView listView;
    private TextView confirmText;

    public ArchiveListView(ArchiveListDialog archive) {
        super(LAYOUT_ID);
        this.owner = archive;
    }

    public static ArchiveListView newInstance(ArchiveListDialog archive) {
        return new ArchiveListView(archive);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        closeButton = (ImageView) findView(R.id.iv_close);
        hintText = (TextView) findView(R.id.tv_hint);
        listView = (ListView) findView(R.id.lv);
        confirmText = (TextView) findView(R.id.tv_confirm);


        String download = getString(R.string.archive_download_hint);
        // Colors characters 6 to 12 of the hint, so the resource text must be at least twelve
        // characters long.
        hintText.setText(StringUtils.colorSpan(download, 6, 12, Color.parseColor("#3883f8")));


        adapter = new ArchiveAdapter(this);
        // Sorting happens before the items reach the adapter, so the row positions the user taps
        // match the positions used later by getByPosition and getKeyByPosition.
        owner.getItems().sortByValue(new ArchiveTimeComparator(this));
        adapter.setItems(owner.getItems());
        listView.setAdapter(adapter);

        closeButton.setOnClickListener(new CloseClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        confirmText.setOnClickListener(new ConfirmClickListener(this));

        return getRootView();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    class ArchiveTimeComparator implements ValueOrder<ArchiveDetectResult> {
        final ArchiveListView list;

        ArchiveTimeComparator(ArchiveListView view){
            this.list = view;
        }

        @Override
        public int compare(ArchiveDetectResult lhs, ArchiveDetectResult rhs){
            // 按修改时间从新到旧排序
            Date lhDate = lhs.getLastModified();
            // Comparing rhs before lhs gives newest first: if lhs was modified at 1000 and rhs at
            // 2000, the result is positive, so lhs is placed after rhs.
            return Long.compare(rhs.getLastModified().getTime(), lhDate.getTime());
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final ArchiveListView list;

        CloseClickListener(ArchiveListView view){
            this.list = view;
        }

        @Override
        public void onClick(View v){
            list.owner.finish();
        }
    }

    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final ArchiveListView list;

        ItemClickListener(ArchiveListView view){
            this.list = view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            // A later tap simply replaces the earlier choice; only one row is chosen at a time.
            list.selectedIndex = position;
            // Redraws the rows so the adapter can show the new choice through getSelectedIndex.
            list.adapter.notifyDataSetChanged();
        }
    }

    class ConfirmClickListener implements View.OnClickListener {
        final ArchiveListView list;

        ConfirmClickListener(ArchiveListView view){
            this.list = view;
        }

        @Override
        public void onClick(View v){
            // While nothing has been tapped, this only shows a toast and leaves the list open.
            if (list.selectedIndex == -1)
                SdkCore.getInstance().showToast(R.string.archive_download_please_select);
            else {
                // Passes the item name and its content length; the dialog's name defaults to the
                // archive path. The list is closed once the permission dialog is opened.
                long contentLength = list.owner.getItems().getByPosition(list.selectedIndex).getContentLength();
                ZMGameSDK.defaultSDK().switchTo(PermissionDialog.create(list.owner.getItems().getKeyByPosition(list.selectedIndex), true, contentLength));
                list.owner.finish();
            }
        }
    }
}
