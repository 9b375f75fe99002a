/*
 * Full-screen page that hosts an ArchiveCoverView inside a PageContainer. A factory stores the
 * path and name before onCreate. onCreate builds the container with this page as both the view's
 * data source and its dismiss listener, and onDestroy closes it. Dismissing the view finishes the
 * page.
 */
package com.zallarix.zmgamesdk.archive.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.archive.dialog2.ArchiveCoverView;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.activity.BasePage;

/**
 * 存档覆盖流程
 */
public class ArchiveCoverDialog extends BasePage implements DismissListener {

	/**
	 * Fills name with ArchiveHelper.getArchivePath(), so callers pass only the path.
	 */
	public static ArchiveCoverDialog create(String path) {
		return createWithPath(path, ArchiveHelper.getArchivePath());
	}

	public static ArchiveCoverDialog createWithPath(String path, String name) {
		ArchiveCoverDialog dialog = new ArchiveCoverDialog();
		dialog.path = path;
		dialog.name = name;
		return dialog;
	}

	public String getPath() {
		return this.path;
	}

	public String getName() {
		return this.name;
	}

	private String path;
	private String name;

	private PageContainer loader = null;

	@Override
	protected void onCreate(@NonNull Activity activity) {
		super.onCreate(activity);
		loader = PageContainer.create(activity, ArchiveCoverView.newInstance(this), this);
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
