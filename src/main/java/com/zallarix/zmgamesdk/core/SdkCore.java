/*
 * Builds and holds the SDK's single core object. init creates it once from a Context. The
 * constructor wires up the state machine, network monitor, node server, UDP loop thread, socket
 * connection, protocol hub, config storage and the chat, voice, transfer and pay managers. It then
 * registers every protocol handler with the node server, lets the hub register against this core
 * and hooks up TcpConnController. The rest of the class hands these parts out, often under several
 * names for one object. State id 0 is read as a network error, and logout, onPauseAll and
 * onDestroy each tear down a different subset of the parts.
 */
package com.zallarix.zmgamesdk.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.BindPhoneProtocol;
import com.zallarix.zmgamesdk.achievement.AchievementMgr;
import com.zallarix.zmgamesdk.achievement.FriendAchievementNotifyHandler;
import com.zallarix.zmgamesdk.achievement.FriendAchievementTask;
import com.zallarix.zmgamesdk.achievement.GetAchievementRequest;
import com.zallarix.zmgamesdk.achievement.SetAchievementRequest;
import com.zallarix.zmgamesdk.core.audio.AudioPlayer;
import com.zallarix.zmgamesdk.core.audio.ChatRecordCache;
import com.zallarix.zmgamesdk.core.channel.ChannelProtocol;
import com.zallarix.zmgamesdk.core.chatMsg.AudioTaskQueue;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsgManager;
import com.zallarix.zmgamesdk.core.chatMsg.misc.EmotionManager;
import com.zallarix.zmgamesdk.core.friend.transfer.TransferTaskManager;
import com.zallarix.zmgamesdk.core.gifts.GiftsProtocol;
import com.zallarix.zmgamesdk.core.login.LoginCacheMgr;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.pinyin.PinyinUtil;
import com.zallarix.zmgamesdk.core.net.AudioProtocolHandler;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.net.NodeServer;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarix.zmgamesdk.core.net.SocketConnection;
import com.zallarix.zmgamesdk.core.net.UdpLoopThread;
import com.zallarix.zmgamesdk.core.net.op.RtvLoginOperation;
import com.zallarix.zmgamesdk.core.protocol.ArchiveProtocol;
import com.zallarix.zmgamesdk.core.protocol.ArchiveSyncTask;
import com.zallarix.zmgamesdk.core.protocol.AssistantProtocol;
import com.zallarix.zmgamesdk.core.protocol.BindAccountProtocol;
import com.zallarix.zmgamesdk.core.protocol.ChatAckProtocol;
import com.zallarix.zmgamesdk.core.protocol.ChatMessageProtocol;
import com.zallarix.zmgamesdk.core.protocol.ChatResourceProtocol;
import com.zallarix.zmgamesdk.core.protocol.ClientServiceProtocol;
import com.zallarix.zmgamesdk.core.protocol.FileDeleteModifyTask;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailProtocol;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailsProtocol;
import com.zallarix.zmgamesdk.core.protocol.FriendInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.FriendListProtocol;
import com.zallarix.zmgamesdk.core.protocol.FriendRequestProtocol;
import com.zallarix.zmgamesdk.core.protocol.GameActivationProtocol;
import com.zallarix.zmgamesdk.core.protocol.GameIconProtocol;
import com.zallarix.zmgamesdk.core.protocol.GetOssTokenProtocol;
import com.zallarix.zmgamesdk.core.protocol.GetUdpInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.HeartBeatTask;
import com.zallarix.zmgamesdk.core.protocol.KeyProtocol;
import com.zallarix.zmgamesdk.core.protocol.LoginFinishTask;
import com.zallarix.zmgamesdk.core.protocol.LoginTask;
import com.zallarix.zmgamesdk.core.protocol.NickNameTask;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.core.protocol.PunishNotifyTask;
import com.zallarix.zmgamesdk.core.protocol.RecentPlayProtocol;
import com.zallarix.zmgamesdk.core.protocol.RegisterAndBindProtocol;
import com.zallarix.zmgamesdk.core.protocol.ResultCodeProtocol;
import com.zallarix.zmgamesdk.core.protocol.RoomChatAckProtocol;
import com.zallarix.zmgamesdk.core.protocol.RoomChatProtocol;
import com.zallarix.zmgamesdk.core.protocol.SelfInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.SendItemTask;
import com.zallarix.zmgamesdk.core.protocol.SendMessageTask;
import com.zallarix.zmgamesdk.core.protocol.SingleChatProtocol;
import com.zallarix.zmgamesdk.core.protocol.SingleChatSyncProtocol;
import com.zallarix.zmgamesdk.core.protocol.StatLogUploadProtocol;
import com.zallarix.zmgamesdk.core.protocol.UpdateAccountProtocol;
import com.zallarix.zmgamesdk.core.protocol.UserInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.UserStateProtocol;
import com.zallarix.zmgamesdk.core.protocol.WebAuthorizeTokenProtocol;
import com.zallarix.zmgamesdk.core.protocol.WebLoginProtocol;
import com.zallarix.zmgamesdk.core.protocol.ZmLoginProtocol;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendNotify;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendReplyRequest;
import com.zallarix.zmgamesdk.core.protocol.friend.AddFriendRequest;
import com.zallarix.zmgamesdk.core.protocol.friend.FindFriendRequest;
import com.zallarix.zmgamesdk.core.protocol.friend.OpenApplyRequest;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolHub;
import com.zallarix.zmgamesdk.core.protocol.lobby.AddMemberHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.CreateRoomHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.DismissRoomHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.EnterRoomHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.ExitRoomHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.InviteHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.LobbyMemberInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.MemberBackstageChangeProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.MemberLostProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.MemberReconnectProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.RemoveMemberHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.RoomInfoHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.RoomListHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.UpdateLobbyInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.UpdateLobbyMemberInfoProtocol;
import com.zallarix.zmgamesdk.core.protocol.lobby.UploadUdpInfoProtocol;
import com.zallarix.zmgamesdk.core.net.udp.UdpUploadLimitRequest;
import com.zallarix.zmgamesdk.core.session.AchievementManager;
import com.zallarix.zmgamesdk.core.session.ChatSessionManager;
import com.zallarix.zmgamesdk.core.session.GameRoomManager;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.core.session.SocialContext;
import com.zallarix.zmgamesdk.core.state.DuringLoginState;
import com.zallarix.zmgamesdk.core.state.FinishLoginState;
import com.zallarix.zmgamesdk.core.state.LoadingDateState;
import com.zallarix.zmgamesdk.core.state.NetDownState;
import com.zallarix.zmgamesdk.core.state.StateMachine;
import com.zallarix.zmgamesdk.database.DatabaseManager;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.pay.PayManager;
import com.zallarix.zmgamesdk.realtimevoice.PhoneStateMonitor;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvManager;

public class SdkCore {
    /**
     * Set only by init and never cleared, so it is null until the constructor finishes and stays
     * the same object afterwards.
     */
    private static SdkCore instance = null;
    private UdpLoopThread udpLoopThread = null;
    private NetworkStateMonitor netStateMonitor = null;
    private NodeServer nodeServer = null;
    private StateMachine stateMachine = null;
    private RtvState rtvState = null;
    private MapFile mapFile = null;
    private SocialContext socialContext = null;
    /**
     * The user for automatic relogin. logout(true) drops it; otherwise it is kept, including
     * across onPauseAll.
     */
    private HistoryLoginUserData historyUser = null;
    /**
     * Whether TcpConnController may log in again with historyUser on resume or a network change.
     * It is set through setReLogin, and logout forces it to false.
     */
    private boolean reLogin = false;
    private PayManager payManager = null;
    private ProtocolHub protocolHub = null;
    private SocketConnection socketConnection = null;
    private Context context = null;
    private PhoneStateMonitor phoneStateMonitor;
    private MessageDispatcher messageDispatcher;
    private AudioTaskQueue audioTaskQueue;
    private EmotionManager emotionManager;
    private TransferTaskManager fileUploader;
    private TransferTaskManager fileDownloader;
    private AudioPlayer audioPlayer;
    private GameRoomManager gameRoomManager;
    private ChatRecordCache chatRecordCache;
    private RtvManager rtvManager;

    /**
     * While this constructor runs, instance is still null, so anything reached from here that
     * calls getInstance sees null.
     */
    private SdkCore(@NonNull Context context) {
        this.context = context;
        this.phoneStateMonitor = new PhoneStateMonitor(context);
        this.stateMachine = new StateMachine(this);
        this.stateMachine.addState(new NetDownState());
        this.stateMachine.addState(new DuringLoginState());
        this.stateMachine.addState(new LoadingDateState());
        this.stateMachine.addState(new FinishLoginState());
        PinyinUtil.setContext(this.context);
        this.rtvState = new RtvState();
        // getContext reads the field assigned above, so this line must stay after the context
        // assignment.
        this.netStateMonitor = new NetworkStateMonitor(getContext());
        this.nodeServer = new NodeServer(this);
        this.socialContext = new SocialContext();
        // Needs both netStateMonitor and nodeServer, so it must come after both are built.
        this.udpLoopThread = new UdpLoopThread(this.netStateMonitor, this.nodeServer);
        this.socketConnection = new SocketConnection(this);
        // Needs netStateMonitor and socketConnection, both created above.
        this.protocolHub = new ProtocolHub(this.netStateMonitor, this.socketConnection);
        this.mapFile = new MapFile(FileManager.getDirPath("CONFIG"), "nativeData.bin", "1");
        this.payManager = new PayManager(this);
        this.messageDispatcher = new MessageDispatcher();
        this.audioTaskQueue = new AudioTaskQueue();
        this.emotionManager = new EmotionManager(context);
        // The uploader and downloader are separate instances. getFriendUploader and
        // getFriendDownloader hand them out, and onDestroy stops both.
        this.fileUploader = new TransferTaskManager(context, 1, "Http\u4e0a\u4f20", 1500);
        this.fileDownloader = new TransferTaskManager(context, 1, "Http\u4e0b\u8f7d\u4efb\u52a1", 133);
        this.audioPlayer = new AudioPlayer();
        this.gameRoomManager = new GameRoomManager();
        this.chatRecordCache = new ChatRecordCache();
        this.rtvManager = new RtvManager(this);
        // The chat record cache joins the game room manager's listeners, so both must exist before
        // this call.
        this.gameRoomManager.addListener(this.chatRecordCache);
        // Every field is set by this point, so the handlers built in registerServices get a fully
        // populated core, though getInstance still returns null.
        registerServices();
        this.protocolHub.registerAll(this);
        // Hooks the TcpConnController singleton to this core's network monitor and the SDK
        // lifecycle. getNetStateMonitor must already be non-null here.
        TcpConnController.register(this);
    }

    /**
     * Not synchronized. Only the first call builds the core, and later calls are ignored even with
     * another Context. Because instance is never reset, calling init after onDestroy keeps the
     * released core.
     */
    public static void init(@NonNull Context context) {
        if (instance == null) {
            instance = new SdkCore(context);
        }
    }

    /**
     * Returns null before init, and also to anything that asks during construction.
     */
    public static SdkCore getInstance() {
        return instance;
    }

    /**
     * Each handler is built with this core and added to the node server's listeners in the order
     * written. A new protocol handler needs one more addHandler line here.
     */
    private void registerServices() {
        addHandler(new KeyProtocol(this));
        addHandler(new LoginTask(this));
        addHandler(new ClientServiceProtocol(this));
        addHandler(new PunishNotifyTask(this));
        addHandler(new ArchiveSyncTask(this));
        addHandler(new HeartBeatTask(this));
        addHandler(new BindAccountProtocol(this));
        addHandler(new ZmLoginProtocol(this));
        addHandler(new RegisterAndBindProtocol(this));
        addHandler(new UpdateAccountProtocol(this));
        addHandler(new ChannelProtocol(this));
        addHandler(new GameActivationProtocol(this));
        addHandler(new GetOssTokenProtocol(this));
        addHandler(new WebLoginProtocol(this));
        addHandler(new RecentPlayProtocol(this));
        addHandler(new SelfInfoProtocol(this));
        addHandler(new FriendListProtocol(this));
        addHandler(new LoginFinishTask(this));
        addHandler(new FriendInfoProtocol(this));
        addHandler(new FriendDetailsProtocol(this));
        addHandler(new ResultCodeProtocol(this));
        addHandler(new UserStateProtocol(this));
        addHandler(new FriendRequestProtocol(this));
        addHandler(new SingleChatProtocol(this));
        addHandler(new SingleChatSyncProtocol(this));
        addHandler(new ChatResourceProtocol(this));
        addHandler(new SendItemTask(this));
        addHandler(new ChatAckProtocol(this));
        addHandler(new ChatMessageProtocol(this));
        addHandler(new ArchiveProtocol(this));
        addHandler(new FindFriendRequest(this));
        addHandler(new AddFriendRequest(this));
        addHandler(new AddFriendNotify(this));
        addHandler(new FileDeleteModifyTask(this));
        addHandler(new OpenApplyRequest(this));
        addHandler(new AddFriendReplyRequest(this));
        addHandler(new FriendDetailProtocol(this));
        addHandler(new NickNameTask(this));
        addHandler(new UserInfoProtocol(this));
        addHandler(new BindPhoneProtocol(this));
        addHandler(new StatLogUploadProtocol(this));
        addHandler(new AssistantProtocol(this));
        addHandler(new WebAuthorizeTokenProtocol(this));
        addHandler(new SendMessageTask(this));
        addHandler(new GameIconProtocol(this));
        addHandler(new UdpUploadLimitRequest(this));
        addHandler(new CreateRoomHandler(this));
        addHandler(new RoomInfoHandler(this));
        addHandler(new UpdateLobbyInfoProtocol(this));
        addHandler(new LobbyMemberInfoProtocol(this));
        addHandler(new UpdateLobbyMemberInfoProtocol(this));
        addHandler(new InviteHandler(this));
        addHandler(new EnterRoomHandler(this));
        addHandler(new AddMemberHandler(this));
        addHandler(new ExitRoomHandler(this));
        addHandler(new RemoveMemberHandler(this));
        addHandler(new DismissRoomHandler(this));
        addHandler(new RoomChatProtocol(this));
        addHandler(new RoomChatAckProtocol(this));
        addHandler(new RoomListHandler(this));
        addHandler(new MemberLostProtocol(this));
        addHandler(new MemberReconnectProtocol(this));
        addHandler(new MemberBackstageChangeProtocol(this));
        addHandler(new UploadUdpInfoProtocol(this));
        addHandler(new GetUdpInfoProtocol(this));
        addHandler(new SetAchievementRequest(this));
        addHandler(new GetAchievementRequest(this));
        addHandler(new GiftsProtocol(this));
        addHandler(new FriendAchievementTask(this));
        addHandler(new FriendAchievementNotifyHandler(this));
    }

    private void addHandler(ProtocolTask handler) {
        this.nodeServer.addListener(handler);
    }

    public Context getContext() {
        return this.context;
    }

    public StateMachine getEventCenter() {
        return this.stateMachine;
    }

    /**
     * Fetches the node server's queue on each call. getProtocolManager, getNetManager and
     * getEncryption return the same queue.
     */
    public ProtocolHandler getProtocolHandler() {
        return this.nodeServer.getQueue();
    }

    public NetworkStateMonitor getNetStateMonitor() {
        return this.netStateMonitor;
    }

    public UdpLoopThread getUdpLoopThread() {
        return this.udpLoopThread;
    }

    public ProtocolHub getTaskManager() {
        return this.protocolHub;
    }

    /**
     * Goes through the hub's processor on every call, so it returns whatever handler that
     * processor holds at that moment.
     */
    public AudioProtocolHandler getAudioProtocolHandler() {
        return this.protocolHub.getProcessor().getHandler();
    }

    public SocketConnection getSocketConnection() {
        return this.socketConnection;
    }

    public RtvState getRtvState() {
        return this.rtvState;
    }

    public MapFile getConfigStorage() {
        return this.mapFile;
    }

    public NodeServer getNodeServer() {
        return this.nodeServer;
    }

    public SocialContext getSocialContext() {
        return this.socialContext;
    }

    /**
     * Returns the social context's config cache, typed as DatabaseManager. getDbManager and
     * getStorage delegate here.
     */
    public DatabaseManager getChannelInfo() {
        return this.socialContext.getConfigCache();
    }

    public ChatMsgManager getChatMsgManager() {
        return this.socialContext.getChatManager();
    }

    /**
     * Returns the audio task queue. The chat message manager comes from getChatMsgManager instead.
     */
    public AudioTaskQueue getChatManager() {
        return this.audioTaskQueue;
    }

    public EmotionManager getChatMiscManager() {
        return this.emotionManager;
    }

    /**
     * Read through the social context on every call, as getAchievementManager is.
     */
    public ChatSessionManager getChatSessionManager() {
        return getSocialContext().getEventHub();
    }

    public AchievementManager getAchievementManager() {
        return getSocialContext().getRecords();
    }

    public TransferTaskManager getFriendUploader() {
        return this.fileUploader;
    }

    public TransferTaskManager getFriendDownloader() {
        return this.fileDownloader;
    }

    public AudioPlayer getAudioPlayer() {
        return this.audioPlayer;
    }

    /**
     * Returns the game room manager, the same object getGameRoomMgr gives.
     */
    public GameRoomManager getVoiceManager() {
        return this.gameRoomManager;
    }

    public ChatRecordCache getChatRecordCache() {
        return this.chatRecordCache;
    }

    public RtvManager getRealtimeVoiceManager() {
        return this.rtvManager;
    }

    /**
     * Returns the phone state monitor, the first part the constructor builds.
     */
    public PhoneStateMonitor getRealtimeVoice() {
        return this.phoneStateMonitor;
    }

    public void setHistoryUser(HistoryLoginUserData historyUser) {
        this.historyUser = historyUser;
    }

    public HistoryLoginUserData getHistoryUser() {
        return this.historyUser;
    }

    /**
     * Also sets the lobby's leave-delayed flag to the opposite value. setReLogin(true) turns
     * delayed leaving off, and setReLogin(false) turns it on.
     */
    public void setReLogin(boolean reLogin) {
        this.reLogin = reLogin;
        LobbyManager.getInstance().setLeaveDelayed(!this.reLogin);
    }

    /**
     * Package-private. TcpConnController reads it to decide whether to log in again.
     */
    boolean isReLogin() {
        return this.reLogin;
    }

    /**
     * True only in state 0 with reLogin false; in state 0 with reLogin true it reports false.
     * checkNetworkError, by contrast, ignores reLogin.
     */
    public boolean isNetworkDown() {
        return getInstance().getEventCenter().getCurrentId() == 0 && !this.reLogin;
    }

    public PayManager getPay() {
        return this.payManager;
    }

    /**
     * Returns 1000 with a network-error toast in state 0. Returns 1001 when RtvState.zmName is
     * empty. Otherwise starts the login with that token and returns 0.
     */
    public int loginOrCheck() {
        // Uses the same state-0 test and toast as checkNetworkError, but returns 1000 so the
        // caller knows why nothing started.
        if (getEventCenter().getCurrentId() == 0) {
            showToast(R.string.network_error);
            return 1000;
        }
        String token = getRtvState().zmName;
        if (TextUtils.isEmpty(token)) {
            return 1001;
        }
        RtvLoginOperation.startLogin(token, this);
        return 0;
    }

    /**
     * Pauses the hub, drops the socket and resets the RtvState voice login. Unlike logout, it
     * keeps the history user and the relogin flag.
     */
    public void onPauseAll() {
        // The hub is stopped before the socket is dropped. The node server and UDP loop are left
        // alone; only logout stops those.
        if (this.protocolHub != null) {
            this.protocolHub.stopNow();
        }
        if (this.socketConnection != null) {
            this.socketConnection.disconnect();
        }
        getRtvState().resetVoiceLogin();
    }

    /**
     * Synchronized on this core. reLogin is cleared whether or not history is kept, so
     * TcpConnController will not log in again by itself after a logout. With clearHistory false,
     * the history user survives for a later setReLogin(true).
     */
    public synchronized void logout(boolean clearHistory) {
        LoginCacheMgr.clear();
        // Set directly here; setReLogin(false) would set the same value.
        LobbyManager.getInstance().setLeaveDelayed(true);
        if (this.udpLoopThread != null) {
            this.udpLoopThread.stopLoop();
        }
        if (this.nodeServer != null) {
            this.nodeServer.disconnect();
        }
        // Only here are the whole RtvState and the history user dropped. onPauseAll resets just
        // the voice login.
        if (clearHistory) {
            this.rtvState.resetAll();
            this.historyUser = null;
        }
        this.reLogin = false;
        // The achievement map is a shared static that ends up null, so code that reads
        // AchievementMgr.achievementMap must handle null after a logout.
        if (AchievementMgr.achievementMap != null) {
            AchievementMgr.achievementMap.clear();
            AchievementMgr.achievementMap = null;
        }
    }

    /**
     * Returns true and shows the network-error toast only in state 0, whatever reLogin holds. Any
     * other state returns false with no toast.
     */
    public boolean checkNetworkError() {
        if (getInstance().getEventCenter().getCurrentId() != 0) {
            return false;
        }
        showToast(R.string.network_error);
        return true;
    }

    /**
     * The toast is posted to the message dispatcher rather than shown inline, so it appears when
     * the dispatcher runs the task. The String overload works the same way.
     */
    public void showToast(int resId) {
        this.messageDispatcher.post(new ShowToastResIdTask(this, resId));
    }

    public void showToast(String text) {
        this.messageDispatcher.post(new ShowToastTextTask(this, text));
    }

    // The names callers across the SDK use for the members above.

    /** The same as getInstance. */
    public static SdkCore getService() {
        return getInstance();
    }

    /**
     * Returns the same queue as getProtocolHandler, as getNetManager does.
     */
    public ProtocolHandler getProtocolManager() {
        return getProtocolHandler();
    }

    public ProtocolHandler getNetManager() {
        return getProtocolHandler();
    }

    /** The node server's queue, whose running flag turns the packet cipher on and off. */
    public ProtocolHandler getEncryption() {
        return getProtocolHandler();
    }

    /**
     * This and the next four getters all return the one network monitor field, the same object as
     * getNetStateMonitor.
     */
    public NetworkStateMonitor getNetworkMonitor() {
        return this.netStateMonitor;
    }

    public NetworkStateMonitor getNetEnv() {
        return this.netStateMonitor;
    }

    public NetworkStateMonitor getNetworkStateMonitor() {
        return this.netStateMonitor;
    }

    public NetworkStateMonitor getNetworkInfo() {
        return this.netStateMonitor;
    }

    public NetworkStateMonitor getNetworkState() {
        return this.netStateMonitor;
    }

    /**
     * Returns the same thread as getUdpLoopThread.
     */
    public UdpLoopThread getUdpThread() {
        return this.udpLoopThread;
    }

    /**
     * This and getAudioState both go through getAudioProtocolHandler, so each call reads the hub's
     * processor again.
     */
    public AudioProtocolHandler getAudioHandler() {
        return getAudioProtocolHandler();
    }

    public AudioProtocolHandler getAudioState() {
        return getAudioProtocolHandler();
    }

    /** The TCP login state is the state machine's current state. */
    public StateMachine getTcpController() {
        return this.stateMachine;
    }

    /**
     * Returns the same state machine as getEventCenter and getTcpController.
     */
    public StateMachine getConnection() {
        return this.stateMachine;
    }

    /**
     * Returns the same storage as getConfigStorage.
     */
    public MapFile getMapFile() {
        return this.mapFile;
    }

    /**
     * This, getLoginUser and getLastLoginUser all read historyUser, so each is null before
     * setHistoryUser and after logout(true).
     */
    public HistoryLoginUserData getHistoryLoginUser() {
        return this.historyUser;
    }

    public HistoryLoginUserData getLoginUser() {
        return this.historyUser;
    }

    public HistoryLoginUserData getLastLoginUser() {
        return this.historyUser;
    }

    /**
     * Only delegates to setHistoryUser. reLogin is untouched, so automatic relogin stays off until
     * setReLogin(true).
     */
    public void setCurrentUser(HistoryLoginUserData historyUser) {
        setHistoryUser(historyUser);
    }

    /**
     * Returns the same object as getPay.
     */
    public PayManager getPayManager() {
        return this.payManager;
    }

    /**
     * Read through the social context on each call, the same as getChatMsgManager.
     */
    public ChatMsgManager getMsgManager() {
        return getChatMsgManager();
    }

    public GameRoomManager getGameRoomMgr() {
        return this.gameRoomManager;
    }

    /** The contacts: friends, strangers, groups and their managers. */
    public SocialContext getContactManager() {
        return this.socialContext;
    }

    /**
     * getContactManager, getFriendModule, getContactStore and getDataManager all return the one
     * social context field.
     */
    public SocialContext getFriendModule() {
        return this.socialContext;
    }

    public SocialContext getContactStore() {
        return this.socialContext;
    }

    /** The per-account database (message, friend, recent tables). */
    public DatabaseManager getDbManager() {
        return getChannelInfo();
    }

    public DatabaseManager getStorage() {
        return getChannelInfo();
    }

    /** The contacts and friend data that a dropped connection clears. */
    public SocialContext getDataManager() {
        return this.socialContext;
    }

    /*
     * The account and login state: one RtvState, which callers reach under many names. Its
     * userName holds the account (or token), and password the password (or uid).
     */

    public RtvState getState() {
        return this.rtvState;
    }

    public RtvState getSession() {
        return this.rtvState;
    }

    public RtvState getAccountInfo() {
        return this.rtvState;
    }

    public RtvState getUserInfo() {
        return this.rtvState;
    }

    public RtvState getUser() {
        return this.rtvState;
    }

    public RtvState getAccount() {
        return this.rtvState;
    }

    public RtvState getLoginInfo() {
        return this.rtvState;
    }

    public RtvState getLSParser() {
        return this.rtvState;
    }

    public RtvState getCurrentAccount() {
        return this.rtvState;
    }

    public RtvState getUserData() {
        return this.rtvState;
    }

    public RtvState getSessionState() {
        return this.rtvState;
    }

    public RtvState getAccountMgr() {
        return this.rtvState;
    }

    public RtvState getAccountManager() {
        return this.rtvState;
    }

    /**
     * getResourceConfig and getHeadConfig also return the account state, not a separate config
     * object.
     */
    public RtvState getResourceConfig() {
        return this.rtvState;
    }

    public RtvState getHeadConfig() {
        return this.rtvState;
    }

    /**
     * Only forwards to RtvState.setLoggedIn.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.rtvState.setLoggedIn(loggedIn);
    }

    /**
     * These three methods all go through showToast and are posted the same way; there is no
     * separate error display here.
     */
    public void showError(int resId) {
        showToast(resId);
    }

    public void showError(String text) {
        showToast(text);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    /**
     * Stops both transfer managers, resets the audio task queue and releases the social context,
     * emotion manager and voice manager. Network parts are left as they are and instance is not
     * cleared, so getInstance keeps returning this released core and a later init builds nothing
     * new.
     */
    public void onDestroy() {
        Logger.info("Coservice onDestroy");
        if (this.fileDownloader != null) {
            this.fileDownloader.stop();
        }
        if (this.fileUploader != null) {
            this.fileUploader.stop();
        }
        if (this.audioTaskQueue != null) {
            this.audioTaskQueue.reset();
        }
        if (this.socialContext != null) {
            this.socialContext.release();
        }
        if (this.emotionManager != null) {
            this.emotionManager.release();
        }
        if (this.rtvManager != null) {
            this.rtvManager.release();
        }
    }
}
