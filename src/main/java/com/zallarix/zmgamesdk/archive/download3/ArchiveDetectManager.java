/*
 * Compares the local SDK archive with the copy on the server and reports the outcome as state
 * codes through its own MessageDispatcher. startDetect first stops any download, upload and
 * earlier detection. It then either sends code 15 at once (type 2 with no local archive) or picks
 * a worker by network level: none sends 9, mobile sends 10 and runs DetectRunnable, WIFI sends 11
 * and runs RetryRunnable. detect() combines the server's existence answer, the local folder and
 * detectType into one message. When archive support is enabled at construction, logging out calls
 * stopDetect.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.callback.ArchiveCallbackManager;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存档侦测管理器
 */
public class ArchiveDetectManager implements GameEventListener {

	private Context context;
	/**
	 * stopDetect only drops this reference; the thread itself is not interrupted here.
	 */
	private Thread detectThread;
	MessageDispatcher dispatcher;
	ArchiveEventListener stateCallback;
	ArchiveFailureListener detectCallback;
	ArchiveProgressListener actionCallback;
	/**
	 * Set true by stopDetect and back to false by startDetect, after the cleanup, which itself
	 * calls stopDetect.
	 */
	boolean stopped = false;
	OSSAsyncTask ossTask;
	/**
	 * Values 0, 1 and 2 select the branches in detect(); with any other value detect() sends
	 * nothing when a local archive exists.
	 */
	int detectType = 0;

	public ArchiveDetectManager(Context context) {
		this.context = context;
		dispatcher = new MessageDispatcher();

		// Registration as an account listener depends on this check, so onGameLogout only reaches
		// managers built while archives are enabled.
		if (ArchiveCallbackManager.getArchiveEnabled()) {
			ZMGameSDK.defaultSDK().registerAcctCallback(this);
		}

		// detect() sends first argument 0 with state codes and 1 with code 0; the two handlers are
		// registered in that order.
		dispatcher.registerCallback(new ArchiveEventDispatcher(this));
		dispatcher.registerCallback(new DetectUpdateListener(this));
	}

	public void setStateCallback(ArchiveEventListener callback) {
		stateCallback = callback;
	}

	public void setDetectCallback(ArchiveFailureListener callback) {
		detectCallback = callback;
	}

	public void setActionCallback(ArchiveProgressListener callback) {
		actionCallback = callback;
	}

	private void cleanBeforeDetect() {
		Logger.debug("ArchiveDetectMgr cleanBeforeDetect");

		ZMGameSDK.defaultSDK().getArchiveMgr().getDownloadMgr().stopDownload();
		ZMGameSDK.defaultSDK().getArchiveMgr().getUploadMgr().stopUpload();
		stopDetect();
	}

	public void startDetect(int detectType) {
		Logger.debug("ArchiveDetectMgr start detectType =" + detectType);

		// Any running download, upload and detection are stopped before the new run, and stopped
		// is cleared only after this cleanup has set it.
		cleanBeforeDetect();

		this.detectType = detectType;

		stopped = false;

		// Type 2 with an empty or missing local archive sends code 15 without checking the network
		// or the server.
		if (this.detectType == 2 && !FileManager.hasContent(ArchiveManager.getArchivePathForSdk())) {
			dispatcher.sendMessage(0, 15, 0, null);
		} else {
			startUpDetect();
		}
	}

	public void stopDetect() {
		if (detectThread != null) {
			detectThread = null;
		}

		if (ossTask != null) {
			ossTask.cancel();
			ossTask = null;
		}

		stopped = true;
	}

	private void startUpDetect() {
		// Level 0 is no network, 1 mobile, 2 WIFI; any other value starts nothing and sends
		// nothing.
		int netType = ZMGameSDK.defaultSDK().getArchiveMgr().getFileMgr().getNetStateLevel();
		Logger.debug("ArchiveDetectMgr startUpDetect netType=" + netType);

		switch (netType) {
		// 无网络
		case 0:
			dispatcher.sendMessage(0, 9, 0, null);
			break;
		// 移动网络
		case 1:
			dispatcher.sendMessage(0, 10, 0, null);

			detectThread = new Thread(new DetectRunnable(this));
			detectThread.start();
			break;
		// WIFI
		case 2:
			dispatcher.sendMessage(0, 11, 0, null);

			detectThread = new Thread(new RetryRunnable(this));
			detectThread.start();
			break;
		}
	}

	final void detect() {
		// Two ArchiveManager classes are in use: the fully qualified one queries the server, while
		// the unqualified name resolves to this package's class, which supplies paths, the file
		// name and toasts.
		int detectObjectExistRet = com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).doesObjectExist(ArchiveManager.getArchiveFileName());

		// 1: 服务器有对象, 0: 服务器没有对象
		int detectObjectExistFlag;
		// Only 4 (object present) and 5 (absent) are accepted; any other result shows an error
		// toast and sends code 13 with the raw result as second argument, so a return of 7 becomes
		// sendMessage(0, 13, 7, null).
		switch (detectObjectExistRet) {
		case 4:
			detectObjectExistFlag = 1;
			break;
		case 5:
			detectObjectExistFlag = 0;
			break;
		default:
			ArchiveManager.showStringRes(R.string.archive_exception);
			dispatcher.sendMessage(0, 13, detectObjectExistRet, null);
			return;
		}

		Logger.debug("ArchiveDetectMgr detect detectObjectExistRet =" + detectObjectExistRet);

		// sdk存档存在
		if (FileManager.hasContent(ArchiveManager.getArchivePathForSdk())) {
			// Type 0 also checks whether the service changed: then a server copy gives 6 and none
			// gives 12; otherwise, and for types 1 and 2, a server copy sends (1, 0) and none
			// gives 7.
			switch (detectType) {
			case 0:
				if (ZMGameSDK.defaultSDK().getArchiveMgr().isServiceChanged()) {
					if (detectObjectExistFlag != 0) {
						dispatcher.sendMessage(0, 6, 0, null);
					} else {
						StackLog.log("archive 本地存档为其他帐号的存档，且服务器没有改帐号的存档！");

						dispatcher.sendMessage(0, 12, 0, null);
					}
				} else {
					if (detectObjectExistFlag != 0) {
						dispatcher.sendMessage(1, 0, 0, null);
					} else {
						dispatcher.sendMessage(0, 7, 0, null);
					}
				}
				break;
			case 1:
			case 2:
				if (detectObjectExistFlag != 0) {
					dispatcher.sendMessage(1, 0, 0, null);
				} else {
					dispatcher.sendMessage(0, 7, 0, null);
				}
				break;
			}
		}

		// sdk存档不存在
		else {
			// Without a local archive the detect type does not matter: a server copy gives 4, none
			// gives 3.
			if (detectObjectExistFlag != 0) {
				// 服务器有对象
				dispatcher.sendMessage(0, 4, 0, null);
			} else {
				// 服务器没有对象
				dispatcher.sendMessage(0, 3, 0, null);
			}
		}
	}

	final OSSAsyncTask downloadArchive() {
		// The task is returned to the caller rather than kept; stopDetect can cancel it only once
		// it is held in ossTask. Results arrive in HeadResultCallback.
		return com.zallarix.zmgamesdk.archive.ArchiveManager.getInstance(context).getServerFileMeta(ArchiveManager.getArchiveFileName(), new HeadResultCallback(this));
	}

	public static String getFileLastModifiedTimeStr(String fileFullPath) {
	    // When FileManager gives no date, the path is logged and an empty string is returned.
	    String fileLastModifiedTime = "";
	    Date date = FileManager.getLastModifiedTime(fileFullPath);
	    if (date == null) {
	    	StackLog.log("archive getFileLastModifiedTimeStr fileFullPath =" + fileFullPath);
	    	return fileLastModifiedTime;
	    }

		fileLastModifiedTime = formatDate(date);

		return fileLastModifiedTime;
	}

	public static String formatDate(Date date) {
		// A new formatter per call, since SimpleDateFormat instances must not be shared across
		// threads; the pattern is year.month.day then 24-hour time, in the default time zone.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		String fileLastModifiedTime = fmt.format(date);
		return fileLastModifiedTime;
	}

	public int getDetectType() {
		return detectType;
	}

	@Override
	public void onGameLogin(DoneListener runnable) {
	}

	@Override
	public void onGameLogout(DoneListener runnable) {
		// Logout cancels any server request in flight and marks detection stopped.
		stopDetect();
	}

	@Override
	public void onGameClose(DoneListener runnable) {
	}
}
