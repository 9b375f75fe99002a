/*
 * Connects the chat input row to its helpers. The constructor looks up the views, binds the shared
 * EmoWindow and a new VoiceRecordPanel to this bar, and wires click, touch and editor listeners
 * that call back into it. The bar is in mode 2 (keyboard) or mode 3 (emotion panel) and switches
 * between them through setMode. CCEditText reports edits through onTextChanged, which toggles the
 * send and clear buttons. sendMessage passes the text to the ChatMsgPresenter set by
 * setMessageHandler.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.audio.VoiceRecordPanel;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgPresenter;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.ChatInput;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoWindow;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;

public class ChatBar implements TextChangeListener, ChatInput {
    private Activity activity;
    int mode;
    int touchThresholdY = 0;
    private View rootView;
    private View clearButton = null;
    CCEditText editText;
    private RelativeLayout faceLayout;
    ImageButton faceButton;
    ImageButton recordButton;
    View sendButton;
    EmoWindow emotionPanel;
    VoiceRecordPanel recorder;
    private ChatMsgPresenter messageHandler;

    public ChatBar(View rootView) {
        this.activity = ZMGameSDK.defaultSDK().getActivity();
        this.rootView = rootView;
        this.editText = (CCEditText)this.rootView.findViewById(R.id.edit_msg);
        this.faceLayout = (RelativeLayout)this.rootView.findViewById(R.id.rl_face);
        this.faceButton = (ImageButton)this.rootView.findViewById(R.id.ibtn_face);
        this.recordButton = (ImageButton)this.rootView.findViewById(R.id.ibtn_record);
        this.sendButton = this.rootView.findViewById(R.id.btn_send);
        this.clearButton = this.rootView.findViewById(R.id.layout_clear);
        this.emotionPanel = EmoWindow.getInstance();
        // EmoWindow is a shared instance, so binding it here points its callbacks at this bar; it
        // starts hidden.
        this.emotionPanel.setChatBar(this);
        this.emotionPanel.hide();
        this.recorder = new VoiceRecordPanel();
        this.recorder.setCallback(this);
        // The threshold is one sixth of the screen height, so a 1920 pixel screen gives 320.
        // VoiceTouchListener compares the finger's raw Y against it while recording.
        this.touchThresholdY = ActivityConfig.getScreenHeight() * 1 / 6;
        // This matches the initial state of the text; later changes arrive through onTextChanged.
        this.sendButton.setEnabled(this.editText.hasText());
        ChatBarClickListener clickHandler = new ChatBarClickListener(this);
        this.editText.addListener(this);
        this.editText.setOnClickListener(clickHandler);
        this.editText.setOnTouchListener(new ChatBarFocusListener(this));
        this.editText.setOnEditorActionListener(new ChatBarEditorActionListener(this));
        this.faceButton.setOnClickListener(clickHandler);
        this.recordButton.setOnClickListener(clickHandler);
        this.sendButton.setOnClickListener(clickHandler);
        this.recordButton.setOnTouchListener(new VoiceTouchListener(this));
        // The mode is set directly rather than through setMode, so building the bar neither opens
        // the keyboard nor shows the panel.
        this.mode = 2;
        this.clearButton.setOnClickListener(new ClearClickListener(this));
    }

    public void setMessageHandler(ChatMsgPresenter handler) {
        this.messageHandler = handler;
    }

    public String getInputText() {
        return this.messageHandler.getTargetId();
    }

    // mode 2: keyboard input, mode 3: emotion panel
    public void setMode(int newMode) {
        this.mode = newMode;
        switch(this.mode) {
            case 2:
                this.showKeyboard();
                this.emotionPanel.hide();
                this.faceButton.setImageResource(R.drawable.new_face);
                return;
            case 3:
                this.hideKeyboard();
                this.emotionPanel.show();
                this.faceButton.setImageResource(R.drawable.btn_chat_bar_input);
            default:
        }
    }

    public void showKeyboard() {
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        // "input_method" is the Context.INPUT_METHOD_SERVICE name, and flag 2 is
        // InputMethodManager.SHOW_FORCED. Focus is requested first because the keyboard attaches
        // to the focused view.
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
        imm.showSoftInput(this.editText, 2);
    }

    public void hideKeyboard() {
        this.hideSoftInput(this.editText);
    }

    public void hideSoftInput(View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public CCEditText getEditText() {
        return this.editText;
    }

    public void sendMessage() {
        // The text is cleared only when the presenter reports success, so a failed send keeps the
        // message. hasText is false for whitespace-only input, so such text is never sent.
        if(this.editText.hasText() && this.messageHandler != null && this.messageHandler.sendMessage(this.editText.getText().toString())) {
            this.editText.clearText();
        }

    }

    @Override
    public void onTextChanged() {
        // This tests for empty rather than blank text. Input of only spaces therefore enables send
        // and shows the clear button, yet sendMessage skips it.
        if(TextUtils.isEmpty(this.editText.getText().toString())) {
            this.sendButton.setEnabled(false);
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.sendButton.setEnabled(true);
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextProcessed() {
    }

    @Override
    public void deleteLastChar() {
        // One char is removed, so "hi#3" becomes "hi#". Setting the text runs both watchers again,
        // and the cursor is then moved back to the end.
        String str = this.editText.getText().toString();
        if(!TextUtils.isEmpty(str)) {
            this.editText.setText(str.substring(0, str.length() - 1));
            this.editText.requestFocus();
            this.editText.setSelection(this.editText.getText().length());
        }

    }

    public void closeEmotion() {
        this.hideKeyboard();
        this.emotionPanel.hide();
    }

    /**
     * This repeats the constructor's binding, so the panel's callbacks point at this bar again and
     * the panel starts hidden.
     */
    public void resetEmotionPanel() {
        this.emotionPanel = EmoWindow.getInstance();
        this.emotionPanel.setChatBar(this);
        this.emotionPanel.hide();
    }
}
