/*
 * Bridges Java to the native "dymediaengine" voice engine: public native methods pass straight
 * through, and the wrapper methods prepare state before calling into native code. init stores the
 * uid and product name, prepares the log and crash directories, starts the engine, then pushes
 * device details through setCtrlParam. startCall switches the device audio mode through
 * detectModetype before the native start, and stopCall restores the earlier mode before the native
 * stop. The private fromJni methods are entry points for native code and forward events to the one
 * registered listener. Static helpers append a Java thread's stack trace to a file.
 */
package com.zallarix.audio.audioclient;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zallarix.audio.manager.VoiceEngineCallParam;
import com.zallarix.audio.manager.VoiceEngineCallParam2;
import com.zallarix.audio.manager.VoiceEngineConfig;
import com.zallarix.audio.manager.VoiceEngineConfig2;
import com.zallarix.audio.manager.ApiResult;
import com.zallarix.audio.listener.AudioDataListener;
import com.zallarix.common.BuildInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * <p>Description: 语音引擎音频接口类.
 */
public class AudioClient {
    /**
     * Static, so the static dump helpers can log with it as well as the instance methods.
     */
    private static String TAG = "ALLTAG";
    /**
     * Static but assigned in the constructor, so every instance shares the Context passed to the
     * most recently constructed AudioClient.
     */
    private static Context mContext = null;
    /**
     * Property id for setCtrlParam; writeInfos and detectModetype use it to send free-form
     * "KEY:value" text lines to the engine.
     */
    public int API_PARAM_WRITE_PROPERTY = 10002 ;     //系统参数类型
    /**
     * Property id for setCtrlParam; writeInfos sends "code|tab-separated fields" strings with it.
     */
    public int API_PARAM_BIGDATA_LOG_CELL_INFO = 10003;  //大数据的系统参数

    /**
     * Assigned by writeInfos during init and again by detectModetype during startCall; stopCall
     * uses it only when it is non-null.
     */
    private DeviceInfo mMADM ;                    // 根据不同厂商实现语音连麦接听切扬声器的模式切换
    /**
     * Audio mode read from the device at the start of each startCall; stopCall restores it.
     */
    private AudioMode former_mt;
    /**
     * Audio mode chosen by detectModetype; setSpeakerPhoneOnForce passes its value to setForceUse,
     * so it reads whatever the last startCall chose.
     */
    private AudioMode target_mt;

    /**
     * Set by init before generateLogFile, which hands it to setCrashPath.
     */
    private int myUid = 0;
    private String product_name = null;

    /**
     * Set once: the setter ignores later listeners while this is non-null, and no shown method
     * clears it.
     */
    private AudioClientListener voiceEngineListener = null;
    private AudioDataListener voiceEngineExListener = null;
    private int m_productId = 0;
    private int mSendPackCnt;
    private int mRecvPackCnt;

    static {
        // Runs when the class is initialised, so the library is loaded before any native method on
        // this class can be called.
        try {
            System.loadLibrary("dymediaengine");
        }
        catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Overwrites the static mContext shared by all instances.
     */
    public AudioClient(Context con){
        mContext = con;
    }

    // 对外通知接口
    // 对VoiceEngine的消息回调进行封装，只保留第一个设置的监听者
    public void setVoiceEngineListener(com.zallarix.audio.audioclient.AudioClientListener listener) {
        // Only the first non-null listener is kept; passing null while none is set leaves the slot
        // open for a later call.
        if(voiceEngineListener == null){ voiceEngineListener = listener; }
    }
    // 利于app一些数据转换等操作
    public void setVoiceEngineExListener(com.zallarix.audio.listener.AudioDataListener listener) {
        if(voiceEngineExListener == null){ voiceEngineExListener = listener; }
    }


    /**
     * No Java code here calls this; native code reaches it through JNI. A release is reported as
     * onEvent with 0 as the first argument, the same callback that fromJniOnAuthRes uses.
     */
    private void fromJniReleaseEngine(int type) {
        if(voiceEngineListener != null) {
            voiceEngineListener.onEvent(0, type);
        }
    }

    /**
     * An auth result shares onEvent with the release notice; only the first argument tells them
     * apart.
     */
    private void fromJniOnAuthRes(int type, int ndx) {
        if(voiceEngineListener != null) {
            voiceEngineListener.onEvent(type, ndx);
        }
    }

    private void fromJniOnHeartbeatRes(int deviceType, int result, int timeStamp) {
        if (voiceEngineListener != null){
            voiceEngineListener.onEventWithArg(deviceType, result, timeStamp);
        }
    }

    /**
     * The four counters are passed through unchanged; the two byte buffers become strings before
     * delivery.
     */
    private void fromJniOnPackStatistics(int RPS, int SPR, int RPR, int SPS, byte[] audiostatis, int availaudiostatis, byte[] videostatis, int availvideostatis) {
        if (voiceEngineListener != null) {
            // Only the first avail bytes of each array are decoded, with the platform default
            // charset.
            String audio = new String(audiostatis, 0, availaudiostatis);
            String video = new String(videostatis, 0, availvideostatis);
            voiceEngineListener.onMessage(RPS, SPR, RPR, SPS, audio, video);
        }
    }

    private void fromJniOnWavePlayEnd(String wavPath) {
        if (voiceEngineListener != null) {
            voiceEngineListener.onText(wavPath);
        }
    }

    /**
     * Copies the first lenth bytes into a new array, so the listener gets a buffer of exactly that
     * size. For example, lenth 320 gives a 320-byte copy even if data is larger.
     */
    private void fromJniOnRecordData(byte[] data, int lenth) {
        if (voiceEngineListener != null) {
            byte[] copydata = new byte[lenth];
            for (int i = 0; i < lenth; i++) {
                copydata[i] = data[i];
            }
            voiceEngineListener.onData(copydata, lenth);
        }
    }

    private void fromJniOnNetworkTrafic(int statis, int[] send, int[] receive, int count) {
        if (voiceEngineListener != null) {
            voiceEngineListener.onIntArrays(statis, send, receive, count);
        }
    }

    private void fromJniOppNetMonitor(int type, int target, int opptype, float netStatis) {
        if (voiceEngineListener != null) {
            voiceEngineListener.onFloat(type, target, opptype, netStatis);
        }
    }

    private void fromJniSpeakingLevelStatus(int ret, int[] sess, float[] dbovs, int count){
        if(voiceEngineListener != null){
            voiceEngineListener.onFloatArrays(ret, sess, dbovs, count);
        }
    }

    private void fromJniOnAudioPacketRxStatus(int uid, int status) {
        if(voiceEngineListener != null){
            voiceEngineListener.onNotify(uid, status);
        }
    }

    /**
     * 音频格式转换回调数据
     * @param convertType 转换类型
     */
    private void fromJniConvertDyaCallback(int convertType, int result, byte[]bytes,int len_bytes){
        // Logs on every callback, even when there is no listener to receive the data.
        Log.i(TAG, "fromJniConvertDyaCallback");
        // The conversion result is dropped when no data listener is set or native code passes null
        // bytes.
        if(voiceEngineExListener != null && bytes!= null){
            byte[] copydata = new byte[len_bytes];
            for(int i = 0 ;i<len_bytes; i++){
                copydata[i] = bytes[i];
            }
            voiceEngineExListener.onAudioData(convertType, result, copydata, len_bytes);
        }
    }
    // JNI接口，初始化
    private native int onInit(int ndx, String pname, int vad, int localport, int remoteport, int maxp2pcnt, String logfiledir, int uip, int uport, int vcamerads, int perfmode);
    private native int onInit2(int ndx, String pname, String logfiledir, int uip, int uport, int vcamerads, int perfmode);

    // JNI接口，删除
    private native int onRelease();

    private native int onStart(int localport, char ssrc, char pt, int nettype, String ip, String publicip, int pubport, int mediaCtrl, int callMode, String dsip, int dsport, String transaddr, int trainsport);
    private native int onStart2(int servicetype, char ssrc, char pt, int uid, int uid_remoteside, int target_uid, int localport, int nettype, String localip, String publicip,
            int pubport, int mediaCtrl, int callMode, String dsip, int dsport, String transaddr, int transport);
    private native int onStop(int forceStop);
    private native int onPause();
    private native int onResume();

    private native void setCrashPath(String path, String produtName, int uid);
    // 设置控制参数
    public native int setCtrlParam(int id, String val);
    // 读取控制参数
    public native String getCtrlParam(int id, String prefix);

    public native float getMicVolLevel(int netsend1);

    // 语音引擎的连麦控制的JNI接口
    public native int startRecordCall(int startmic, String vbitrate, int pps);
    public native int stopRecordCall(int stopmic);
    public native int pauseWav(boolean enable);

    public native int stopWav();
    public native int enableMic(boolean enable, int nettype);
    public native int enablePlay(boolean enable, int playType, int nettype);
    public native int adjustMicVol(float scale, int nettype1);
    public native int adjustPlayerVol(float scale, int playType, int musicScale);

    public native int startRecordData(float scale);       //开始录制语音
    public native int stopRecordData();                   //停止录制语音

    public native int AdjustAudioPlayVol(float vol);      //调节播放音量
    public native int AdjustAudioRecordVol(float vol);    //调节录制音量
    public native String querySpeakers(int a);
    public native int IsAudioRecording();                 //是否正在录音
    public native int IsAudioRecordAndPlaying();
    public native int playWav(AssetManager assets, String filename, float volb, int time);
    public native float RecordAudioVolume(int time);                 // 音量变化
    public native int GetAudioMixState(int iSvrIp);
    public native float PlayAudioVolume(String sFileName, int time);
    public native int	RecordAudio(int time, int iSvrIp);
    public native String StopRecordAudio();              //结束录音
    public native int PlayAudio(String sFileName, int timems, String strUrl);
    public native int PlayAudioFromFile(String sFileName, int time);
    public native int PausePlayAudio(String sFileName, boolean enablePause);
    //获取音频播放位置
    public native int GetAudioPlayPos(String sFileName);
    //设置音频播放进度
    public native int SetAudioPlayPos(String sFileName, int time);
    //获取音频播放的时间总长度，毫秒
    public native int AudioDuration(String sFileName);
    //停止音频播放
    public native int StopPlayAudio(String sFileName);
    public native int IsAudioPlaying(String sFileName);             //是否正在播放

    public native int DownloadAudio(int timeSet, int iSvrIp, String strUrl_M4A);
    public native int UploadAudio(int timeSet, String s_m4a, int len_m4a, String strUrl_Json, String json);//上传M4A 跟json

    public native int InitEx(int dymediaPlayLen,  String dymediaRecordPath, String dymediaRecordUrl,String dymediaBaseUrl, String uploaddymediaBaseUrl, int svrIp, int svrPort);//初始化

    public native int SetAudioMix(int publicid, int teamid, int timeout, String strUrl);//设置混音
    public native int ReleaseEx();//释放录音

    public native int ConvertDyaFormat(String bytes,int source,String characteristic,int light,int sevice);//转换音频格式
    public native int RecordAndPlay();//背景音乐
    public native int StopRecordPlay();//停止录制背景音乐

    // INIT
    public int init(VoiceEngineConfig config) {
        // myUid and product_name must be set before generateLogFile, which reads both. The return
        // code of generateLogFile is ignored; only onInit's result is returned.
        myUid = config.getUid();
        product_name = config.getProductName();
        generateLogFile(config.getLogDir());
        Log.d(TAG, "vad "+ config.getVad());
        int res = onInit(myUid, product_name, config.getVad(), config.getLocalPort(), config.getRemotePort(), config.getMaxP2pCount(), config.getLogDir(), config.getUip(), config.getUport(), config.getVcameraDs(), config.getPerfMode());
        // Runs after onInit, so the property lines reach an engine that has already been
        // initialised, whatever its result.
        writeInfos();
        return res;
    }

    // INIT
    public int init(VoiceEngineConfig2 config) {
        // myUid must be set before generateLogFile, which passes it to setCrashPath.
        myUid = config.getUid();
        product_name = config.getProductName();
        generateLogFile(config.getLogDir());

        // Passes the uid from config directly; it is the same value just stored in myUid.
        int res = onInit2(config.getUid(), product_name, config.getLogDir(), config.getUip(), config.getUport(), config.getVcameraDs(), config.getPerfMode());
        writeInfos();
        return res;
    }

    /**
     * Pushes each device property as its own "KEY:value" line under the write-property id. CPU
     * ABIs are numbered from 1, so a device listing two ABIs produces CPUABIS1 and CPUABIS2.
     */
    private void writeInfos(){
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "JAVA_VERSION:" + BuildInfo.VERSION);
        // Caches the DeviceInfo instance in mMADM, which lets stopCall restore a mode even before
        // any call has started.
        mMADM = DeviceInfo.getInstance(mContext);
        mMADM.collectInfo();
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MANUFACTURER:" + mMADM.manufacturer);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MODEL:" + mMADM.model);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "VERSION:" + mMADM.version);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "CPUNAME:" + mMADM.cpuName);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MEMORY:" + mMADM.memory + "G");
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MAC:" + mMADM.mac);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "IP:" + mMADM.ip);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "BOARD:" + mMADM.board);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "DEVICE:" + mMADM.device);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "DISPLAY:" + mMADM.display);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "HARDWARE:" + mMADM.hardware);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "ID:" + mMADM.buildId);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "PRODUCT:" + mMADM.product);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "RADIO:" + mMADM.radio);
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MAXCPUFREQ:" + mMADM.maxCpuFreq + "KHZ");
        setCtrlParam(API_PARAM_WRITE_PROPERTY, "MINCPUFREQ:" + mMADM.minCpuFreq + "KHZ");
        for(int i=0; i<mMADM.cpuAbis.size(); i++){
            setCtrlParam(API_PARAM_WRITE_PROPERTY, "CPUABIS" + (i+1) + ":" + (String) mMADM.cpuAbis.get(i));
        }

        // Fields are joined with tab characters and prefixed with a numeric code and "|" before
        // being sent under the big-data id.
        String bigdata_log_idstring = "IMEI:null\tMAN:" + mMADM.manufacturer + "\tMODEL:" + mMADM.model + "\tVER:" + mMADM.version +  "\tCPU:" + mMADM.cpuName +  "\tMEM:" + mMADM.memory + "G";
        setCtrlParam(API_PARAM_BIGDATA_LOG_CELL_INFO, "111" + "|"+bigdata_log_idstring);
        bigdata_log_idstring = "MAC:" + mMADM.mac + "\tIP:" + mMADM.ip;
        setCtrlParam(API_PARAM_BIGDATA_LOG_CELL_INFO, "116" + "|"+bigdata_log_idstring);

    }
    // START  -3: start 参数错误
    public int startCall(VoiceEngineCallParam vecp) {
        // The audio mode is switched before the parameters are checked, so it changes even when
        // this returns -3.
        detectModetype();
        // A missing Context is only logged and reported to the engine; the call still goes ahead.
        if(mContext == null) {
            Log.e(TAG, "mContext is null");
            setCtrlParam(API_PARAM_WRITE_PROPERTY, "Context is NULL");
        }

        int ret = -1;
        // Returns -3 only when the DS IP is empty and the DS port is 0. For example, an empty IP
        // with port 8000 still reaches onStart.
        if (vecp.getDsIp().length() <= 0 && vecp.getDsPort() == 0) {
            Log.e(TAG, "set ips error");
            ret = -3;
        } else {
            // ssrc and pt are narrowed to char, keeping only their low 16 bits.
            int res = onStart(vecp.getLocalPort(), (char) vecp.getSsrc(), (char) vecp.getPt(),
                    vecp.getNetType(), vecp.getIp(), vecp.getPublicIp(),
                    vecp.getPubPort(), vecp.getMediaCtrl(), vecp.getCallMode(),
                    vecp.getDsIp(), vecp.getDsPort(), vecp.getTransAddr(), vecp.getTransPort());

            ret = res;
        }

        return ret;
    }

    /**
     * Same flow as the VoiceEngineCallParam overload, except that the Context check runs only
     * after the native start succeeds past the parameter test.
     */
    public int startCall(VoiceEngineCallParam2 vecp2) {
        detectModetype();

        int ret = -1;
        if (vecp2.getDsIp().length() <= 0 && vecp2.getDsPort() == 0) {
            Log.e(TAG, "set ips error");
            ret = -3;
        } else {
            int res = onStart2(vecp2.getServiceType(), (char) vecp2.getSsrc(), (char) vecp2.getPt(),
                    vecp2.getUid(), vecp2.getRemoteUid(), vecp2.getTargetUid(), vecp2.getLocalPort(), vecp2.getNetType(), vecp2.getLocalIp(), vecp2.getPublicIp(), vecp2.getPubPort(),
                    vecp2.getMediaCtrl(), vecp2.getCallMode(), vecp2.getDsIp(), vecp2.getDsPort(), vecp2.getTransAddr(), vecp2.getTransPort());
            ret = res;
            if(mContext == null) {
                Log.e(TAG, "mContext is null");
                setCtrlParam(API_PARAM_WRITE_PROPERTY, "Context is NULL");
            }
        }

        return ret;
    }


    /**
     * PAUSE
     */
    public int pauseCall() {

        return onPause();
    }

    /**
     * RESUME  重连
     */
    public int resumeCall() {
        return onResume();
    }

    /**
     * STOP 停止，恢复原来的音频模式
     */
    public int stopCall(int c) {
        // Restores the mode captured by the last detectModetype before the native stop; the mode
        // is skipped only when mMADM was never set.
        if(mMADM != null) {
            mMADM.setAudioMode(former_mt);
        }
        return onStop(c);
    }


    public int release() {

        // Only the native release is called; the listeners and the cached audio modes are left as
        // they are.
        return onRelease();
    }

    /**
     * Always returns 0, whatever setCtrlParam returns.
     */
    public int printLog(String str){
        setCtrlParam(API_PARAM_WRITE_PROPERTY, str);
        return 0;
    }
    /**
     * Returns LOG_DIR_INVALID only for a null root. Otherwise it creates root, root/audiolib and a
     * crash directory, then registers the crash path with the uid. The mkdirs results are not
     * checked, so the "not exist" logs mean the directory was missing before the attempt.
     */
    private int generateLogFile(String root_dir) {

        int ret = ApiResult.API_RES_OK.getCode();

        if (null == root_dir ) {
            ret = ApiResult.API_RES_LOG_DIR_INVALID.getCode();
        }

        if (ret == ApiResult.API_RES_OK.getCode()) {
            File rootDir = new File(root_dir);
            if (!rootDir.exists()) {
                try{
                    rootDir.mkdirs();
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
                Log.e(TAG, "root_dir not exist");
            }
            File fullAudioLibDir = new File(rootDir, "audiolib");
            if (!fullAudioLibDir.exists()) {
                try{
                    fullAudioLibDir.mkdirs();
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
                Log.e(TAG, "audiolib_dir not exist");
            }
            File crashDir;
            // Product "m2sw" puts crash files in "crash" under external storage, or under the data
            // directory when external storage is not mounted. Every other product uses
            // root/audiolib/crash; for example, root "/sdcard/app" gives
            // "/sdcard/app/audiolib/crash".
            if (product_name.equals("m2sw")) {
                File Dir;

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //外部存储可用
                    Dir = Environment
                            .getExternalStorageDirectory();
                } else {
                    //外部存储不可用
                    Dir = Environment.getDataDirectory();
                }
                crashDir = new File(Dir, "crash");
            }
            else {
                crashDir = new File(fullAudioLibDir, "crash");
            }
            if (!crashDir.exists()) {
                try{
                    crashDir.mkdirs();
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
            }
            setCrashPath(crashDir.getPath(), product_name, myUid);
        }

        return ret;
    }

    /**
     * Chooses the call audio mode for this device. The rules are checked in order: the IN_CALL,
     * IN_COMMUNICATION and NORMAL model lists, then manufacturer rules when adaptByManufacturer is
     * set. The first match wins, and the default is MODE_IN_COMMUNICATION.
     */
    private void detectModetype() {
        mMADM = DeviceInfo.getInstance(mContext);
        String deviceName = android.os.Build.MODEL;
        // Captured before the mode is changed below, so stopCall can restore the device's earlier
        // setting.
        former_mt = mMADM.getAudioMode();

        target_mt = AudioMode.MODE_IN_COMMUNICATION;
        Log.d(TAG, "Device name: "+deviceName+", first mode: "+former_mt.toString()+"!");

        // For some certain devices, need to add manually:
        if (Arrays.asList(DeviceInfo.IN_CALL_MODELS).contains(deviceName))
            target_mt = AudioMode.MODE_IN_CALL;
        else if (Arrays.asList(DeviceInfo.IN_COMMUNICATION_MODELS).contains(deviceName))
            target_mt = AudioMode.MODE_IN_COMMUNICATION;
        else if (Arrays.asList(DeviceInfo.NORMAL_MODELS).contains(deviceName))
            target_mt = AudioMode.MODE_NORMAL;

        else if (mMADM.adaptByManufacturer == true){
            // compareTo(...) == 0 is an exact, case-sensitive match, so "xiaomi" would not match
            // "Xiaomi". A manufacturer with no match keeps the default mode.
            if (mMADM.manufacturer.compareTo("Xiaomi") == 0 || mMADM.manufacturer.compareTo("Meizu") == 0 )
                target_mt = AudioMode.MODE_IN_COMMUNICATION;
            else if (mMADM.manufacturer.compareTo("5656") == 0 || mMADM.manufacturer.compareTo("454545") == 0 )
                target_mt = AudioMode.MODE_NORMAL;
            else if (mMADM.manufacturer.compareTo("456000") == 0 || mMADM.manufacturer.compareTo("123000") == 0 )
                target_mt = AudioMode.MODE_IN_CALL;
        }
        // Applies the chosen mode right away, before the native start in startCall.
        mMADM.setAudioMode(target_mt);

        // The choice is reported to the engine only when manufacturer adaptation is on; the other
        // paths log nothing here.
        if (mMADM.adaptByManufacturer){
            Log.d(TAG, "Manufacturer:"+mMADM.manufacturer + ", Device name:"+ deviceName
                + ", former_mt:"+ former_mt.toString()+ ", target_mt:"+target_mt.toString()+"!");
            setCtrlParam(API_PARAM_WRITE_PROPERTY, "Informations:" + "Manufacturer:"+mMADM.manufacturer + ", Device name:"+ deviceName
                    + ", former_mt:"+ former_mt.toString()+ ", target_mt:"+target_mt.toString()+"!");
        }
    }

    /**
     * Calls the static setForceUse on android.media.AudioSystem through reflection, so invoke
     * takes null as its target. The first argument is target_mt's value, so the result depends on
     * the mode the last startCall chose. Reflection failures are printed and swallowed, and the
     * method returns normally.
     */
    private void setSpeakerPhoneOnForce(boolean on){
        try {
            @SuppressWarnings("rawtypes")
            Class audioSystemClass = Class.forName("android.media.AudioSystem");
            Method setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);

            if (on) {
                setForceUse.invoke(null, target_mt.getValue(), 1);
            } else {
                setForceUse.invoke(null, target_mt.getValue(), 3);
            }
            Log.d(TAG, "setSpeakerPhoneOnForce " + (on ? "Yes" : "No"));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dumps the named thread, or the main looper thread when the name is empty or no thread
     * matches. Frames are written as "    #NN Class(method:line)" and appended to the file; for
     * example, frame 3 prints as "#03", and frame 120 prints as "#120".
     */
    public static void dumpJavaStack(String threadName, String dumpFilePath) {
        Log.d(TAG, "dumpJavaStack threadName: " + threadName + ", dumpFilePath: " + dumpFilePath);
        Thread thisThread = null;
        if(!TextUtils.isEmpty(threadName)) {
            thisThread = getJavaThread(threadName);
        }
        if(thisThread == null) {
            thisThread = Looper.getMainLooper().getThread();
        }
        StackTraceElement[] elements = thisThread.getStackTrace();
        if(elements != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("backtrace: " + "(java)" + "\n");
            for(int i = 0; i < elements.length; ++i) {
                sb.append("    ").append("#").append((new DecimalFormat("00")).format((long)i)).append(" ").append(elements[i].getClassName()).append("(").append(elements[i].getMethodName()).append(":").append(elements[i].getLineNumber()).append(")\n");
            }

            try {
                // Opened in append mode, so repeated dumps to the same path pile up rather than
                // overwrite each other.
                FileWriter writer = new FileWriter(dumpFilePath, true);
                writer.write(sb.toString());
                writer.flush();
                writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the first live thread whose name equals threadName or starts with it; for example,
     * "Render" matches a thread named "RenderThread". The set from getAllStackTraces has no fixed
     * order, so with several prefix matches, including an exact one, which thread is returned can
     * vary.
     */
    private static Thread getJavaThread(String threadName) {
        if(!TextUtils.isEmpty(threadName)) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if(TextUtils.equals(thread.getName(), threadName)) {
                    return thread;
                }

                if(!TextUtils.isEmpty(thread.getName()) && thread.getName().startsWith(threadName)) {
                    return thread;
                }
            }
        }

        // Reached for an empty name or when no live thread matches; dumpJavaStack then falls back
        // to the main thread.
        return null;
    }
}
