/*
 * Full-screen page that shows an ArchiveDownloadView, given a path, a name, a flag and a size.
 * Unlike the sibling pages, it builds its PageContainer through PageContainerBuilder and requests
 * Gravity.BOTTOM. The factories set all values before onCreate, and onDestroy closes the
 * container. Dismissing the view finishes the page.
 */
package com.zallarix.zmgamesdk.archive.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PageContainerBuilder;
import com.zallarix.zmgamesdk.archive.dialog2.ArchiveDownloadView;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class PermissionDialog extends BasePage implements DismissListener {

	/**
	 * Supplies name from ArchiveHelper.getArchivePath() and forwards the other three arguments
	 * unchanged.
	 */
	public static PermissionDialog create(String path, boolean flag, long size) {
		return createWithPath(path, ArchiveHelper.getArchivePath(), flag, size);
	}

	public static PermissionDialog createWithPath(String path, String name, boolean flag, long size) {
		PermissionDialog dialog = new PermissionDialog();
		dialog.path = path;
		dialog.name = name;
		dialog.flag = flag;
		dialog.size = size;
		return dialog;
	}

	public String getPath() {
		return this.path;
	}

	public String getName() {
		return this.name;
	}

	public boolean isFlag() {
		return flag;
	}

	public long getSize() {
		return size;
	}

	private String path;
	private String name;
	private boolean flag = false;

	/**
	 * Stored as given and returned by getSize; nothing here checks its range or sign.
	 */
	private long size;

	private PageContainer loader = null;

	@Override
	protected void onCreate(@NonNull Activity activity) {
		super.onCreate(activity);
		loader = new PageContainerBuilder(activity).setGravity(Gravity.BOTTOM)
				.show(ArchiveDownloadView.newInstance(this), this);
		setContentView(loader.getRootLayout());
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onDestroy() {
		loader.close();
		loader = null;
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		this.finish();
	}

}
