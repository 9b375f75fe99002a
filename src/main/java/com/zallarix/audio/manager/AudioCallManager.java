package com.zallarix.audio.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zallarix.audio.config.AudioConfig;
import com.zallarix.common.BuildInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 客户端入口类
 */
public class AudioCallManager implements VoiceEngineApi {
    private final String logTag = "ALLTAG";
    private static Context appContext = null;
    private static WeakReference<Activity> activityRef = null;
    private static volatile AudioCallManager instance = null;
    IAudioService service = null;
    boolean serviceBound = false;
    private boolean engineInited = false;
    private boolean audioFocused = false;
    private AudioConfig audioParams = null;
    private float micGain = (float) 10;
    private float speakerGain = (float) 10;
    private VoiceEngineCallBack callback = null;
    private VoiceEngineExCallBack engineListener = null;
    private HeadsetObserver headsetObserver = null;
    ServiceStateListener stateListener = null;
    AudioManager audioManager = null;
    private HeadsetMonitor headsetDetector = null;
    boolean speakerOn = false;
    boolean headsetPlugged = false;
    boolean bluetoothConnected = false;

    static int callType = -1;
    static String callTag = null;
    static int callCode = 0;
    static int callDuration = -1;
    static String callPeer = "";
    static int callFlags = -1;
    static int callSource = -1;
    static int callTarget = -1;
    static String callExtra = "";
    static int invalidId = 99;
    private ServiceConnection connection = new CallServiceConnection(this);

    // 1: wifi or unknown, 2: 2G, 3: 3G, 4: 4G
    public static char getNetworkType() {
        char type;
        ConnectivityManager cnct = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cnct.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            int nwType = network.getType();

            if (nwType == ConnectivityManager.TYPE_WIFI) {
                type = '\u0001';
            } else if (nwType == ConnectivityManager.TYPE_MOBILE) {
                String subName = network.getSubtypeName();
                int subType = network.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = '\u0002';
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = '\u0003';
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = '\u0004';
                        break;
                    default:
                        if (subName.equalsIgnoreCase("TD-SCDMA") ||
                                subName.equalsIgnoreCase("WCDMA") ||
                                subName.equalsIgnoreCase("CDMA2000")) {
                            type = '\u0003';
                        } else {
                            type = '\u0001';
                        }
                        break;
                }
            } else {
                type = '\u0001';
            }
        } else {
            type = '\u0001';
        }

        return type;
    }


    private AudioCallManager() {
    }


    public static AudioCallManager getInstance() {
        if (instance == null) {
            synchronized (AudioCallManager.class) {
                if (instance == null) {
                    instance = new AudioCallManager();
                    Log.i("ALLTAG", "instance == null");
                }
            }
        }
        return instance;
    }

    @Override
    public void setContext(Context context) {
        if (service == null) {
            if (context instanceof Activity) {
                activityRef = new WeakReference<Activity>((Activity) context);
            }
            appContext = context.getApplicationContext();
            Log.i(logTag, "try bind service");
            Intent service = new Intent(appContext, MyService.class);
            boolean status = appContext.bindService(service, connection,
                    Context.BIND_AUTO_CREATE);
            if (status == false) {
                Log.e(logTag, "bind service failed!");
            }
        }
    }

    @Override
    public int applySettings(ServiceStateListener listener) {
        int ret = -1;
        if (listener != null) {
            stateListener = listener;
            ret = 0;
        }
        return ret;
    }

    private int registerCallback(VoiceEngineCallBack cb) {
        callback = cb;
        int ret = -1;
        try {
            if (callback != null && service != null) {
                service.registerCallback(callback);
                ret = 0;
                Log.d(logTag, "registerCallback");
            } else {
                Log.e(logTag, "registerCallback but null");
            }

        } catch (Exception e) {
            Log.d(logTag, e.toString());
            ret = -2;
        }

        return ret;
    }


    private int unregisterCallback() {
        int ret = -1;
        try {
            if (callback != null && service != null) {
                service.unregisterCallback(callback);
                callback = null;
                ret = 0;
                Log.d(logTag, "unregisterCallback");
            } else {
                Log.e(logTag, "unregisterCallback but null");
            }


        } catch (Exception e) {
            Log.d(logTag, e.toString());
            ret = -2;
        }

        return ret;
    }

    @Override
    public String getParam(int key, String value) {
        int ret = key;
        String retValue = null;
        if (!AudioResultCodes.isSupportedMode(ret)) {
            return retValue;
        }

        if (ret == AudioResultCodes.CALL_TYPE_100) {
            String[] ver = BuildInfo.VERSION.split(" ");
            if (ver != null) {
                retValue = ver[ver.length - 1];
            } else {
                retValue = "-1";
            }

            return retValue;
        }

        setContext(appContext);
        if (service != null) {
            try {
                if (!engineInited) {
                    retValue = "-1";

                } else {
                    retValue = service.getErrorText(key, value);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return retValue;
    }

    @Override
    public int initEngine(EngineListener engineEx, VoiceEngineConfig config) {
        Log.d(logTag, "JAVA_BUILD_TIME:" + BuildInfo.BUILD_TIME);

        Activity activity = activityRef != null ? activityRef.get() : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity != null) {
            //检查权限
            int per = ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO)
                    + ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE);
            if (per < 0) {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(activity, permissions, 0);
                Log.d(logTag, "request unget permission");
            }
        }

        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        VoiceEngineCallBack cb = wrapCallback(engineEx);
        if (service != null) {
            try {
                if (!engineInited) {
                    if (audioManager == null) {
                        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    }

                    if (registerCallback(cb) != 0) {
                        return ret;
                    }
                    ret = service.configureEngine(config);
                    engineInited = true;
                } else {
                    ret = ApiResult.API_RES_ENGINE_INIT_ALREADY.getCode();
                }


            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private VoiceEngineCallBack wrapCallback(final EngineListener engineEx) {
        return new EngineCallbackForwarder(this, engineEx);
    }

    @Override
    public int startCall(VoiceEngineCallParam param) {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        if (service != null) {
            if (param.getNetType() == -1)
                param.setNetType(getNetworkType());

            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();

                } else {
                    startHeadsetMonitor();
                    ret = service.startCall(param);

                }


                callType = param.getNetType();
                callPeer = param.getPeer();
                callExtra = param.getExtra();
                callFlags = param.getFlags();
                callSource = param.getSource();
                callTarget = param.getTarget();
                callDuration = param.getDuration();
                callTag = param.getTag();
                callCode = param.getCode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(logTag, "startCall service not bound yet");
        }

        return ret;
    }

    @Override
    public int getStatus() {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();

        if (service != null) {
            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();

                } else {
                    ret = service.initEngine();
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(logTag, "pauseCall service not bound yet");
        }
        return ret;
    }

    @Override
    public int getVersion() {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        if (service != null) {
            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();

                } else {
                    setMuted(speakerOn);

                    ret = service.getStatus();
                    service.setVolumeForChannel(micGain, 0);
                    service.setVolumeRange(speakerGain, 0, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public int setMode(int timeout) {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        if (service != null) {
            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();

                } else {
                    if (headsetDetector != null) {
                        headsetDetector.stopMonitor();
                        headsetDetector = null;
                    }

                    ret = service.setMode(timeout);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public int release() {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        final int[] callRet = {0};
        if (service != null) {
            if (!engineInited) {
                ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();

            } else {
                int processors = Runtime.getRuntime().availableProcessors();
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                        processors, processors * 2, 1, TimeUnit.SECONDS,
                        workQueue);

                Future<?> task = threadPool.submit(new QueryStatusTask(this, callRet));
                threadPool.shutdown();
                try {
                    task.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ret = callRet[0];

                if (headsetDetector != null) {
                    headsetDetector.stopMonitor();
                    headsetDetector = null;
                }

                unregisterCallback();
                engineInited = false;
            }
        }
        return ret;
    }

    @Override
    public int setSpeaker(boolean open, int type) {
        setContext(appContext);

        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        if (service != null) {
            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();
                } else {
                    ret = service.setLocalMute(open, type);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public int setRoute(boolean open, int type, int route) {
        setContext(appContext);
        int ret = ApiResult.API_RES_FUN_INVALID.getCode();
        if (service != null) {
            try {
                if (!engineInited) {
                    ret = ApiResult.API_RES_ENGINE_UNINIT.getCode();
                } else {
                    ret = service.setAudioRoute(open, type, route);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public int setMuted(boolean muted) {
        speakerOn = muted;

        if (headsetPlugged == true || bluetoothConnected == true) {
            if (service != null) {
                try {
                    service.getUserCodec("headset connected can't setSpeakerphoneOn " + (muted ? "YES" : "NO"));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Log.d(logTag, "headset connected can't setSpeakerphoneOn " + (muted ? "YES" : "NO"));

        } else if (audioManager != null) {
            audioManager.setSpeakerphoneOn(muted);
        }

        if (service != null) {
            try {
                service.getUserCodec("SwitchSpeaker " + (muted ? "YES" : "NO"));
                Log.i(logTag, "SwitchSpeaker " + (muted ? "YES" : "NO"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }


    private void startHeadsetMonitor() {
        if (headsetDetector != null) {
            headsetDetector.stopMonitor();
        }
        headsetDetector = new HeadsetMonitor(appContext);
        headsetDetector.setListener(new HeadsetStateListener(this));
        headsetDetector.startMonitor();
    }

}
