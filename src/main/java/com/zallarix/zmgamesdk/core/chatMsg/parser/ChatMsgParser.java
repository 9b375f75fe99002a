/*
 * Walks the spans in order. Text from types 0, 1 and unknown types is joined into one buffer,
 * while a later article, voice or misc span replaces the content an earlier one set. The joined
 * text then becomes a SpannableString whose emoji codes get inline spans. Last, the message's row
 * type is set from the type of the final span read.
 */
package com.zallarix.zmgamesdk.core.chatMsg.parser;

import android.text.SpannableString;
import android.text.Spanned;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.content.ArticleItem;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.EmojiContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.MiscContent;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the stored message data, a JSON array of spans:
 * 0 system text {text}, 1 text {text} with "#nn" emoji codes, 3 articles {articles:[{title, img,
 * abstract, url}]}, 4 voice {audio_hash, encrypt_file_name, duration}, 5 misc {url, duration}.
 * It also sets the row type of the message (see ChatViewHolderFactory).
 */
public class ChatMsgParser {

    private static final Pattern EMOJI_PATTERN = Pattern.compile("#\\d+");

    public static ParsedMsgData parse(byte[] data, ChatMsg msg) {
        ParsedMsgData parsed = new ParsedMsgData();
        StringBuilder text = new StringBuilder();
        // Starts as text, so an empty array or data that isn't JSON at all gives a plain text row
        // (1 sent, 2 received).
        int spanType = 1;
        try {
            JSONArray spans = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < spans.length(); i++) {
                JSONObject span = spans.getJSONObject(i);
                // Each span overwrites spanType, so only the last span picks the row:
                // [{voice},{text "hi"}] gives a text row while content still holds the voice.
                spanType = span.optInt("span_type", 1);
                switch (spanType) {
                    case 3:
                        parsed.articles = parseArticles(span.optJSONArray("articles"));
                        break;
                    case 4:
                        AudioChatContent audio = new AudioChatContent(span.optString("encrypt_file_name"),
                                span.optString("audio_hash"), span.optInt("duration"));
                        // The recognised text is looked up by hash in the audio db. Until
                        // AudioTranslator has stored something, it may be absent.
                        audio.setText(SdkCore.getInstance().getChannelInfo().getAudioDb().getTranslation(audio.getFileHash()));
                        parsed.content = audio;
                        parsed.audioPath = audio.getFileName();
                        break;
                    case 5:
                        MiscContent misc = new MiscContent();
                        misc.setUrl(span.optString("url"));
                        misc.setDuration(span.optInt("duration"));
                        parsed.content = misc;
                        break;
                    // Type 0 lands here too. Its system row is chosen only in viewTypeOf, from the
                    // final span type.
                    default:
                        text.append(span.optString("text"));
                        break;
                }
            }
        } catch (JSONException e) {
            // Data that is not a span array is shown as it is.
            text.append(new String(data, StandardCharsets.UTF_8));
        }
        parsed.text = text.toString();
        parsed.spannable = new SpannableString(parsed.text);
        addEmojiSpans(parsed);
        msg.setViewType(viewTypeOf(spanType, msg));
        return parsed;
    }

    /**
     * A null array gives an empty list, never null. Entries that aren't JSON objects are skipped,
     * and missing keys become empty strings.
     */
    private static ArrayList<ArticleItem> parseArticles(JSONArray array) {
        ArrayList<ArticleItem> articles = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    articles.add(new ArticleItem(item.optString("title"), item.optString("img"),
                            item.optString("abstract"), item.optString("url")));
                }
            }
        }
        return articles;
    }

    /**
     * Each known emoji code in the text is drawn by the span of an EmojiContent; unknown codes
     * stay as text.
     */
    private static void addEmojiSpans(ParsedMsgData parsed) {
        Matcher m = EMOJI_PATTERN.matcher(parsed.text);
        while (m.find()) {
            // The whole greedy match, e.g. "#123", is passed in. A null key leaves the code as
            // plain text.
            String key = EmoPager.parseEmojiKey(m.group());
            if (key == null) {
                continue;
            }
            EmojiContent emoji = new EmojiContent();
            // Faces are named by their code, without the '#'.
            emoji.setKey(key.substring(1));
            Object span = emoji.getSpan();
            if (span != null) {
                // The span covers key.length() characters from the match start. If the key is
                // shorter than the match (e.g. "#12" out of "#123"), the leftover digits stay
                // text.
                parsed.spannable.setSpan(span, m.start(), m.start() + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                parsed.animated = true;
            }
        }
    }

    /**
     * Sent and received rows come in pairs: voice 3/4, misc 5/6, text 1/2. Articles (7) and system
     * text (0) have a single row. Example: a received voice message gives 4.
     */
    private static int viewTypeOf(int spanType, ChatMsg msg) {
        switch (spanType) {
            case 0:
                return 0;
            case 3:
                return 7;
            case 4:
                return msg.isSend() ? 3 : 4;
            case 5:
                return msg.isSend() ? 5 : 6;
            default:
                return msg.isSend() ? 1 : 2;
        }
    }
}
