/*
 * Caches the four row widgets found in the row view and fills them for one list position from the
 * adapter's items and selection source.
 */
package com.zallarix.zmgamesdk.archive.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.download3.ArchiveDetectManager;
import com.zallarix.zmgamesdk.archive.sync.ArchiveDetectResult;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;

/**
 * item 对应控件
 */
class ArchiveItemHolder {

	final ArchiveAdapter adapter;
	private TextView nameView;
	private TextView timeView;
	private TextView sizeView;
	private CheckBox checkBox;

	public ArchiveItemHolder(ArchiveAdapter adapter, View view) {
		this.adapter = adapter;
		nameView = (TextView) view.findViewById(R.id.tv_name);
		timeView = (TextView) view.findViewById(R.id.tv_time);
		sizeView = (TextView) view.findViewById(R.id.tv_size);
		checkBox = (CheckBox) view.findViewById(R.id.cb);
	}

	public void bind(int position) {
        ArchiveDetectResult item = this.adapter.items.getByPosition(position);
		// The label is the archive_name string formatted with the one-based position, so position
		// 0 shows 1.
		String key = String.format(ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_name), position + 1);
		this.nameView.setText(key);
		timeView.setText(ArchiveDetectManager.formatDate(item.getLastModified()));
		String size = ArchiveHelper.formatSize(item.getContentLength());
		sizeView.setText(size);
		// Both branches set the box because rows are recycled; without the else, a reused row
		// would keep its previous check. Only the row whose position equals the selected index is
		// checked.
		if (this.adapter.selection.getSelectedIndex() == position) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}

}
