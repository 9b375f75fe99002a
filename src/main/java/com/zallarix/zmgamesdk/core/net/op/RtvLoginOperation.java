/*
 * Logs the realtime voice channel in by asking a lookup server for a node address, opening a
 * socket to that node and running the connect and login protocols over it. onExecute runs on the
 * caller's thread: it tears down the current heartbeat and socket and starts a LoginThread, whose
 * performLogin chains queryLsServer, parseLsResponse and connectSocket. nsUrl carries the node
 * address from the lookup to the socket step. The outcome goes through a private MessageDispatcher
 * to LoginResultListener. The static running flag allows one login thread at a time across all
 * instances.
 */
package com.zallarix.zmgamesdk.core.net.op;

import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.BuildMode;
import com.zallarix.zmgamesdk.core.misc.HexUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.net.SocketConnection;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.core.protocol2.AudioConnectProtocol;
import com.zallarix.zmgamesdk.core.protocol2.AudioLoginProtocol;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolHub;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolRequest;
import com.zallarix.zmgamesdk.core.session.RtvState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtvLoginOperation extends TimedOperation {

    /**
     * Production lookup endpoints are tried first, in shuffled order; each already ends in '?', so
     * the query is appended directly.
     */
    private static final String[] nsUrls = {
            "https://ls3-pim.example:9002/audio_login?",
            "https://ls4-pim.example:9002/audio_login?",
            "https://ls5-pim.example:9002/audio_login?" };
    /**
     * Fallback hosts are tried only after every nsUrls entry fails, with '/audio_login?' added on
     * each attempt.
     */
    private static final String[] lsServerUrls = {"http://203.0.113.1:8002", "http://203.0.113.2:8002",
            "http://203.0.113.3:8002", "http://203.0.113.4:8002",
            "http://203.0.113.5:8002", "http://203.0.113.6:8002",
            "http://203.0.113.7:8002", "http://203.0.113.8:8002"};

    private static final String[] taiwanUrls= {"https://ls-taiwan-pim.example:9002","https://ls2-taiwan-pim.example:9002"};
    private static final String[] overseasUrls= {"http://203.0.113.9:8002","http://203.0.113.10:8002"};

    private Thread loginThread = null;
    private String account=null;
    private SocketConnection socketClient = null;
    private ProtocolHub heartbeat = null;
    private MessageDispatcher dispatcher = null;
    /**
     * Node address in host:port form. It is cleared at the start of each login and set only from a
     * lookup reply whose ret is 0.
     */
    private String nsUrl=null;
    /**
     * Shared by all instances: true from the moment onExecute claims it until performLogin ends.
     */
    static volatile boolean running = false;

    /**
     * id is the account sent to the lookup server; the dispatcher's listener reports results back
     * to this instance.
     */
    public RtvLoginOperation(String id,SdkCore sdk){
        super("RTVLoginOp",sdk);
        heartbeat = sdk.getTaskManager();
        socketClient = sdk.getSocketConnection();
        account = id;
        dispatcher = new MessageDispatcher();
        dispatcher.registerCallback(new LoginResultListener(this));
    }

    public static void startLogin(String id,SdkCore sdk){
        Logger.info("RTVLoginOp executeLoginOp");
        RtvLoginOperation op = new RtvLoginOperation(id,sdk);
        op.execute();
    }

    @Override
    protected int onExecute(){
        int ret = -999;
        Logger.info("Audio onExecute");
        // 未连网，则不执行登录。发送消息抛给上层
        if(!sdk.getNetworkMonitor().isNetAvailable()){
            ret = 3;
            dispatcher.sendMessage(0,ret,0,null);
        }else{
            // Heartbeat and socket are stopped before the lookup, so connectSocket later opens a
            // new connection; the native mode and channel are also set to 0.
            heartbeat.stop();
            socketClient.disconnect();
            socketClient.getHandler().setRunning(false);
            SocketConnection.getJni().setMode(0);
            ProtocolRequest.getJni().setChannel(0);
            // Needed because performLogin treats any non-empty nsUrl as a successful lookup.
            nsUrl = "";
            //启动登录线程
            loginThread = new LoginThread(this);
            boolean idle;
            // Test-and-set under the class lock: only a caller that finds running false starts its
            // thread.
            synchronized (RtvLoginOperation.class) {
                idle = !running;
                running = true;
            }
            if(idle){
                loginThread.start();
            }else{
                Logger.info("RTVLoginOp Thread is running");
            }
        }
        return ret;
    }

    /**
     * Any successful lookup leads to connectSocket; ret 1 is dispatched only when it returns true,
     * and -1 on every other path. running is cleared on every path, so a later onExecute can start
     * a new thread.
     */
    final synchronized void performLogin(){
        // URI-encoded here, so queryLsServer appends it without escaping; for example "a b" is
        // sent as "a%20b".
        int ret = queryLsServer(Uri.encode(account));
        Logger.info("RTVLoginOp linkLsServer = " + ret);
        if(ret==0 || !TextUtils.isEmpty(nsUrl)){ // 成功
            if(connectSocket())
            {
                ret = 1;
                running=false;
                dispatcher.sendMessage(0,ret,0,null);
            }else{
                running=false;
                ret = -1;
                dispatcher.sendMessage(0,ret,0,null);
            }

        }else{ // 失败
            running=false;
            ret = -1;
            dispatcher.sendMessage(0,ret,0,null);
        }
        running=false;
    }


    /**
     * One branch runs: debug host, inner build, outer test build, or production. The test branches
     * return the single parsed ret. Production returns 0 at the first reply with ret 0, or -1 once
     * both lists are exhausted. An empty id gives -1.
     */
    private int queryLsServer(String id){
        int ret;
        if(TextUtils.isEmpty(id)){
            ret = -1;
        }else{
            String address = null;
            if(UrlConfig.testMode && !TextUtils.isEmpty(UrlConfig.debugHost)){
                address = UrlConfig.debugHost.startsWith("http") ? "" : "http://";
                String path = (UrlConfig.retryCount > 0) ? "/audio_login?ns_id="
                        + UrlConfig.retryCount + "&" + platformParams()
                        : "/audio_login?" + platformParams();
                address += (UrlConfig.debugHost + path + id);
                String respone = OkHttpUtil.get(address);
                Logger.info("RTVLoginOp linkLsServer isTest UrlMacro.USE_CONFIG_LS ="+ UrlConfig.testMode);
                ret= parseLsResponse(respone);
            }else if(BuildMode.isInnerA()){
                address = "http://192.168.191.110:8002/audio_login?"+ platformParams();
                address += id;
                String respone = OkHttpUtil.get(address);
                Logger.info("RTVLoginOp linkLsServer isTest=内测服");
                ret= parseLsResponse(respone);
            }else if(BuildMode.isOutTest()){
                address = "http://203.0.113.11:8002/audio_login?"+ platformParams();
                address += id;
                String respone = OkHttpUtil.get(address);
                Logger.info("RTVLoginOp linkLsServer isTest=外测服");
                ret= parseLsResponse(respone);
            }
            else {
                // Every production request ends with the network type, so the tail is account id
                // then "&net_type=" and the code, e.g. "&net_type=2".
                String type = String.format(Locale.getDefault(), "&net_type=%d", NetworkStateMonitor.getNetTypeCode(sdk.getContext()));
                String url = "";
                List<String> lsUrlList;

                // Arrays.asList is a view over the static array, so the shuffle reorders nsUrls
                // itself and the order persists into the next login.
                lsUrlList = Arrays.asList(nsUrls);
                Collections.shuffle(lsUrlList); // 随机域名
                for (int i = 0; i < lsUrlList.size(); i++) {
                    url = lsUrlList.get(i)
                            + platformParams();
                    Logger.info("RTVLoginOp LoginOp linkLsServer (use config url) url= "
                            + url);
                    String response = OkHttpUtil.get(url + id
                            + type);
                    Logger.info("RTVLoginOp LoginOp linkLsServer response :[" + response + "]");
                    ret = parseLsResponse(response);
                    if (ret == 0)
                        return ret;
                }

                String[] urls = lsServerUrls;

                lsUrlList = Arrays.asList(urls);
                Collections.shuffle(lsUrlList); // 随机域名
                for (int i = 0; i < urls.length; i++) {
                    url = lsUrlList.get(i) + "/audio_login?"
                            + platformParams();
                    Logger.info("5RTVLoginOp LoginOp linkLsServer (use config url) url= "
                            + url);
                    String response = OkHttpUtil.get(url + id
                            + type);
                    Logger.info("5RTVLoginOp LoginOp linkLsServer response :[" + response + "]");
                    ret = parseLsResponse(response);
                    if (ret == 0)
                        return ret;
                }
                ret=-1;
            }

        }
        return ret;
    }

    /**
     * Ends with "account=", so callers must append the encoded id straight after it.
     */
    private static String platformParams()
    {
        return "platform=6&account=";
    }

    /**
     * True only when the socket connects, the connect protocol returns false, a session key is
     * present, the login protocol returns false, and the state then reports a voice login.
     */
    private boolean connectSocket(){
        boolean ret=false;
        RtvState state = sdk.getRtvState();
        state.resetVoiceLogin();

        boolean connected;
        try {
            // For example "node:9000" gives host "node" and port 9000. An empty or port-less value
            // fails on ipAndPort[1], and a non-numeric port fails in parseInt; both return false
            // through the catch.
            String[] ipAndPort = nsUrl.split(":");
            String ip = ipAndPort[0];
            int port = Integer.parseInt(ipAndPort[1]);
            connected = socketClient.connect(ip, port);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Audio genLogin e.getMessage() =" + e.getMessage());
            return ret;
        }
        Logger.info("Audio 语音连接 socket连接结果 ret ="+connected);
        if (connected) {
            // Heartbeat restarts only once the socket is up, and the interrupt flag is cleared
            // before the first protocol exchange.
            heartbeat.start();
            ProtocolRequest.clearInterrupt();
            // A true return is logged as a timeout and drops the socket, leaving ret false.
            if (AudioConnectProtocol.connect(sdk.getAudioState()))
            {
                Logger.info("Audio 语音连接 连接协议超时");
                socketClient.disconnect();
            }
            else if (!TextUtils.isEmpty(state.voiceSessionKey)) {
                // The hex key's bytes go to both native layers. Emptying the field means a later
                // attempt skips login until a new key is stored.
                byte[] key = HexUtils.hexToBytes(state.voiceSessionKey);
                state.voiceSessionKey = "";
                ProtocolRequest.getJni().sendBytes(key);
                SocketConnection.getJni().sendBytes(key);

                // As with connect, true is logged as a timeout; only false reads the login flag.
                if (AudioLoginProtocol.login(sdk)) {
                    Logger.info("Audio 语音连接 登录协议超时");
                } else {
                    ret = sdk.getRtvState().isVoiceLoggedIn();
                }
            }
        }
        return ret;
    }

    /**
     * Expects JSON like {"ret":0,"NS_ser":[[1,"node:9000"]]}; on ret 0 the second item of the
     * first NS_ser entry becomes nsUrl. A non-zero ret is returned with its desc logged. An empty
     * response, or any JSON error (including ret 0 without a usable NS_ser), gives -1.
     */
    private int parseLsResponse(String response){
        int ret = -1;
        if(!TextUtils.isEmpty(response)){
            try {
                JSONObject object = new JSONObject(response);
                ret = object.getInt("ret");
                Logger.info("Audio parseLsResponse ret ="+ret);
                if(ret==0){
                    JSONArray ids = object.getJSONArray("NS_ser");
                    JSONArray idata = ids.getJSONArray(0);
                    idata.getInt(0);
                    nsUrl = idata.getString(1);
                    Logger.info("Audio 语音连接  获取节点服务器地址成功 mNsUrl ="+nsUrl);
                }else{
                    Logger.info("Audio 语音连接  获取节点服务器地址失败");
                    Logger.error("Audio parseLsResponse error");
                    if(object.has("desc")){
                        Logger.error("Audio parseLsResponse desc ="+object.getString("desc"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = -1;
            }
        }
        return ret;
    }

    void onLoginFail(int code){
        Logger.error("AudioVideoLoginOp Login onFail");
        SdkCore.getInstance().getRealtimeVoiceManager().getParameterHolder().onFail(code);
    }

    /**
     * Marks the audio handler running and flushing before the parameter holder hears of success.
     */
    final void onLoginSuccess(){
        Logger.info("AudioVideoLoginOp 语音连接 登录成功Login onSuccess");
        SdkCore.getInstance().getAudioHandler().setRunning(true);
        // As the node link after its login: from now on the call request, heartbeats and 0x111 go out.
        SdkCore.getInstance().getAudioHandler().setFlushing(true);
        SdkCore.getInstance().getRealtimeVoiceManager().getParameterHolder().onSuccess();
    }
}
