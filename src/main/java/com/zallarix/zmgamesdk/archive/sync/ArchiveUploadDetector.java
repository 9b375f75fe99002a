/*
 * Chooses which zip name an archive upload reports as its object key. startUpload records the
 * account key, registers the listener and runs the base ArchiveDetector. The hooks here validate
 * the input and then turn the detected archives into a result for every registered listener. The
 * key is the first zip name when nothing is stored, the last free zip name when some slots are
 * empty, and otherwise the oldest stored archive. Errors are reposted through a MessageDispatcher
 * as an UploadNotifyTask.
 */
package com.zallarix.zmgamesdk.archive.sync;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;

public class ArchiveUploadDetector extends ArchiveDetector {
	
	public static ArchiveUploadDetector instance;
	
	private String accountKey;
	private ArrayList<ArchiveUploadListener> listeners;
	private MessageDispatcher taskRunner;
	
	public ArchiveUploadDetector() {
		taskRunner = new MessageDispatcher();
		listeners = new ArrayList<ArchiveUploadListener>();
	}
	
	public static void cancelTasks() {
		getInstance();
	}
	
	public static ArchiveUploadDetector getInstance() {
		if (instance == null) {
			instance = new ArchiveUploadDetector();
		}
		return instance;
	}

	public void startUpload(String accountKey, ArchiveUploadListener reg) {
		this.accountKey = accountKey;
		addListener(reg);
		super.execute();
	}

	@Override
	public int onPreExecute() {
		if (TextUtils.isEmpty(accountKey)) {
			return 1;
		}
		if (!FileManager.hasContent(accountKey)) {
			return 2;
		}
		if (NetStateManager.getInstance().isNetUnavailable()) {
			SdkCore.getInstance().showToast(R.string.network_error);
			return 3;
		}
		return 0;
	}

	@Override
	public void onDetectComplete() {
		super.onDetectComplete();
		// With zipNames [a,b,c] and only a detected, the free names are [b,c], so c is reported
		// with the newest detected time. When all three exist, the oldest is reported with its own
		// time. The empty case carries no timestamp.
		if (detectedResults.size() <= 0) {
			// 当前没有备份
			dispatchUploadResult(4, ArchiveHelper.zipNames.get(0));
		} else if (detectedResults.size() < ArchiveHelper.zipNames.size()) {
			ArrayList<String> aliveArchiveNameList = new ArrayList<String>();
			for (int i = 0; i < ArchiveHelper.zipNames.size(); i++) {
				aliveArchiveNameList.add(ArchiveHelper.zipNames.get(i));
			}
			
			for (int i = 0; i < detectedResults.size(); i++) {
				aliveArchiveNameList.remove(detectedResults.getKeyByPosition(i));
			}
			String objectKey = aliveArchiveNameList.get(aliveArchiveNameList.size() - 1);
			detectedResults.sortByValue(new ArchiveEntryDateComparator(this));
			ArchiveUploadResult result = new ArchiveUploadResult();
			result.resultCode = 5;
			result.objectKey = objectKey;
			result.timestamp = detectedResults.getLast().getLastModified().getTime();
			notifyListeners(result);
		} else {
			detectedResults.sortByValue(new ArchiveEntryDateOrderComparator(this));
			String objectKey = detectedResults.getFirstKey();
			ArchiveUploadResult result = new ArchiveUploadResult();
			result.resultCode = 5;
			result.objectKey = objectKey;
			result.timestamp = detectedResults.getFirst().getLastModified().getTime();
			notifyListeners(result);
		}
	}
	
	@Override
	public void onError(int errorCode) {
		super.onError(errorCode);
		// Listeners get the error code, with a null object key, when the dispatcher runs the
		// posted task rather than during this call.
		taskRunner.post(new UploadNotifyTask(this, errorCode));
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	void dispatchUploadResult(int code, String objectKey) {
		Logger.debug("archive ArchiveDetectUpload code =" + code + ",objectKey =" + objectKey);
		ArchiveUploadResult result = new ArchiveUploadResult();
		result.resultCode = code;
		result.objectKey = objectKey;
		notifyListeners(result);
	}
	
	public void addListener(ArchiveUploadListener listener) {
		// Duplicate registrations are ignored, so a listener passed to repeated startUpload calls
		// is notified once per result.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(ArchiveUploadListener listener) {
		listeners.remove(listener);
	}

	private void notifyListeners(ArchiveUploadResult result) {
		for (int i = 0; i < listeners.size(); i++) {
			ArchiveUploadListener listner = listeners.get(i);
			listner.onUploadResult(result);
		}
	}
	
}
