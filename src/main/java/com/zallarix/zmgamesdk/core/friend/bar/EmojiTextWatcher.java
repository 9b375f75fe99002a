/*
 * Checks each edit of a CCEditText after it happens. Text over maxTextLength, or with more than
 * maxFaceCount recognised emoji codes, is rejected by restoring the text from before the edit.
 * Otherwise the text between "#digits" codes goes through the SDK's sensitive word filter once
 * that filter is ready, is reassembled in a builder and is written back when it differs. Writes go
 * through setTextSilently so the watcher ignores its own change, and accepted edits end with
 * onTextProcessed on the listeners.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoPager;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EmojiTextWatcher implements TextWatcher {
    final CCEditText editText;
    String lastText;
    private SpannableStringBuilder builder;
    private Pattern emojiPattern;

    EmojiTextWatcher(CCEditText editText) {
        this.editText = editText;
        this.emojiPattern = Pattern.compile("#\\d+");
        this.builder = new SpannableStringBuilder();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // This is saved as the value to restore when afterTextChanged rejects an edit.
        this.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Enforces the length and emoji limits (restoring the previous text) and filters the text between emoji codes
    @Override
    public void afterTextChanged(Editable s) {
        String preText = s.toString();
        SwitchLog.log("CCEditText last text is " + this.lastText);
        SwitchLog.log("CCEditText pre text is " + preText);
        this.builder.clear();
        int last = 0;
        Matcher m = this.emojiPattern.matcher(preText);
        // The length is checked before the emoji scan, so an overlong edit is undone whatever its
        // emoji count.
        if(preText.length() > CCEditText.maxTextLength) {
            ToastUtil.showToast(this.editText.context.getString(R.string.text_num_greater_than_max));
            this.setTextSilently(this.lastText);
        } else {
            int faceCount = 0;
            while(m.find()) {
                String emoji = m.group();
                SwitchLog.log("CCEditText m is " + emoji);
                String emojiIndex = EmoPager.parseEmojiKey(emoji);
                SwitchLog.log("CCEditText emojIndex is " + emojiIndex);
                // A code for which parseEmojiKey returns null is not appended on its own; it stays
                // in the surrounding text and is filtered with it.
                if(emojiIndex != null) {
                    ++faceCount;
                    if(faceCount > CCEditText.maxFaceCount) {
                        ToastUtil.showToast(this.editText.context.getString(R.string.face_num_greater_than_max));
                        this.setTextSilently(this.lastText);
                        return;
                    }

                    String curText = preText.substring(last, m.start());
                    SwitchLog.log("CCEditText curText is " + curText);
                    // last moves to the match end minus the gap between the match length and the
                    // key length. If the key is as long as the match, for "#12" ending at 7, last
                    // is 7.
                    last = m.end() - (emoji.length() - String.valueOf(emojiIndex).length());
                    if(ZMGameSDK.defaultSDK().isInitSensitiveWordFinish()) {
                        curText = ZMGameSDK.defaultSDK().filterSensitiveWordByPubLib(curText);
                    }

                    SwitchLog.log("CCEditText SensitiveWordFinish is " + curText);
                    this.builder.append(curText).append(emojiIndex);
                }
            }

            String restText = preText.substring(last);
            SwitchLog.log("CCEditText last curText is " + restText);
            if(ZMGameSDK.defaultSDK().isInitSensitiveWordFinish()) {
                restText = ZMGameSDK.defaultSDK().filterSensitiveWordByPubLib(restText);
            }

            SwitchLog.log("CCEditText last SensitiveWordFinish is " + restText);
            this.builder.append(restText);
            // Writing back moves the cursor to the end, so it is done only when filtering or key
            // substitution changed the text.
            if(!this.builder.toString().equals(preText)) {
                this.setTextSilently(this.builder.toString());
            }

            // This is reached only for accepted edits; both rejection paths stop before it.
            Iterator iterator = this.editText.listeners.iterator();

            while(iterator.hasNext()) {
                TextChangeListener listener = (TextChangeListener)iterator.next();
                listener.onTextProcessed();
            }

        }
    }

    public void setTextSilently(String text) {
        // Only this watcher is removed, so TextChangeWatcher still sees the new text and updates
        // hasText and the send button.
        this.editText.removeTextChangedListener(this);
        this.editText.setText(text);
        this.editText.setSelection(text.length());
        this.editText.addTextChangedListener(this);
    }
}
