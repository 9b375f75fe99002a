/*
 * Handles a tap on an audio message's retry control by reading the download inputs stored on its
 * AudioSendViewHolder. It then either asks AudioDownloader for the file again or tells the user
 * why it cannot. The holder's audioState, fileName, fileHash and msg must already be filled in for
 * a click to start a download.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.audio.AudioDownloader;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class AudioRetryClickListener implements View.OnClickListener {
    final AudioSendViewHolder holder;

    AudioRetryClickListener(AudioSendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Any audioState other than 2 hides the fail icon and shows the retry toast, with no
        // download attempt.
        if (holder.audioState != 2) {
            holder.failIcon.setVisibility(View.GONE);
            SdkCore.getInstance().showToast(R.string.record_download_fail_retry);
        } else {
            if (!TextUtils.isEmpty(holder.fileName) && !TextUtils.isEmpty(holder.fileHash) && holder.msg != null) {
                // Return codes 1 and 3 show the retry toast, and 2 shows the exception toast plus
                // a debug log. Any other code gives no feedback.
                int ret = AudioDownloader.download(holder.fileName, holder.fileHash, holder.msg);
                switch (ret) {
                    case 1:
                    case 3:
                        SdkCore.getInstance().showToast(R.string.record_download_fail_retry);
                        break;
                    case 2:
                        SdkCore.getInstance().showToast(R.string.record_download_exception);
                        Logger.debug("AudioMsgRecViewHolder AudioSegParser.DOWNLOAD_AUDIO_RET_URL_NO_EXIST");
                        break;
                    default:
                        break;
                }
            } else {
                SdkCore.getInstance().showToast(R.string.record_download_exception);
                Logger.debug("AudioMsgRecViewHolder mFileName =" + holder.fileName + ",mFileHash =" + holder.fileHash + ",mChatMsg == null =" + (holder.msg == null));
            }

        }
    }
}
