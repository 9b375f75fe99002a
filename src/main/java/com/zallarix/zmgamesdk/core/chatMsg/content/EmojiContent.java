/*
 * Builds an inline GIF span for an emoji key. When GIFs are enabled and the shared emotion manager
 * knows the key, it takes an animated view from the manager; otherwise it takes a cached view for
 * the key.
 */
package com.zallarix.zmgamesdk.core.chatMsg.content;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.span.GifSpan;
import com.zallarix.zmgamesdk.core.chatMsg.misc.EmotionManager;
import com.zallarix.zmgamesdk.core.chatMsg.misc.GifView;
import com.zallarix.zmgamesdk.core.chatMsg.misc.SequenceGifView;

public class EmojiContent extends ChatContent {

    private String key;
    private boolean gifEnabled = false;

    public EmojiContent() {
        super(2);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGifEnabled(boolean gifEnabled) {
        this.gifEnabled = gifEnabled;
    }

    @Override
    protected Object createSpan() {
        EmotionManager mgr = SdkCore.getInstance().getChatMiscManager();
        // If GIFs are enabled and the key is known but no animated view comes back, the cached
        // view is not tried and the method returns null.
        if (gifEnabled && mgr.hasEmotion(key)) {
            SequenceGifView view = mgr.createAnimatedView(key);
            if (view != null) {
                return new GifSpan(view);
            }
        } else {
            GifView view = SdkCore.getInstance().getChatMiscManager().getCachedEmotion(key);
            if (view != null) {
                return new GifSpan(view);
            }
        }
        return null;
    }
}
