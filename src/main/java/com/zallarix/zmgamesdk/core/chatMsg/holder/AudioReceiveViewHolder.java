/*
 * Binds a received voice message row: unread and failure icons, a playing or idle voice icon, the
 * duration in whole seconds and the translation. Without a translation, it shows a placeholder and
 * progress view, asks AudioTranslator to translate, and posts a TranslateTimeoutTask to run 10
 * seconds later. The package-private fields serve the click, retry, dialog and timeout helpers
 * that hold this holder, so those helpers see the values from the last bind.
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

public class AudioReceiveViewHolder extends RecMsgViewHolder {

    public static final int LAYOUT = R.layout.audio_msg_rec_item;

    private LinearLayout rootLayout;
    private ImageView audioIcon;
    private TextView durationView;
    private ImageView unreadIcon;
    ImageView failIcon;
    TextView contentView;
    View progressView;
    /**
     * Set from the audio content at bind; RetryClickListener refuses to download when either this
     * or fileHash is empty.
     */
    String fileName;
    String fileHash;
    /**
     * Download state copied at the last bind (kept as the send type, see
     * ChatMsgManager.updateSendState). RetryClickListener reads it to decide whether a retry
     * applies.
     */
    int audioState = 1;

    public AudioReceiveViewHolder(View rootView, BaseFriendView view) {
        super(rootView, view);
        rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root_rec);
        audioIcon = (ImageView) itemView.findViewById(R.id.iv_audio);
        durationView = (TextView) itemView.findViewById(R.id.textView_audio_len_rec);
        unreadIcon = (ImageView) itemView.findViewById(R.id.imageView_unread);
        failIcon = (ImageView) itemView.findViewById(R.id.iv_audio_download_fail);
        contentView = (TextView) itemView.findViewById(R.id.tv_audio_content);
        progressView = (View) itemView.findViewById(R.id.translate_progress);
        // Tap and long press both go on the root layout, which is looked up twice; the retry
        // listener handles taps on the failure icon only.
        rootLayout.setOnClickListener(new ReceiveClickListener(this));
        itemView.findViewById(R.id.layout_root_rec).setOnLongClickListener(new ReceiveLongClickListener(this));
        failIcon.setOnClickListener(new RetryClickListener(this));
    }


    private void loadAudioIcon() {
        com.bumptech.glide.l requestManager = com.bumptech.glide.l.wrap(ImageLoader.getRequestManager());
        if (requestManager != null) {
            // A playing message gets the animated asset and others a drawable resource. Nothing
            // loads without a request manager.
            if (msg.isPlaying()) {
                requestManager.a("file:///android_asset/image/voice_receive1080.gif").h()
                        .a(audioIcon);
            } else {
                requestManager.a(Integer.valueOf(R.drawable.voice_receive_default_xxh)).a(audioIcon);
            }
        }
    }

    /**
     * Rounds milliseconds up to whole seconds: 1 and 1000 give 1, 1001 gives 2, and zero or
     * negative give 0.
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
        unreadIcon.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        // state 2 means the audio download failed
        failIcon.setVisibility(audioState == 2 ? View.VISIBLE : View.GONE);
        // loadAudioIcon reads the msg field, not this parameter, so it sees whatever the field
        // holds after super.bind.
        loadAudioIcon();
        ChatContent cc = msg.getParsedData().getContent();
        // Other content types leave the duration, text and file fields as they were from the
        // previous bind.
        if (cc instanceof AudioChatContent) {
            AudioChatContent audioChatContent = (AudioChatContent) cc;
            fileName = audioChatContent.getFileName();
            fileHash = audioChatContent.getFileHash();
            // The duration gets a double apostrophe suffix, so 2500 ms shows as 3''.
            durationView.setText(toSeconds(audioChatContent.getDuration()) + "''");
            String content = audioChatContent.getTranslation();
            if (TextUtils.isEmpty(content)) {
                content = this.itemView.getContext().getString(R.string.translating);
                progressView.setVisibility(View.VISIBLE);
                // Posted on each bind that finds no translation; after 10000 ms it sets the
                // failure string on both the content and this row's text view.
                itemView.postDelayed(new TranslateTimeoutTask(this,audioChatContent), 10000);
                AudioTranslator.requestTranslate(fileName, fileHash, itemView.getResources().getString(R.string.auto_translate_fail));
            } else {
                // The sensitive-word filter applies only once the SDK reports it has finished
                // initialising; before that, the raw translation shows.
                if (ZMGameSDK.defaultSDK().isInitSensitiveWordFinish()) {
                    content = ZMGameSDK.defaultSDK().filterSensitiveWordByPubLib(content);
                }
                progressView.setVisibility(View.GONE);
            }
            contentView.setText(content);
        }
    }
}
