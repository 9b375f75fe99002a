/*
 * Full-screen page that hosts an ArchiveAutoCoverView and hands it a timestamp, a path, a name and
 * a flag through getters. The static factories set these values before onCreate. onCreate wraps
 * the view in a PageContainer with this page as the dismiss listener. onDestroy closes the
 * container, and dismissing the view finishes the page.
 */
package com.zallarix.zmgamesdk.archive.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.archive.dialog2.ArchiveAutoCoverView;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.activity.BasePage;

import java.util.Date;

/**
 * 存档路径提示框
 * 自动覆盖存档的、也有可能是因用户手动触发的存档
 */
public class ArchivePromptDialog extends BasePage implements DismissListener {

	/**
	 * Same as createWithPath, with name taken from ArchiveHelper.getArchivePath().
	 */
	public static ArchivePromptDialog create(long timestamp, String path, boolean flag) {
		return createWithPath(timestamp, path, ArchiveHelper.getArchivePath(), flag);
	}

	public static ArchivePromptDialog createWithPath(long timestamp, String path, String name, boolean flag) {
		ArchivePromptDialog dialog = new ArchivePromptDialog();
		dialog.timestamp = timestamp;
		dialog.path = path;
		dialog.name = name;
		dialog.flag = flag;
		return dialog;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Builds a new Date from the stored milliseconds on each call, so changing the returned object
	 * leaves the timestamp untouched.
	 */
	public Date getDate() {
		return new Date(this.timestamp);
	}

	public String getName() {
		return this.name;
	}

	public String getPath() {
		return this.path;
	}

	private long timestamp;
	private String path;
	private String name;
	// flag true 主动存档 false 自动存档
	private boolean flag = false;

	private PageContainer loader = null;

	@Override
	protected void onCreate(@NonNull Activity activity) {
		super.onCreate(activity);
		loader = PageContainer.create(activity, ArchiveAutoCoverView.newInstance(this), this);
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
