package com.zallarix.zmgamesdk.core.chatMsg.parser;

import android.text.SpannableString;

import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;

import java.util.ArrayList;

/**
 * The result of ChatMsgParser: the display text with its emoji spans, the plain text, the last
 * non-text content (audio or misc), the voice file name and any articles.
 */
public class ParsedMsgData {

    SpannableString spannable;
    String text;
    String audioPath;
    ChatContent content;
    ArrayList<ArticleItem> articles;
    boolean animated;

    public SpannableString getSpannable() {
        return spannable;
    }

    public String getText() {
        return text;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public ChatContent getContent() {
        return content;
    }

    public ArrayList<ArticleItem> getArticles() {
        return articles;
    }

    /**
     * True when the text carries at least one emoji span, which has to be redrawn as it animates.
     */
    public boolean isAnimated() {
        return animated;
    }
}
