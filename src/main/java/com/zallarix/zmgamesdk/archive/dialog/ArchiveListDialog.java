/*
 * Full-screen page that shows an ArchiveListView for a HashList of detected archives keyed by
 * String. The caller creates it and passes the list through setItems. The view, built in onCreate
 * with this page as its source, reads the list back through getItems. Dismissing the view finishes
 * the page.
 */
package com.zallarix.zmgamesdk.archive.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.archive.dialog2.ArchiveListView;
import com.zallarix.zmgamesdk.archive.sync.ArchiveDetectResult;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;

/**
 * 存档列表
 * 选择下载哪个版本的存档
 */
public class ArchiveListDialog extends BasePage implements DismissListener {

	public static ArchiveListDialog create() {
		return new ArchiveListDialog();
	}

	public HashList<String, ArchiveDetectResult> getItems() {
		return this.items;
	}

	public void setItems(HashList<String, ArchiveDetectResult> items) {
		this.items = items;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Null until setItems is called; setItems stores the caller's list as given, so both sides
	 * share one instance.
	 */
	private HashList<String, ArchiveDetectResult> items;
	private boolean flag = false;

	private PageContainer loader = null;

	@Override
	protected void onCreate(@NonNull Activity activity) {
		super.onCreate(activity);
		loader = PageContainer.create(activity, ArchiveListView.newInstance(this), this);
		setContentView(loader.getRootLayout());
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Releases the container built in onCreate before the base page tears down, then clears
		// the field.
		loader.close();
		loader = null;
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		this.finish();
	}

}
