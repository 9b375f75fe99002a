/*
 * Compresses the local SDK archive into a zip and sends it to the server as a resumable upload,
 * following network changes along the way. restartUpload stops sync, download and upload, deletes
 * the breakpoint record and runs ZipRunnable on a new thread. Its result reaches ZipCallback,
 * which calls uploadArchive to check the network, ask for confirmation on mobile data, and then
 * call uploadDirect. Progress, final states and network levels come back as messages on the
 * dispatcher, handled by the four callbacks registered in the constructor, which read and change
 * uploading and uploadPara. Losing the network suspends the upload but keeps its breakpoint
 * record, so a later uploadDirect can resume it.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

import java.io.File;
import java.util.Date;

/**
 * 存档上传管理器
 */
public class ArchiveUploadManager implements GameEventListener, NetStateListener {
	private Context context;
	MessageDispatcher dispatcher;
	/**
	 * True only between uploadDirect starting a task and the next stop, suspend or final state;
	 * onNetStateChanged ignores network changes while it is false.
	 */
	boolean uploading = false;
	private OSSAsyncTask uploadTask;
	/**
	 * Replaced, not reset in place, by each stop, reset and new zip run; holds the modification
	 * date, sizes and the retry, suspended and started flags.
	 */
	ArchiveDownloadPara uploadPara;
	/**
	 * The single listener for progress and final states; every callback checks it for null before
	 * use.
	 */
	DownloadProgressListener listener;

	public ArchiveUploadManager(Context context, NetStateManager netStateManager) {
		this.context = context;
		dispatcher = new MessageDispatcher();
		uploadPara = new ArchiveDownloadPara(false);

		if (ArchiveCallbackManager.getArchiveEnabled()) {
			// addListener reports the current state at once, but uploading is still false, so that
			// call only logs and no message is sent before the handlers below are registered. The
			// key joins class name and hash code so each instance gets its own entry.
			netStateManager.addListener(getClass().getName() + this.hashCode(), this);

			ZMGameSDK.defaultSDK().registerAcctCallback(this);
		}

		// Senders in this package use first argument 0 for final states (2 done, 3 error, 4 from
		// the cancel buttons), 1 for progress codes 5 and 6, 2 for network levels and 3 for zip
		// results, matching this registration order.
		dispatcher.registerCallback(new UploadStateCallback(this));
		dispatcher.registerCallback(new UploadProgressCallback(this));
		dispatcher.registerCallback(new NetChangeCallback(this));
		dispatcher.registerCallback(new ZipCallback(this));
	}

	public void onNetChanged() {

		// Also called by the net-down dialog's retry: level 0 shows that dialog again, levels 1
		// and 2 go to NetChangeCallback, which resumes only a suspended upload.
		final int netType = ZMGameSDK.defaultSDK().getArchiveMgr().getFileMgr().getNetStateLevel();

		switch (netType) {
		case 0:
			showNetDownDialog();
			break;
		case 1:
		case 2:
			dispatcher.sendMessage(2, netType, 0, null);
			break;

		default:
			break;
		}
	}

	/**
	 * Run by UploadStateCallback on every final state; unlike stopUpload it also deletes the
	 * breakpoint record, so the next upload starts from zero.
	 */
	final void resetUpload() {
		if (uploadTask != null) {
			uploadTask.cancel();
		}

		uploading = false;
		uploadPara = new ArchiveDownloadPara(false);
		FileManager.deleteDir(ArchiveManager.getBreakpointRecordPath());
		dispatcher.clearPending();
	}

	/**
	 * Unlike stopUpload alone, this also stops sync detection and downloads and deletes the
	 * breakpoint record.
	 */
	private void cleanUpload() {
		// 停止同步管理器
		ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr().stopDetect();

		// 停止下载管理器
		ZMGameSDK.defaultSDK().getArchiveMgr().getDownloadMgr().stopDownload();

		// 停止上传管理器
		stopUpload();

		FileManager.deleteDir(ArchiveManager.getBreakpointRecordPath());
	}

	/**
	 * Keeps the breakpoint record on disk; called on logout and by cleanUpload.
	 */
	public void stopUpload() {
		if (uploadTask != null) {
			uploadTask.cancel();
		}

		uploading = false;

		uploadPara = new ArchiveDownloadPara(false);

		dispatcher.clearPending();
	}

	public void restartUpload() {
		cleanUpload();

		startZipUpload();
	}

	private void startZipUpload() {
		StackLog.log("archive startUpUpload");
		Logger.debug("archive startUpUpload");

		// A fresh para built with true, where stop and reset use false; it is replaced even if the
		// check below returns early.
		uploadPara = new ArchiveDownloadPara(true);

		File file = new File(ArchiveManager.getArchivePathForSdk());
		// A missing or empty archive folder shows a toast and stops here without any state
		// message, so the listener hears nothing.
		if (!file.exists() || !FileManager.hasContent(ArchiveManager.getArchivePathForSdk())) {
			ArchiveManager.showStringRes(R.string.archive_local_no_exsit);
			return;
		}

		// The folder's own modification time, not the zip's, becomes the date sent with the
		// upload; uploadDirect refuses to run without it.
		uploadPara.setRemoteModified(new Date(file.lastModified()));

		// Zipping runs off the calling thread and its result comes back through the dispatcher.
		new Thread(new ZipRunnable(this)).start();
	}

	final void uploadArchive() {
		int netType = ZMGameSDK.defaultSDK().getArchiveMgr().getFileMgr().getNetStateLevel();
		Logger.debug("uploadArchive netType =" + netType);

		switch (netType) {
		// 无网络
		case 0:
			ArchiveManager.showStringRes(R.string.archive_net_down);
			break;
		// 移动网络，先让用户确认
		case 1:
			// On mobile data the user confirms first; ResumeUploadCallback shows the local zip
			// size and either uploads or sends state 4.
			ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
			selectPage.setSelection(new ResumeUploadCallback(this));
			ZMGameSDK.defaultSDK().switchTo(selectPage);
			break;
		// WIFI
		case 2:
			uploadArchiveFile();
			break;
		}
	}

	final void uploadArchiveFile() {
		uploadDirect();
	}

	final void uploadDirect() {
		// The breakpoint record folder is created, replacing a plain file at that path; the
		// resumable upload is given this folder for its record, which lets a later call continue.
		File file = FileUtils.ensureDirectoryReplacingFile(ArchiveManager.getBreakpointRecordPath());
		if (file == null) {
			ArchiveManager.showStringRes(R.string.archive_exception);
			Logger.debug("uploadDirect file == null");
			// Both precondition failures go out as state 3 with a message string, which
			// reportUploadEvent reports as an upload error.
			dispatcher.sendMessage(0, 3, 0, ZMGameSDK.defaultSDK().getActivity()
					.getString(R.string.archive_upload_file_exception));
			return;
		}

		if (uploadPara.getRemoteModified() == null) {
			ArchiveManager.showStringRes(R.string.archive_exception);
			Logger.debug("uploadDirect date == null");
			dispatcher.sendMessage(0, 3, 0, ZMGameSDK.defaultSDK().getActivity()
					.getString(R.string.archive_upload_file_time_exception));
			return;
		}

		// A previous task is cancelled before the new one replaces it, so only one task is held.
		if (uploadTask != null) {
			uploadTask.cancel();
		}

		uploadTask = com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).resumableUploadWithDate(ArchiveManager.getArchiveFileName(), ArchiveManager.getUploadZipFilePathForSdk(),
				file.getAbsolutePath(), uploadPara.getRemoteModified(), new ResumableUploadCallback(this));

		// Set only after the task exists, so network changes are forwarded from here on.
		uploading = true;
	}

	final void suspendUpload() {
		StackLog.log("archive1 uploadSuspend");
		Logger.debug("archive uploadSuspend");

		// Nothing happens unless uploadPara allows retry.
		if (!uploadPara.isRetryable()) {
			Logger.debug("archive !isStartUpload()");
			return;
		}

		StackLog.log("archive isStartUpload");

		uploadPara.setSuspended(true);
		// 15 * 1000 = 15000 ms later, ResumeUploadRunnable calls showNetDownDialog.
		dispatcher.postDelayed(new ResumeUploadRunnable(this), 15 * 1000);

		// The task is cancelled after being marked suspended; ResumableUploadCallback ignores the
		// canceled failure, so the breakpoint record survives for resuming.
		if (uploadTask != null) {
			uploadTask.cancel();
		}

		uploading = false;
	}

	/**
	 * Clears the outage flags before resuming, so neither the suspended nor the started flag
	 * blocks or repeats the resume.
	 */
	final void clearUploadState() {
		uploadPara.setSuspended(false);
		uploadPara.setStarted(false);
		dispatcher.clearPending();
	}

	final void showNetDownDialog() {
		// started serves as a shown-once guard: a second call while the dialog is up does nothing,
		// and both dialog buttons clear it.
		if (!uploadPara.isStarted()) {
			uploadPara.setStarted(true);
			ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new NetDownDialogCallback(this)));
		}
	}

	public void setListener(DownloadProgressListener listener) {
		this.listener = listener;
	}

	public void removeListener(DownloadProgressListener listener) {
		// Only the registered listener clears itself; null or a different listener leaves it in
		// place.
		if (listener == null) {
			return;
		}

		if (listener == this.listener) {
			this.listener = null;
		}
	}

	@Override
	public void onGameLogin(DoneListener runnable) {
	}

	@Override
	public void onGameLogout(DoneListener runnable) {
		stopUpload();
	}

	@Override
	public void onGameClose(DoneListener runnable) {
	}

	final void reportUploadEvent(int arg, Object _data) {
		// The sync manager's detect type picks the event name: 0 counts as automatic upload, any
		// other type as manual.
		int syncMode = ZMGameSDK.defaultSDK().getArchiveMgr().getSyncMgr().getDetectType();

		// Only states 2 and 3 are reported; state 4 and others are not.
		switch (arg) {
		// 上传完成
		case 2:
			if (syncMode == 0) {
				BigDataLogger.reportEvent("cloud_autoupload");
			} else {
				BigDataLogger.reportEvent("cloud_manualupload");
			}
			break;
		// 上传出错
		case 3:
			if (syncMode == 0) {
				// For state 3 the data must be a String or null, which is what every sender in
				// this package passes.
				BigDataLogger.reportFile("cloud_autoupload", ArchiveManager.getArchiveFileName(), (String) _data);
			} else {
				BigDataLogger.reportFile("cloud_manualupload", ArchiveManager.getArchiveFileName(), (String) _data);
			}
			break;
		}
	}

	@Override
	public void onNetStateChanged(int newState) {
		// Forwarded only during an upload; a change while idle is just logged.
		if (!uploading) {
			Logger.warn("ArchiveUploadMgr, curNetState invalid cause is not downloading");
		} else {
			dispatcher.sendMessage(2, newState, 0, null);
		}
	}

}
