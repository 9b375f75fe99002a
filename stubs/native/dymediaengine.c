/*
 * Stand-in for the voice engine's native library (libdymediaengine.so), which is not rebuilt here.
 * It binds every native method of com.zallarix.audio.audioclient.AudioClient. It sends and plays
 * no audio: it keeps the engine's state (initialised, in call, paused, mic and play switches,
 * volumes, control parameters, recording and playback flags) and answers the calls from that
 * state. On a call start with a voice server address it answers the engine's authentication with
 * AUTH_SUCCESS (1) through AudioClient.fromJniOnAuthRes, so a call reaches "in call"; without an
 * address it answers AUTH_DNSERR (8). A played wav ends at once (fromJniOnWavePlayEnd). Network
 * work (upload, download, format conversion) is not available and returns -1.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>

#define RES_OK 0
#define RES_FUN_INVALID (-1)
#define RES_ENGINE_UNINIT (-8)
#define RES_ENGINE_INIT_ALREADY (-17)

#define AUTH_SUCCESS 1
#define AUTH_DNSERR 8

#define MAX_PARAMS 64

static int inited = 0;
static int in_call = 0;
static int paused = 0;
static int ex_inited = 0;
static int mic_enabled = 0;
static int play_enabled = 0;
static float mic_scale = 1.0f;
static float play_scale = 1.0f;
static float record_vol = 1.0f;
static float play_vol = 1.0f;
static int recording = 0;
static int record_data = 0;
static int record_call = 0;
static int record_and_play = 0;
static int wav_paused = 0;
static char *playing_file = NULL;
static int play_paused = 0;
static int play_pos = 0;

static int param_ids[MAX_PARAMS];
static char *param_values[MAX_PARAMS];
static int param_count = 0;

static char *dup_jstring(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) {
        return NULL;
    }
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static void call_java(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, sig);
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, mid, args);
    va_end(args);
}

static void set_param(int id, const char *value) {
    for (int i = 0; i < param_count; i++) {
        if (param_ids[i] == id) {
            free(param_values[i]);
            param_values[i] = strdup(value);
            return;
        }
    }
    if (param_count < MAX_PARAMS) {
        param_ids[param_count] = id;
        param_values[param_count] = strdup(value);
        param_count++;
    }
}

static const char *get_param(int id) {
    for (int i = 0; i < param_count; i++) {
        if (param_ids[i] == id) {
            return param_values[i];
        }
    }
    return NULL;
}

static int is_playing(JNIEnv *env, jstring file) {
    if (playing_file == NULL || file == NULL) {
        return 0;
    }
    char *name = dup_jstring(env, file);
    int same = name != NULL && strcmp(name, playing_file) == 0;
    free(name);
    return same;
}

#define FN(name) Java_com_zallarix_audio_audioclient_AudioClient_##name

JNIEXPORT jint JNICALL FN(onInit)(JNIEnv *env, jobject obj, jint ndx, jstring pname, jint vad, jint localport,
        jint remoteport, jint maxp2pcnt, jstring logdir, jint uip, jint uport, jint vcamerads, jint perfmode) {
    if (inited) {
        return RES_ENGINE_INIT_ALREADY;
    }
    inited = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(onInit2)(JNIEnv *env, jobject obj, jint ndx, jstring pname, jstring logdir, jint uip,
        jint uport, jint vcamerads, jint perfmode) {
    if (inited) {
        return RES_ENGINE_INIT_ALREADY;
    }
    inited = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(onRelease)(JNIEnv *env, jobject obj) {
    inited = 0;
    in_call = 0;
    paused = 0;
    mic_enabled = 0;
    play_enabled = 0;
    return RES_OK;
}

static jint start_call(JNIEnv *env, jobject obj, jstring dsip, jint dsport) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    char *ip = dup_jstring(env, dsip);
    int has_address = ip != NULL && ip[0] != '\0' && dsport > 0;
    free(ip);
    in_call = has_address;
    paused = 0;
    call_java(env, obj, "fromJniOnAuthRes", "(II)V", (jint) 0, (jint) (has_address ? AUTH_SUCCESS : AUTH_DNSERR));
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(onStart)(JNIEnv *env, jobject obj, jint localport, jchar ssrc, jchar pt, jint nettype,
        jstring ip, jstring publicip, jint pubport, jint mediactrl, jint callmode, jstring dsip, jint dsport,
        jstring transaddr, jint transport) {
    return start_call(env, obj, dsip, dsport);
}

JNIEXPORT jint JNICALL FN(onStart2)(JNIEnv *env, jobject obj, jint servicetype, jchar ssrc, jchar pt, jint uid,
        jint uid_remote, jint target_uid, jint localport, jint nettype, jstring localip, jstring publicip,
        jint pubport, jint mediactrl, jint callmode, jstring dsip, jint dsport, jstring transaddr, jint transport) {
    return start_call(env, obj, dsip, dsport);
}

JNIEXPORT jint JNICALL FN(onStop)(JNIEnv *env, jobject obj, jint force) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    in_call = 0;
    paused = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(onPause)(JNIEnv *env, jobject obj) {
    if (!in_call) {
        return RES_FUN_INVALID;
    }
    paused = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(onResume)(JNIEnv *env, jobject obj) {
    if (!in_call) {
        return RES_FUN_INVALID;
    }
    paused = 0;
    return RES_OK;
}

JNIEXPORT void JNICALL FN(setCrashPath)(JNIEnv *env, jobject obj, jstring path, jstring product, jint uid) {
    char *value = dup_jstring(env, path);
    if (value != NULL) {
        set_param(-1, value);
        free(value);
    }
}

JNIEXPORT jint JNICALL FN(setCtrlParam)(JNIEnv *env, jobject obj, jint id, jstring val) {
    char *value = dup_jstring(env, val);
    set_param(id, value != NULL ? value : "");
    free(value);
    return RES_OK;
}

JNIEXPORT jstring JNICALL FN(getCtrlParam)(JNIEnv *env, jobject obj, jint id, jstring prefix) {
    const char *value = get_param(id);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jfloat JNICALL FN(getMicVolLevel)(JNIEnv *env, jobject obj, jint netsend) {
    /* no audio is captured, so the input level is silence */
    return 0.0f;
}

JNIEXPORT jint JNICALL FN(startRecordCall)(JNIEnv *env, jobject obj, jint startmic, jstring vbitrate, jint pps) {
    if (!in_call) {
        return RES_FUN_INVALID;
    }
    record_call = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(stopRecordCall)(JNIEnv *env, jobject obj, jint stopmic) {
    record_call = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(pauseWav)(JNIEnv *env, jobject obj, jboolean enable) {
    wav_paused = enable ? 1 : 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(stopWav)(JNIEnv *env, jobject obj) {
    wav_paused = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(enableMic)(JNIEnv *env, jobject obj, jboolean enable, jint nettype) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    mic_enabled = enable ? 1 : 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(enablePlay)(JNIEnv *env, jobject obj, jboolean enable, jint playtype, jint nettype) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    play_enabled = enable ? 1 : 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(adjustMicVol)(JNIEnv *env, jobject obj, jfloat scale, jint nettype) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    mic_scale = scale;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(adjustPlayerVol)(JNIEnv *env, jobject obj, jfloat scale, jint playtype, jint musicscale) {
    if (!inited) {
        return RES_ENGINE_UNINIT;
    }
    play_scale = scale;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(startRecordData)(JNIEnv *env, jobject obj, jfloat scale) {
    record_data = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(stopRecordData)(JNIEnv *env, jobject obj) {
    record_data = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(AdjustAudioPlayVol)(JNIEnv *env, jobject obj, jfloat vol) {
    play_vol = vol;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(AdjustAudioRecordVol)(JNIEnv *env, jobject obj, jfloat vol) {
    record_vol = vol;
    return RES_OK;
}

JNIEXPORT jstring JNICALL FN(querySpeakers)(JNIEnv *env, jobject obj, jint a) {
    /* nobody is heard, so the list of speakers is empty */
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL FN(IsAudioRecording)(JNIEnv *env, jobject obj) {
    return recording;
}

JNIEXPORT jint JNICALL FN(IsAudioRecordAndPlaying)(JNIEnv *env, jobject obj) {
    return record_and_play;
}

JNIEXPORT jint JNICALL FN(playWav)(JNIEnv *env, jobject obj, jobject assets, jstring filename, jfloat volb, jint time) {
    call_java(env, obj, "fromJniOnWavePlayEnd", "(Ljava/lang/String;)V", filename);
    return RES_OK;
}

JNIEXPORT jfloat JNICALL FN(RecordAudioVolume)(JNIEnv *env, jobject obj, jint time) {
    return 0.0f;
}

JNIEXPORT jint JNICALL FN(GetAudioMixState)(JNIEnv *env, jobject obj, jint svrip) {
    return RES_OK;
}

JNIEXPORT jfloat JNICALL FN(PlayAudioVolume)(JNIEnv *env, jobject obj, jstring file, jint time) {
    return 0.0f;
}

JNIEXPORT jint JNICALL FN(RecordAudio)(JNIEnv *env, jobject obj, jint time, jint svrip) {
    recording = 1;
    return RES_OK;
}

JNIEXPORT jstring JNICALL FN(StopRecordAudio)(JNIEnv *env, jobject obj) {
    /* nothing was captured, so no recording file is named */
    recording = 0;
    return (*env)->NewStringUTF(env, "");
}

static jint start_play(JNIEnv *env, jstring file) {
    free(playing_file);
    playing_file = dup_jstring(env, file);
    play_paused = 0;
    play_pos = 0;
    return playing_file != NULL ? RES_OK : RES_FUN_INVALID;
}

JNIEXPORT jint JNICALL FN(PlayAudio)(JNIEnv *env, jobject obj, jstring file, jint timems, jstring url) {
    return start_play(env, file);
}

JNIEXPORT jint JNICALL FN(PlayAudioFromFile)(JNIEnv *env, jobject obj, jstring file, jint time) {
    return start_play(env, file);
}

JNIEXPORT jint JNICALL FN(PausePlayAudio)(JNIEnv *env, jobject obj, jstring file, jboolean enablepause) {
    if (!is_playing(env, file)) {
        return RES_FUN_INVALID;
    }
    play_paused = enablepause ? 1 : 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(GetAudioPlayPos)(JNIEnv *env, jobject obj, jstring file) {
    return is_playing(env, file) ? play_pos : 0;
}

JNIEXPORT jint JNICALL FN(SetAudioPlayPos)(JNIEnv *env, jobject obj, jstring file, jint time) {
    if (!is_playing(env, file)) {
        return RES_FUN_INVALID;
    }
    play_pos = time;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(AudioDuration)(JNIEnv *env, jobject obj, jstring file) {
    /* files are not decoded, so their length is unknown */
    return 0;
}

JNIEXPORT jint JNICALL FN(StopPlayAudio)(JNIEnv *env, jobject obj, jstring file) {
    if (!is_playing(env, file)) {
        return RES_FUN_INVALID;
    }
    free(playing_file);
    playing_file = NULL;
    play_paused = 0;
    play_pos = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(IsAudioPlaying)(JNIEnv *env, jobject obj, jstring file) {
    return is_playing(env, file) && !play_paused;
}

JNIEXPORT jint JNICALL FN(DownloadAudio)(JNIEnv *env, jobject obj, jint timeset, jint svrip, jstring url) {
    return RES_FUN_INVALID;
}

JNIEXPORT jint JNICALL FN(UploadAudio)(JNIEnv *env, jobject obj, jint timeset, jstring m4a, jint len,
        jstring url, jstring json) {
    return RES_FUN_INVALID;
}

JNIEXPORT jint JNICALL FN(InitEx)(JNIEnv *env, jobject obj, jint playlen, jstring recordpath, jstring recordurl,
        jstring baseurl, jstring uploadurl, jint svrip, jint svrport) {
    ex_inited = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(SetAudioMix)(JNIEnv *env, jobject obj, jint publicid, jint teamid, jint timeout, jstring url) {
    return ex_inited ? RES_OK : RES_ENGINE_UNINIT;
}

JNIEXPORT jint JNICALL FN(ReleaseEx)(JNIEnv *env, jobject obj) {
    ex_inited = 0;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(ConvertDyaFormat)(JNIEnv *env, jobject obj, jstring bytes, jint source,
        jstring characteristic, jint light, jint service) {
    return RES_FUN_INVALID;
}

JNIEXPORT jint JNICALL FN(RecordAndPlay)(JNIEnv *env, jobject obj) {
    record_and_play = 1;
    return RES_OK;
}

JNIEXPORT jint JNICALL FN(StopRecordPlay)(JNIEnv *env, jobject obj) {
    record_and_play = 0;
    return RES_OK;
}
