/*
 * List adapter that turns a HashList of detected archives into rows. Each row view is inflated
 * from sdk_archive_item once and paired with an ArchiveItemHolder stored as its tag. On reuse, the
 * row is rebound by position. The holder reads the items and the selection source through this
 * adapter.
 */
package com.zallarix.zmgamesdk.archive.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.sync.ArchiveDetectResult;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;

/**
 * 对应选择存档的弹窗，每一个item的适配器
 */

public class ArchiveAdapter extends BaseAdapter {

	/**
	 * Taken from the SDK's current activity when the adapter is constructed, so an activity must
	 * exist at that point.
	 */
	private LayoutInflater inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();

	HashList<String, ArchiveDetectResult> items;
	ArchiveSelectionSource selection;

	public ArchiveAdapter(ArchiveSelectionSource selection) {
		this.selection = selection;
	}

	public void setItems(HashList<String, ArchiveDetectResult> items) {
		this.items =items ;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows until setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.getByPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArchiveItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sdk_archive_item, null);
			holder = new ArchiveItemHolder(this, convertView);
			convertView.setTag(holder);
		} else
			holder = (ArchiveItemHolder) convertView.getTag();
		holder.bind(position);
		return convertView;

	}
}
