package com.zallarix.zmgamesdk.archive.callback;

import com.zallarix.zmgamesdk.account.callback.IDoneCallback;

/**
 * Implemented by the game to hear that a cloud archive was downloaded and unzipped into its save
 * directory. Registered through ArchiveCallbackManager.setCallBack.
 */
public interface IArchiveGameCallBack {
    void onArchiveDownloadSuccess(IDoneCallback callback);
}
