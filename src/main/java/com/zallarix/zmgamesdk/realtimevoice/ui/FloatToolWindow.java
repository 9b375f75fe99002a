/*
 * Builds a draggable floating toolbar inside the host activity's window, with speak (mic),
 * listen-in and reply controls for real-time voice. Lobby callbacks show it, hide it or switch it
 * to an offline hint. Taps go through touch handlers that share one TouchMover, so a drag moves
 * the window instead of counting as a click; clicks call RtvManager. The engine reports back
 * through RtvStateListener and main-thread tasks update the checkboxes. The package-private fields
 * (views, enabled flags, pending flags) are shared state that the helper tasks and actions read
 * and write directly.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.LifecycleListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.RecordAudioPermissionHelper;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvManager;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvStateListener;

public class FloatToolWindow implements LifecycleListener, ILobbyCallback, RtvStateListener {

  /**
   * Single shared window, created lazily by getInstance.
   */
  public static FloatToolWindow instance;

  /**
   * Creating the instance inflates the view, adds it to the window and registers for lobby and
   * lifecycle events. The constructor dereferences the SDK's current activity, so the first call
   * needs that activity to be set.
   */
  public static FloatToolWindow getInstance() {
    if (instance == null) {
      instance = new FloatToolWindow();
    }
    return instance;
  }

  /**
   * 窗口参数
   */
  WindowManager.LayoutParams layoutParams;
  /**
   * The activity's window manager; TouchMover calls updateViewLayout on it with layoutParams to
   * move the window.
   */
  WindowManager windowManager;

  /**
   * 窗口根 View
   */
  View rootView;
  /**
   * 工具栏 toolbar
   */
  View toolbar;

  /**
   * 话筒 Layout
   */
  private RelativeLayout  micLayout;
  /**
   * 听筒
   */
  private RelativeLayout listenInLayout;

  /**
   * 话筒按钮
   */
  CheckBox micCheckBox = null;
  /**
   * 听筒按钮
   */
  CheckBox listenInCheckBox = null;
  /**
   * 拖动按钮
   */
  private View moveButton;
  /**
   * 输入按钮
   */
  private CheckBox replyCheckBox;
  /**
   * Visible only while SdkConfig.statisticEnabled is true; refreshStatistic re-reads the flag.
   */
  private TextView statisticText = null;

  /**
   * 被禁用
   */
  TextView offlineHint;
  /**
   * 加载中
   */
  View listenInLoading;
  /**
   * Both loading views are shown and hidden together by ShowLoadingTask and HideLoadingTask.
   */
  View micLoading;

  /**
   * Runs the loading tasks, including the 5-second automatic hide that ShowLoadingTask schedules.
   */
  MessageDispatcher scheduler;

  /**
   * 喊话
   */
  boolean speakEnabled = true;
  /**
   * 只听
   */
  boolean listenEnabled = true;
  /**
   * 回复
   */
  boolean inputEnabled = true;
  /**
   * 点击后期望的开关状态
   */
  boolean speakPending = false;
  /**
   * The pending flags hold the state a tap asked for and are reported through isAudioPlaying and
   * isAudioReady. Show and hide actions reset them to false, and a denied mic permission in an
   * online game room resets speakPending.
   */
  boolean listenPending = false;

  public FloatToolWindow() {
    // Order matters: the layout parameters are set first, then the view is inflated and added,
    // then callbacks are registered, and views are bound last.
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

    // NOT_FOCUSABLE leaves key input with the game window underneath; LAYOUT_IN_SCREEN places x/y
    // relative to the whole screen; WATCH_OUTSIDE_TOUCH also delivers touches outside the toolbar
    // to it as ACTION_OUTSIDE.
    layoutParams.flags =
        WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.alpha  = 1.0f;

    layoutParams.width  = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // With TOP|LEFT gravity, x and y are offsets from the top-left corner, which is what lets
    // TouchMover add drag deltas to them directly.
    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    Context activity = ZMGameSDK.defaultSDK().getActivity();
    final Resources resources = activity.getResources();
    resources.getDimension(R.dimen.sdk_float_chat_width);
    layoutParams.x = ActivityConfig.getDefaultX();
    // The vertical start comes from a dimension resource already converted to pixels and truncated
    // to int.
    layoutParams.y = (int) resources.getDimension(R.dimen.sdk_float_chat_height);
    SwitchLog.log("RTVWindow mWmParams x "+layoutParams.x +" ; y "+layoutParams.y);
    scheduler = new MessageDispatcher();
    //获取浮动窗口视图所在布局
    LayoutInflater inflater = ZMGameSDK.defaultSDK().getActivity().getLayoutInflater();
    // The view is inflated with no parent; its size and position come from layoutParams when
    // addView is called.
    rootView = inflater.inflate(R.layout.rtv_layout,null);
    windowManager = ZMGameSDK.defaultSDK().getActivity().getWindowManager();
    // Adding the view makes the window live at once; later show and hide calls only toggle the
    // root view's visibility and never remove it.
    windowManager.addView(rootView, layoutParams);
    LobbyManager.addLobbyCallback(this);
    ZMGameSDK.defaultSDK().getLifecycle().register(this);
    bindViews();
  }

  /**
   * Finds the views and wires touch handling; each handler asks the shared TouchMover first.
   */
  private void bindViews() {
    toolbar = rootView.findViewById(R.id.ll_float_tool);
    micLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mic);
    listenInLayout = (RelativeLayout) rootView.findViewById(R.id.rl_listen_in);
    micCheckBox = (CheckBox) rootView.findViewById(R.id.tbtn_mic);
    listenInCheckBox = (CheckBox) rootView.findViewById(R.id.tbtn_listen_in);
    replyCheckBox = (CheckBox) rootView.findViewById(R.id.btn_sdk_float_tool_reply);
    offlineHint = (TextView) rootView.findViewById(R.id.tv_game_room_offline_hint);
    moveButton = rootView.findViewById(R.id.btn_sdk_float_tool_move);
    statisticText = (TextView) rootView.findViewById(R.id.tvStatistic);

    statisticText.setVisibility(SdkConfig.statisticEnabled ? View.VISIBLE : View.GONE);

    listenInLoading = rootView.findViewById(R.id.zm_sdk_listen_in_loading);
    micLoading = rootView.findViewById(R.id.zm_sdk_mic_loading);

    final ViewConfiguration viewConfiguration = ViewConfiguration.get(
        ZMGameSDK.defaultSDK().getActivity());
    // Touch slop is the distance in pixels a finger must travel before the gesture counts as a
    // drag rather than a tap.
    final int touchSlop = viewConfiguration.getScaledTouchSlop();

    // A single mover instance serves all three controls, so dragging from any of them moves the
    // whole window.
    TouchMover mover = new TouchMover(this,touchSlop);
    micLayout.setOnTouchListener(new SpeakTouchHandler(this,mover));
    listenInLayout.setOnTouchListener(new ListenTouchHandler(this,mover));
    replyCheckBox.setOnTouchListener(new ReplyTouchHandler(this,mover));
  }

  public void refreshStatistic() {
    statisticText.setVisibility(SdkConfig.statisticEnabled ? View.VISIBLE : View.GONE);
  }

  /**
   * 喊话按钮的点击事件
   */
  final void onSpeakClick() {
    // A tap is ignored while speakEnabled is false (loading or offline lobby). Without network a
    // toast is shown. Otherwise the tap either starts the voice session or turns the mic on or
    // off, depending on whether the room has audio yet.
    Logger.debug("RTV mIsSpeakEnable =" + speakEnabled + ",mIsListenEnable =" + listenEnabled);
    if (speakEnabled) {
      boolean isNetAvailable = SdkCore.getInstance().getNetworkInfo().isNetworkAvailable();
      Logger.debug("RTV onSpeakClick isNetAvailable=" + isNetAvailable);
      if (!isNetAvailable) {
        SdkCore.getInstance().showToast(R.string.network_error);
      } else {
        RtvManager rtvManager = SdkCore.getInstance().getRealtimeVoiceManager();
        // Records the state this tap asks for, the opposite of the current check, e.g. unchecked
        // -> speakPending true; isAudioPlaying returns it.
        speakPending = !micCheckBox.isChecked();//记录更改的状态
        // Without audio success in the room, the session is started manually instead of toggling
        // the mic.
        if (!rtvManager.getRoom().getAudioSuccess()) {
          rtvManager.startRtvByManual();
          Logger.debug("RTV, onSpeekClick, startRtvByManual");
        } else {
          if (micCheckBox.isChecked()) {
            rtvManager.startVoiceEngine(false);
            Logger.debug("RTV, onSpeekClick, switchIsEnableMic F");
          } else {
            // Turning the mic on needs record-audio permission; without it, the permission is
            // requested and MicPermissionCallback handles the result.
            if (RecordAudioPermissionHelper.hasAudioPermission()) {
              rtvManager.startVoiceEngine(true);
              Logger.debug("RTV, onSpeekClick, switchIsEnableMic T");
            } else {
              RecordAudioPermissionHelper.getInstance()
                  .requestAudioPermission(new MicPermissionCallback(this,rtvManager));
            }
          }
        }
      }
    }
  }

  /**
   * 听筒点击事件
   */
  final void onListenClick() {
    // Same guards as onSpeakClick (listenEnabled, network), but with audio already up it restarts
    // the engine rather than checking permission.
    Logger.debug("RTV mIsSpeakEnable =" + speakEnabled + ",mIsListenEnable =" + listenEnabled);
    if (listenEnabled) {
      boolean isNetAvailable = SdkCore.getInstance().getNetworkInfo().isNetworkAvailable();
      Logger.debug("RTV onListenClick isNetAvailable=" + isNetAvailable);
      if (!isNetAvailable) {
        SdkCore.getInstance().showToast(R.string.network_error);
      } else {
        Logger.debug("RTV mTbtnListenIn isChecked =" + listenInCheckBox.isChecked());
        RtvManager rtvManager = SdkCore.getInstance().getRealtimeVoiceManager();
        listenPending = !listenInCheckBox.isChecked();//记录更改的状态
        if (!rtvManager.getRoom().getAudioSuccess()) {
          rtvManager.startRtvByManual();
          Logger.debug("RTV, onListenClick, startRtvByManual");
        } else {
          // Passes the inverse of the current check, e.g. checked -> false to stop listening.
          rtvManager.restartVoiceEngine(!listenInCheckBox.isChecked());
          Logger.debug("RTV, onListenClick, switchIsEnableListenIn");
        }
      }
    }
  }

  final void show() {
    // Resets both toggles to unchecked and enabled and hides the offline hint; it changes views
    // directly, on whatever thread calls it.
    StackLog.log("RTV show");
    Logger.debug("RTV RTVWindow show");
    rootView.setVisibility(View.VISIBLE);
    micCheckBox.setEnabled(true);
    listenInCheckBox.setEnabled(true);
    micCheckBox.setChecked(false);
    listenInCheckBox.setChecked(false);
    offlineHint.setVisibility(View.GONE);
  }

  public void setStatisticText(String text) {
    statisticText.setText(text);
  }

  public void showAll() {
    // Shown only while the lobby manager reports being in a lobby; the visibility change is posted
    // to the main thread.
    if(LobbyManager.getInstance().isInLobby()){
      StackLog.log("RTV showAll");
      Logger.debug("RTV RTVWindow showAll");
      ThreadUtil.runOnMainThread(new ShowRootViewTask(this));
    }
  }

  public void hide() {
    StackLog.log("RTV hide");
    Logger.debug("RTV RTVWindow hide");
    // Unlike showAll there is no lobby check; the hide always runs, posted to the main thread.
    ThreadUtil.runOnMainThread(new HideRootViewTask(this));
  }

  @Override
  public void setAudioPlaying(boolean isPlaying) {
    // Engine callbacks can arrive off the main thread, so the mic checkbox update is posted
    // through SetMicCheckedTask.
    Logger.debug("RTV RTVWindow switchIsEnableMic isEnableMic =" + isPlaying);
    ThreadUtil.runOnMainThread(new SetMicCheckedTask(this,isPlaying));
  }

  @Override
  public void setAudioReady(boolean isReady) {
    Logger.debug("RTV RTVWindow switchIsEnableListenIn isEnableListenIn =" + isReady);
    ThreadUtil.runOnMainThread(new SetListenCheckedTask(this,isReady));
  }

  @Override
  public boolean isAudioPlaying() {
    // Returns the state the user last asked for, not the current check state of the mic checkbox.
    return speakPending;
  }

  @Override
  public boolean isAudioReady() {
    return listenPending;
  }

  public void resetCheckBoxes() {
    // Used by ShowOfflineHintAction; this unchecks both toggles without touching the pending
    // flags.
    micCheckBox.setChecked(false);
    listenInCheckBox.setChecked(false);
  }

  public void showLoading() {
    // The loading task also disables input and schedules its own hide 5 seconds later.
    scheduler.post(new ShowLoadingTask(this));
  }

  public void hideLoading() {
    // Also called by HideLoadingDelayTask when the 5 seconds run out; clearPending runs before the
    // hide task is posted.
    scheduler.clearPending();
    scheduler.post(new HideLoadingTask(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false leaves the key event for the host to handle.
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Returning false leaves the touch event for the host to handle.
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {

  }

  @Override
  public void onResume() {
    // If record permission was revoked while the app was away and audio is active, the mic is
    // switched off on resume.
    if (!RecordAudioPermissionHelper.hasAudioPermission()) {
      RtvManager rtvManager = SdkCore.getInstance().getRealtimeVoiceManager();
      if (rtvManager.getRoom().getAudioSuccess()) {
        rtvManager.startVoiceEngine(false);
      }
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onLobbyEnter(int lobbyId) {
    // The "open_rtv" preference defaults to true, so the toolbar opens on lobby entry unless it
    // was stored as false.
    if (SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity())
        .getBoolean("open_rtv", true)) {
      runAction(new ShowWindowAction(this));
    }
  }

  @Override
  public void onLobbyLost() {

  }

  @Override
  public void onLobbyReconnect() {

  }

  @Override
  public void onOfflineLobbyEnter(int lobbyId) {
    // An offline lobby disables all controls and shows the hint instead of the normal toolbar.
    runAction(new ShowOfflineHintAction(this));
  }

  @Override
  public void onLobbyExit() {
    runAction(new HideWindowAction(this));
  }

  private void runAction(WindowAction action) {
    // In both branches the action runs at once on the caller's thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action.perform();
    } else {
      action.perform();
    }
  }

}
