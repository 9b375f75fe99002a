/*
 * Coordinates a realtime voice call in the current lobby across a room record, a server
 * connection, the audio engine, a retry timer, headset detection and a floating tool window. A
 * call starts with startRtv, which checks the call and lobby state, shows loading and asks the
 * connection manager to connect. startRtvForLib then fills the room and starts the engine, and
 * enterRtv marks audio success. The room's audio-success flag gates pause, resume and engine-state
 * forwarding. stopRtv tears down the engine, room, connection and headset receiver, and lobby
 * exit, offline lobby entry and release all go through it.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.support.annotation.MainThread;

import com.zallarix.audio.manager.VoiceEngineCallParam;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.protocol2.VoiceStatusProtocol;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;
import com.zallarix.zmgamesdk.realtimevoice.device.HeadSetPlugReceiver;
import com.zallarix.zmgamesdk.realtimevoice.ui.FloatToolWindow;

/**
 * 实时语音管理：房间、通信连接、语音库、重试以及大厅回调的处理
 */
public class RtvManager implements ILobbyCallback
{
    /// 依赖的外部系统代理 ///
    private SdkCore sdk = null;
    /**
     * Dispatcher whose pending messages clearHandler discards.
     */
    private MessageDispatcher handler;

    /// 依赖的内部组件 ///
    RtvRoom room; //房间管理器
    private RTVConnectMgr parameterHolder; //处理实时语音相关的连接和控制管理
    RTVAudioEngine voiceEngine; //语音处理的控制类，包括和音频库相关的所有对象
    private RtvRetryTimer keeper; //重试处理的管理类
    private RtvSession session = null; //实时语音会话，负责底层的系统接口对应，例如屏幕锁定
    private HeadSetPlugReceiver rtvChannel; //耳机识别的处理
    private FloatToolWindow voiceLib; //浮窗

    public RtvManager(SdkCore sdk)
    {
        this.sdk = sdk;
        this.room = new RtvRoom(sdk);
        this.parameterHolder = new RTVConnectMgr(sdk);
        this.voiceEngine = new RTVAudioEngine(sdk, this);
        this.keeper = new RtvRetryTimer(this);
        this.session = new RtvSession();
        this.voiceLib = FloatToolWindow.getInstance();
        this.rtvChannel = new HeadSetPlugReceiver(sdk.getContext(), voiceEngine);

        // Registers the engine callback with the voice library under a key that includes this
        // instance's hash code. The callback reads room and voiceEngine, which are already
        // assigned above.
        this.sdk.getRealtimeVoice().addListener("RTVMgr"+hashCode(), new EngineCallback(this));
        this.handler = new MessageDispatcher();

        // Subscribes to lobby events, so that exit and offline lobby entry stop the call.
        LobbyManager.addLobbyCallback(this);

        // Passes the floating window to the engine as its state listener.
        voiceEngine.setStateListener(this.voiceLib);

    }

    /**
     * 启动实时语音中的通信链路（由startRtv调用，不需要从外部直接调用）
     */
    public void startRtvForServer(RTVTmpParameter parameter)
    {
        Logger.log("RTV startRTVForServer 开始建立战盟语音连接！");

        // Only starts the server link; the voice library side is started separately through
        // startRtvForLib.
        parameterHolder.connect(parameter);
    }

    /**
     * 启动语音库，失败时停止实时语音
     */
    public void startRtvForLib(VoiceEngineCallParam param, RTVTmpParameter parameter)
    {
        Logger.log("RTV startRTVForLib 开始启动语音库！");

        // The room must take the parameter and channel id before startCall, because the call is
        // started on room.getChannelId() and stopRtv later stops that same id.
        this.room.setupRoom(parameter, param.getChannelId());

        boolean succeed = this.voiceEngine.startCall(param, room.getChannelId());
        // On failure, stopRtv stops the channel just set, sends a status with the stored hash key,
        // and resets the room and connection state.
        if (!succeed) {
            // 失败，转异常处理
            stopRtv();
        }
    }

    /**
     * 通信连接和语音库都成功后进入通话阶段：
     * 标记音频成功，隐藏加载提示，注册耳机监听，开启重试。
     */
    @MainThread
    public void enterRtv()
    {
        Logger.log("RTV enterRTV 战盟语音连接成功同时语音库也连接成功，进入通话阶段！");

        // This flag enables pause and resume handling in onResume, pauseRtv and EngineCallback,
        // and makes RtvRetryCallback and RtvRetryRunnable skip retries.
        this.room.setAudioSuccess(true);

        voiceLib.hideLoading();
        rtvChannel.register();
        // With running true, a retry tick calls startRtvByManual instead of scheduling another
        // delayed check.
        keeper.setRunning(true);
    }

    public void startRtvByManual() {

        // The open_rtv preference defaults to true, so a missing setting still allows the restart.
        SdkPreferences sp = SdkPreferences.getInstance(ZMGameSDK.defaultSDK().getActivity());
        boolean isOpenRtv = sp.getBoolean("open_rtv", true);

        if(isOpenRtv){
            Logger.log("RTV startRtvByManual lobbyId ="+LobbyManager.getInstance().getCurrentLobbyId());
            // Tears down any current session before starting a fresh one.
            stopRtv();
            startRtv();
        }
    }

    /**
     * 启动实时语音
     * @return 结果码，0 表示成功
     */
    public int startRtv()
    {
        Logger.log("RTV startRTV 语音通话启动！");

        //已在通话中时不能发起
        if (sdk.getRealtimeVoice().isInCall())
        {
            sdk.showToast(R.string.zm_sdk_make_a_call_after_the_call_is_over);
            return 1003;
        }

        // The lobby id is read here and later keyed into the hash key with type 100.
        int lobbyId = LobbyManager.getInstance().getCurrentLobbyId();
        boolean isOnlineLobby = SdkCore.getInstance().getVoiceManager().isOnlineGameRoom();
        Logger.log("RTV startRTV isOnlineGameRoom ="+isOnlineLobby+",LobbyDispatcher.getInstance().getInLobbyId()="+LobbyManager.getInstance().getCurrentLobbyId());
        // Not an online game room: returns 1002 without showing loading or connecting. A call
        // already in progress returns 1003 above, after a toast.
        if (!isOnlineLobby)
        {
            return 1002;
        }

        voiceLib.showLoading();

        RTVTmpParameter parameter = new RTVTmpParameter();
        // Builds the key from type 100 and the lobby id, the same form RtvRoom.makeHashKey
        // produces for server type 6.
        parameter.setHashKey(BaseContact.buildKey(100, lobbyId));
        startRtvForServer(parameter);

        return 0;
    }

    /**
     * 停止语音功能，包括通信层
     */
    public void stopRtv()
    {

        Logger.log("RTV stopRTV 语音通话停止操作开始！");

        // Reads the channel id before room.reset sets it back to -1.
        int channelId = this.room.getChannelId();

        Logger.log("RTV stopRTV stopAudio channelId ="+channelId);

        this.voiceEngine.stopCall(channelId);

        RTVTmpParameter parameter = this.room.getParameter();
        // Sends a voice status for the stored hash key before the room parameter is cleared.
        if (parameter != null) {
            VoiceStatusProtocol.sendStatus(this.sdk, parameter.getHashKey());
        }

        this.room.reset();
        this.parameterHolder.reset();
        // Unregisters the headset receiver that enterRtv registered.
        rtvChannel.unregister();

    }

    public void stopVoiceLib(int channelId) {
        FloatToolWindow.getInstance().resetCheckBoxes();
    }

    public void clearHandler()
    {
        this.handler.clearPending();
    }

    /**
     * 启动语音引擎，未开始通话时先手动启动实时语音
     */
    public boolean startVoiceEngine(boolean startFloat)
    {
        // Return code 0 is success. -8 means no call has started, which triggers a manual restart
        // of realtime voice. Any other code shows a library-exception toast. Only 0 yields true,
        // so the -8 path returns false even though a start was attempted.
        int retCode = this.voiceEngine.switchMic(startFloat);
        switch (retCode)
        {
            case 0: break;
            case -8: //用戶還沒開始通話
                startRtvByManual();
                break;

            default:
                SdkCore.getInstance().showToast(R.string.zm_sdk_rtv_lib_exception);
                break;
        }
        return (retCode==0);
    }

    public boolean restartVoiceEngine(boolean startFloat)
    {
        // Uses the same return-code handling as startVoiceEngine, applied to enabling playback for
        // all users.
        int retCode = this.voiceEngine.enablePlayForAllUser(startFloat);
        switch (retCode)
        {
            case 0: break;
            case -8: //用戶還沒開始通話
                startRtvByManual();
                break;

            default:
                SdkCore.getInstance().showToast(R.string.zm_sdk_rtv_lib_exception);
                break;
        }
        return (retCode==0);
    }


    public void onResume(boolean mIsOpen)
    {
        Logger.log("RTV resume isPlaying ="+mIsOpen);
        // A false flag, with audio connected, switches the engine using state 0; pauseRtv passes 1
        // to the same call. A true flag leaves the engine untouched.
        if (!mIsOpen)
        {
            if(room.getAudioSuccess()) {
                this.voiceEngine.switchPauseOrResume(0);
            }
        }
    }

    public void pauseRtv()
    {

        Logger.log("RTV pause");

        // Acts only after enterRtv has marked audio success; before that, pausing does nothing.
        if(room.getAudioSuccess()) {
            voiceEngine.switchPauseOrResume(1);

        }
    }

    public RtvRoom getRoom()
    {
        return room;
    }

    public RTVAudioEngine getVoiceEngine()
    {
        return voiceEngine;
    }



    public RTVConnectMgr getParameterHolder()
    {
        return parameterHolder;
    }

    public RtvRetryTimer getKeeper()
    {
        return keeper;
    }


    @Override
    public void onLobbyEnter(int newLobbyId) {

    }
    /**
     * Callback when GAME enter OFFLINE lobby
     */
    @Override
    public void onOfflineLobbyEnter(int newLobbyId) {

        // Entering an offline lobby ends the call, but unlike onLobbyExit it does not cancel the
        // retry timer.
        stopRtv();

    }


    /**
     * Callback when GAME lost notification from lobby
     */
    @Override
    public void onLobbyLost() {

    }

    /**
     * Callback when GAME consider an reconnecting.
     */
    @Override
    public void onLobbyReconnect() {

    }

    /**
     * Callback when GAME exit the lobby.
     */
    @Override
    public void onLobbyExit() {

        Logger.log("RTV onLobbyExit");

        stopRtv();

        // cancelRetry clears running and drops pending retry messages, so no delayed check
        // restarts voice after exit.
        keeper.cancelRetry();
    }

    public void release()
    {
        // Does the same as lobby exit, and also hides the floating window.
        stopRtv();
        voiceLib.hide();
        keeper.cancelRetry();
    }



}
