/*
 * Retries the voice download for a received audio row when its failure icon is tapped, and maps
 * the downloader's result code to a toast.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.audio.AudioDownloader;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RetryClickListener implements View.OnClickListener {
    final AudioReceiveViewHolder holder;

    RetryClickListener(AudioReceiveViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        // state 2 means the audio download failed
        if (holder.audioState != 2) {
            holder.failIcon.setVisibility(View.GONE);
            SdkCore.getInstance().showToast(R.string.record_download_fail_retry);
            return;
        }
        // A missing file name, hash or message aborts with an error toast and a debug log showing
        // which one was missing.
        if (TextUtils.isEmpty(holder.fileName) || TextUtils.isEmpty(holder.fileHash) || holder.msg == null) {
            SdkCore.getInstance().showToast(R.string.record_download_exception);
            Logger.debug("AudioMsgRecViewHolder mFileName =" + holder.fileName + ",mFileHash =" + holder.fileHash + ",mChatMsg == null =" + (holder.msg == null));
            return;
        }
        // Codes 1 and 3 show the retry toast, code 2 shows the error toast and logs, and any other
        // code, such as 0, returns silently.
        switch (AudioDownloader.download(holder.fileName, holder.fileHash, holder.msg)) {
            case 1:
                SdkCore.getInstance().showToast(R.string.record_download_fail_retry);
                return;
            case 2:
                SdkCore.getInstance().showToast(R.string.record_download_exception);
                Logger.debug("AudioMsgRecViewHolder AudioSegParser.DOWNLOAD_AUDIO_RET_URL_NO_EXIST");
                return;
            case 3:
                SdkCore.getInstance().showToast(R.string.record_download_fail_retry);
                return;
            default:
                return;
        }
    }
}
