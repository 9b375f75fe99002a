/*
 * Binds a sent voice message row: a failure icon, a playing or idle voice icon, the duration in
 * whole seconds and the translation. Without a translation, it shows a placeholder and progress
 * view and asks AudioTranslator to translate. Unlike the received row, it has no unread dot and
 * posts no timeout. The package-private fields are read by the send click, long-click and dialog
 * listeners and by AudioRetryClickListener, each of which holds this holder, so they see the
 * values from the last bind.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.audio.AudioTranslator;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;

public class AudioSendViewHolder extends SendMsgViewHolder {

    public static final int LAYOUT = R.layout.audio_msg_send_item;
    private LinearLayout rootLayout;
    private ImageView audioIcon;
    private TextView durationView;
    ImageView failIcon;
    TextView contentView;
    String fileName;
    /**
     * Copied from the audio content at bind, and kept unchanged across binds of other content
     * types.
     */
    String fileHash;
    /**
     * Download state copied at the last bind (kept as the send type, see
     * ChatMsgManager.updateSendState), for AudioRetryClickListener.
     */
    int audioState = 1;
    View progressView;

    public AudioSendViewHolder(View rootView, BaseFriendView view) {
        super(rootView, view);
        this.rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root_send);
        this.audioIcon = (ImageView) itemView.findViewById(R.id.iv_audio);
        this.durationView = (TextView) itemView.findViewById(R.id.textView_audio_len_rec);
        this.failIcon = (ImageView) itemView.findViewById(R.id.iv_audio_download_fail);
        this.contentView = (TextView) itemView.findViewById(R.id.tv_audio_content);
        this.progressView = (View) itemView.findViewById(R.id.translate_progress);
        // Tap and long press both attach to the root layout, which is looked up once by field and
        // once by id.
        this.rootLayout.setOnClickListener(new SendClickListener(this));
        itemView.findViewById(R.id.layout_root_send).setOnLongClickListener(new SendLongClickListener(this));
        this.failIcon.setOnClickListener(new AudioRetryClickListener(this));
    }


    private void loadAudioIcon() {
        com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader.getRequestManager());
        if (requestManager != null) {
            // A playing message gets the animated asset and others a drawable resource. Nothing
            // loads without a request manager.
            if (msg.isPlaying()) {
                requestManager.a("file:///android_asset/image/voice_send1080.gif").h().a(this.audioIcon);
            } else {
                requestManager.a(Integer.valueOf(R.drawable.voice_send_default_xxh)).a(this.audioIcon);
            }
        }
    }

    /**
     * Rounds milliseconds up: 1 to 1000 ms give 1, 1001 gives 2, and zero or negative give 0.
     */
    private int toSeconds(int duration) {
        if (duration > 0) {
            return (int) Math.ceil(duration / 1000.0);
        } else {
            return 0;
        }
    }

    @Override
    public void bind(ChatMsg msg) {
        super.bind(msg);
        audioState = msg.getSendType();
        // state 2 means the audio download failed
        this.failIcon.setVisibility(audioState == 2 ? View.VISIBLE : View.GONE);
        // loadAudioIcon uses the msg field, not the parameter, so it depends on what the field
        // holds after super.bind.
        loadAudioIcon();
        ChatContent cc = msg.getParsedData().getContent();
        if (cc instanceof AudioChatContent) {
            AudioChatContent audioChatContent = (AudioChatContent) cc;
            fileName = audioChatContent.getFileName();
            fileHash = audioChatContent.getFileHash();
            // Shown with a double apostrophe, so 2500 ms reads 3''.
            this.durationView.setText(toSeconds(audioChatContent.getDuration()) + "''");
            String content = audioChatContent.getTranslation();
            if (TextUtils.isEmpty(content)) {
                content = this.itemView.getContext().getString(R.string.translating);
                progressView.setVisibility(View.VISIBLE);
                // The request is sent on every bind that lacks a translation, including rebinds of
                // the same message.
                AudioTranslator.requestTranslate(fileName, fileHash, itemView.getResources().getString(R.string.auto_translate_fail));
            } else {
                // Filtering applies only after the SDK's sensitive-word setup has finished;
                // earlier binds show the raw translation.
                if (ZMGameSDK.defaultSDK().isInitSensitiveWordFinish()) {
                    content = ZMGameSDK.defaultSDK().filterSensitiveWordByPubLib(content);
                }
                progressView.setVisibility(View.GONE);
            }
            contentView.setText(content);
        }
    }
}
