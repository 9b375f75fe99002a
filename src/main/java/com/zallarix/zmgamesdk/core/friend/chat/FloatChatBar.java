/*
 * Builds a floating chat input bar inside the activity's content view and sends its text to the
 * current lobby. The mode field holds one of two modes: 2, where the soft keyboard is up and the
 * emotion panel below takes the keyboard height, and 3, where the panel takes the emotion window
 * height. Listener classes on the face button, the input and the clear and send buttons call back
 * into setMode, sendMessage and the keyboard helpers. setKeyboardShown and setKeyboardHeight take
 * keyboard changes in. A receiver for closed system dialogs is registered at construction and
 * released in onDetached.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgPresenter;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.friend.bar.CCEditText;
import com.zallarix.zmgamesdk.core.friend.bar.TextChangeListener;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.ChatInput;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.EmoBarPresenter;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.lobby.LobbyManager;

public class FloatChatBar implements TextChangeListener, ChatInput {
    private final Activity activity;
    private View barView;
    private View outerBar;
    private View innerBar;
    /**
     * The panel that SendClickListener tells to hide after a send.
     */
    final ChatPanel controller;
    final CCEditText editText;
    View clearButton = null;
    private View sendButton;
    private ImageButton faceButton;
    private final View emoBar;
    private final View editContainer;
    private int keyboardHeight;
    /**
     * 2 means keyboard input and 3 means the emotion panel; the bar starts at 2.
     */
    int mode = 2;
    /**
     * Panel height in pixels while the keyboard is hidden, and the upper bound for panel resizes
     * while it shows.
     */
    float emojiWindowHeight;
    private EmoBarPresenter emotionController;
    private CloseSystemDialogsReceiver receiver = new CloseSystemDialogsReceiver(this);
    private ChatMsgPresenter chatSender;
    /**
     * Set by setKeyboardShown and read by resizeEmotionPanel and ResizePanelRunnable.
     */
    boolean keyboardShown;

    public FloatChatBar(@NonNull Activity activity, ChatPanel aController) {
        this.activity = activity;
        controller = aController;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        barView = activity.getLayoutInflater().inflate(R.layout.sdk_float_chat_bar, null);
        // The bar is appended to the content view at once; reattachView later appends it again so
        // it draws above later children.
        content.addView(barView);

        outerBar = barView.findViewById(R.id.rl_float_chat_bar);
        innerBar = barView.findViewById(R.id.ll_float_chat_bar);
        editText = (CCEditText)barView.findViewById(R.id.edit_msg);
        clearButton = barView.findViewById(R.id.layout_clear);
        sendButton = barView.findViewById(R.id.btn_send);
        faceButton = (ImageButton)barView.findViewById(R.id.ibtn_face);
        emoBar = barView.findViewById(R.id.chat_emo_bar);
        editContainer = barView.findViewById(R.id.rl_chat_et);

        faceButton.setOnClickListener(new EmotionButtonClickListener(this));

        editText.setOnTouchListener(new EditTouchListener(this));

        editText.addListener(this);
        editText.setOnEditorActionListener(new EditorActionListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        // The send button starts enabled only if the field already has text; onTextChanged keeps
        // it in step afterwards.
        sendButton.setEnabled(editText.hasText());

        sendButton.setOnClickListener(new SendClickListener(this));

        // A stored height of 0 falls back to the emotion window height, so the first keyboard-mode
        // resize has a usable value.
        this.keyboardHeight = SdkPreferences.getInstance(this.activity).getInt("key_board_height");
        this.emojiWindowHeight = content.getResources().getDimension(R.dimen.zm_sdk_emoj_window_height);
        if(this.keyboardHeight == 0) {
            this.keyboardHeight = (int)this.emojiWindowHeight;
        }

        SwitchLog.log("mKeyBroadHeight init="+keyboardHeight);


        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        emotionController = new EmoBarPresenter(emoBar);
        emotionController.setHost(this);
        this.keyboardShown = false;
        // Must be balanced by onDetached, which unregisters it.
        this.activity.registerReceiver(this.receiver, filter);
    }



    /**
     * Moves the bar view to the end of the current content view so it draws above content added
     * since construction, inflating a view when none exists. Any failure is logged and ignored.
     */
    private void reattachView() {
        com.zallarix.zmgamesdk.core.misc.log.Logger.info("FloatChatBar reAttachView");
        try {
            if (this.barView != null) {
                ViewParent parent = this.barView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.barView);
                }
            } else {
                this.barView = this.activity.getLayoutInflater().inflate(R.layout.sdk_float_chat_bar,null);
            }

            ViewGroup content = (ViewGroup) this.activity.findViewById(android.R.id.content);
            content.addView(this.barView);
        } catch (Exception e) {
            com.zallarix.zmgamesdk.core.misc.log.Logger.error("FloatChatBar reAttachView e.getMessage()="+e.getMessage());
        }
    }

    public void setMode(int value) {
        // Mode changes are ignored while the outer bar is hidden, which is why showEmotionBar
        // makes the bar visible first.
        if (outerBar.getVisibility() == View.VISIBLE  ) {

            SwitchLog.log("set mode ="+value);
            this.mode = value;
            switch (mode) {
                case 2: {
                    this.resizeEmotionPanel(keyboardHeight);
                    this.showKeyboard(editText);
                    // Half a second later, if no keyboard has been reported as shown, the panel is
                    // resized to the emotion window height instead.
                    editText.postDelayed(new ResizePanelRunnable(this), 500L);
                    faceButton.setImageResource(R.drawable.new_face);
                    break;
                }
                case 3: {
                    this.resizeEmotionPanel((int) this.emojiWindowHeight);
                    faceButton.setImageResource(R.drawable.btn_chat_bar_input);
                    break;
                }
            }
        }
    }



    @Override
    public void onTextChanged() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            sendButton.setEnabled(false);
            clearButton.setVisibility(View.GONE);
        } else {
            sendButton.setEnabled(true);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextProcessed() {

    }

    public void sendMessage() {
        // An empty input sends nothing.
        if (editText.hasText()) {
            // The target key combines the fixed value 100 with the current lobby id. A new
            // presenter is created only when none exists or the lobby has changed.
            String msgKey = BaseContact.buildKey(100, LobbyManager.getInstance().getCurrentLobbyId());
            if (chatSender == null || !msgKey.equals(chatSender.getTargetId())) {
                this.chatSender = new ChatMsgPresenter(msgKey,
                        new SendResultCallback(this));
            }
            // The text is cleared and the bar hidden only when the presenter accepts the message,
            // so a rejected send keeps the text.
            if (chatSender != null && chatSender.sendMessage(editText.getText().toString())) {
                editText.clearText();
                hideEmotionBar();
            }
        }
    }

    public void resizeEmotionPanel(int height) {

        // The new height is skipped only when the keyboard shows and the height exceeds the
        // emotion window height. With a 250 px window and the keyboard up, 300 is skipped and 200
        // is applied; with the keyboard down, any height is applied.
        if(!this.keyboardShown || !((float)height > this.emojiWindowHeight)) {
            this.emotionController.setHeight(height);
        }

    }

    public void showEmotionBar() {
        reattachView();
        this.outerBar.setVisibility(View.VISIBLE);
        this.setMode(2);
    }

    public void hideEmotionBar() {
        // Checking for GONE first keeps repeated hides from saving the emotion history again.
        if (outerBar.getVisibility() !=View.GONE) {
            outerBar.setVisibility(View.GONE);
            hideKeyboard(editText);
            emotionController.saveHistory();
        }
    }

    public void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.SHOW_FORCED; focus is requested first because the input
        // method attaches to the focused view.
        imm.showSoftInput(view, 2);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Returns true when the inner bar is visible and the touch's screen y is at or below the bar's
     * top edge, or is exactly 0. With the bar top at 1500, a touch at 1600 is inside and one at
     * 1000 is not.
     */
    public boolean isTouchInsideBar(MotionEvent event) {
        if(this.innerBar.getVisibility() == View.VISIBLE) {
            int rawY = (int)event.getRawY();
            int y = (int)event.getY();
            int[] location = new int[2];
            this.innerBar.getLocationOnScreen(location);
            int bottom = location[1] + this.innerBar.getMeasuredHeight();
            SwitchLog.log("Raw y ="+rawY+" ;y =" + y+" ;locatoin ="+location[1]);
            if(rawY >= location[1]) {
                return true;
            } else if(rawY == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteLastChar() {
        // Removes one UTF-16 char from the end and puts the cursor after the remaining text; an
        // empty field is left alone.
        String value = editText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value.substring(0,value.length()-1));
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public CCEditText getEditText() {
        return this.editText;
    }

    public void setKeyboardHeight(int value) {
        SwitchLog.log("setKeyBroadHeight " + value);
        keyboardHeight = value;
    }

    /**
     * Losing the keyboard switches to emotion panel mode; gaining it only records the flag.
     */
    public void setKeyboardShown(boolean visible) {
        if(visible) {
            keyboardShown = true;
        } else {
            keyboardShown = false;
            this.setMode(3);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged so that repeated detaches do not crash.
     */
    public void onDetached() {
        try {
            this.activity.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            com.zallarix.zmgamesdk.core.misc.log.Logger.error("FloatChatBar onDetached e.getMessage()="+e.getMessage());
        }
    }

}
