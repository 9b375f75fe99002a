/*
 * Shows the recent chat messages of the current lobby room in a ListView inside a floating window,
 * backed by a ChatMsgList shared with MessageAdapter. Chat events and room changes edit that list,
 * and refreshList then redraws it. The constructor also attaches a global-layout listener to the
 * activity's decor view; it infers keyboard visibility and passes changes to KeyboardStateHandler,
 * which updates the FloatChatBar. The lifecycle hooks hand off to FloatChatBar and
 * FloatRoomWindow.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgList;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEvent;
import com.zallarix.zmgamesdk.core.chatMsg.misc.ChatEventCallback;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.session.GameRoomListener;
import com.zallarix.zmgamesdk.core.session.PlayerStats;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

/**
 * 房间控制面板
 */
public class ChatPanel implements ChatEventCallback, GameRoomListener {

    /**
     * 面板控制类
     */
    FloatRoomWindow panelController;
    /**
     * The same list object is handed to the adapter, so changes here show up after refreshList
     * notifies it.
     */
    private ChatMsgList messages;
    private MessageAdapter adapter;
    private ListView listView;
    /**
     * Written by KeyboardLayoutListener after each layout pass and compared there, so the keyboard
     * callback fires only when the state flips.
     */
    boolean keyboardVisible = false;
    /**
     * KeyboardStateHandler reads and writes the keyboard height here under the key
     * key_board_height.
     */
    final SdkPreferences prefs;
    /**
     * Receives keyboard height and shown-state updates from KeyboardStateHandler; the pause and
     * destroy hooks hide and show it.
     */
    FloatChatBar emojiHelper;
    /**
     * Created once and then reused, so unregisterKeyboardListener removes the same instance that
     * was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public ChatPanel(View context, FloatRoomWindow panel) {
        super();
        this.panelController = panel;
        messages = new ChatMsgList();
        // Outside touches that miss the chat bar dismiss the bar and schedule the window to hide.
        context.setOnTouchListener(new TouchDismissListener(this));
        listView = (ListView) context.findViewById(R.id.lv);
        adapter = new MessageAdapter();
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
        SdkCore.getInstance().getVoiceManager().addListener(this);
        // The key combines the class name and hashCode, so each panel instance registers under its
        // own key.
        SdkCore.getInstance().getChatMsgManager().registerHandler(this.getClass().getName() + hashCode(), this);
        emojiHelper = new FloatChatBar(ZMGameSDK.defaultSDK().getActivity(), this);
        prefs = SdkPreferences.getInstance(context.getContext());
        // KeyboardStateHandler reads prefs and emojiHelper from this panel, so both are assigned
        // before the listener is attached.
        registerKeyboardListener(ZMGameSDK.defaultSDK().getActivity(), new KeyboardStateHandler(this));
    }

    /**
     * Notifies the adapter, then selects position count - 1 so the list scrolls to its final row.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void onResult(@NonNull ChatEvent event) {
        int type = event.getType();
        // Events are ignored entirely while not in an online game room.
        if (SdkCore.getInstance().getVoiceManager().isOnlineGameRoom()) {
            // Room key for the current lobby. It is compared with each event message's contact
            // key, so messages from other rooms are dropped.
            String myRoomId = BaseContact.buildKey(100, LobbyManager.getInstance().getCurrentLobbyId());
            switch (type) {
                //收到新消息
                case 1: {
                    ChatMsg message = event.getMessage();
                    String roomId = message.getContactKey();
                    if (roomId.equals(myRoomId)) {
                        panelController.onNoActivities();
                        // Example: with five messages held, the entry from getLast is removed
                        // before the new one is added, so the count stays at five.
                        if (messages.size() >= 5) {
                            messages.remove(messages.getLast().getFingerprint());
                        }
                        messages.add(message);
                        refreshList();
                    }
                    break;
                }
                //更新消息
                case 4: {
                    ChatMsg message = event.getMessage();
                    String roomId = message.getContactKey();
                    if (roomId.equals(myRoomId)) {
                        // Drops the entry stored under the event's old key and adds the updated
                        // message; if that key is absent, the list grows by one.
                        String localId = event.getOldKey();
                        messages.remove(localId);
                        messages.add(message);
                        refreshList();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onRoomChanged(PlayerStats stats) {
        // Levels -1 and 1 only clear the list, level 2 also resets the room window, and any other
        // level changes nothing before the refresh.
        switch (stats.getLevel()) {
            case -1:
                messages.clear();
                break;
            case 1:
                messages.clear();
                break;
            case 2:
                panelController.resetRoom();
                messages.clear();
                break;
            default:
                break;
        }
        // The refresh runs for every level, including those that left the list untouched.
        refreshList();
    }

    public MessageAdapter getAdapter() {
        return adapter;
    }

    public void onResume() {
        // Only the constructor adds the keyboard listener; here it is removed from the decor view
        // and the chat bar is detached.
        unregisterKeyboardListener(ZMGameSDK.defaultSDK().getActivity());
        emojiHelper.onDetached();
    }

    public void onPause() {
        emojiHelper.hideEmotionBar();
    }

    public void onHide() {
        panelController.scheduleHide();
    }

    public boolean hasMessages() {
        return messages.size() > 0;
    }

    public void onDestroy() {
        // Collapses the floating windows, restores the room window and shows the emotion bar
        // again.
        FloatMenuManager.getInstance().collapseFloatWindows();
        panelController.restoreRoom();
        emojiHelper.showEmotionBar();

    }

    public void registerKeyboardListener(Activity actCallback, KeyboardCallback callback) {
        View rootView = actCallback.getWindow().getDecorView();
        // On later calls the existing listener is reused, and the callback passed in those calls
        // is ignored.
        if (keyboardListener == null) {
            keyboardListener = new KeyboardLayoutListener(this, rootView, callback);
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void unregisterKeyboardListener(Activity actCallback) {
        // API 16 introduced removeOnGlobalLayoutListener; older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            actCallback.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        } else {
            actCallback.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
    }
}
