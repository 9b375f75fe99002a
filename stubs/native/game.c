/*
 * Stand-in for the game engine's native library (libgame.so), which is not rebuilt here.
 * It binds every native method of com.selrarix.gameframework.Native and
 * com.zallarix.zmgame.ZMGameNative, hands out a non-zero handle from create, and prints one line
 * per call it receives (name and arguments), so that a run shows what reached the engine: to the file
 * named by the ENGINE_LOG environment variable when it is set (the tests read it), else to standard
 * output.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static jlong next_handle = 1;

static void emit(const char *fmt, ...) {
    char line[2048];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    const char *path = getenv("ENGINE_LOG");
    FILE *log = path != NULL && *path != '\0' ? fopen(path, "a") : NULL;
    if (log != NULL) {
        fprintf(log, "%s\n", line);
        fclose(log);
    } else {
        printf("[engine] %s\n", line);
        fflush(stdout);
    }
}

/* Copies a Java string into buf ("null" for a null reference). */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return buf;
}

#define NATIVE(name) JNICALL Java_com_selrarix_gameframework_Native_##name
#define ZMNATIVE(name) JNICALL Java_com_zallarix_zmgame_ZMGameNative_##name

JNIEXPORT jlong NATIVE(create)(JNIEnv *env, jclass cls, jobject activity, jstring className, jstring apkPath,
                               jstring obbFileName, jstring saveDir, jstring cacheDir, jstring hostAddress) {
    char a[512], b[512], c[512], d[512], e[512], f[512];
    jlong handle = next_handle++;
    emit("create(%s, %s, %s, %s, %s, %s) = %lld", str(env, className, a, sizeof a), str(env, apkPath, b, sizeof b),
         str(env, obbFileName, c, sizeof c), str(env, saveDir, d, sizeof d), str(env, cacheDir, e, sizeof e),
         str(env, hostAddress, f, sizeof f), (long long) handle);
    return handle;
}

JNIEXPORT void NATIVE(destroy)(JNIEnv *env, jclass cls, jlong fw) { emit("destroy(%lld)", (long long) fw); }

JNIEXPORT void NATIVE(setScreenDpi)(JNIEnv *env, jclass cls, jlong fw, jfloat x, jfloat y) {
    emit("setScreenDpi(%lld, %.1f, %.1f)", (long long) fw, x, y);
}

JNIEXPORT void NATIVE(confirmVirtualKeyboardInput)(JNIEnv *env, jclass cls) { emit("confirmVirtualKeyboardInput()"); }

JNIEXPORT void NATIVE(onPause)(JNIEnv *env, jclass cls, jlong fw) { emit("onPause(%lld)", (long long) fw); }

JNIEXPORT void NATIVE(onResume)(JNIEnv *env, jclass cls, jlong fw) { emit("onResume(%lld)", (long long) fw); }

JNIEXPORT void NATIVE(onSaveInstanceState)(JNIEnv *env, jclass cls, jlong fw) {
    emit("onSaveInstanceState(%lld)", (long long) fw);
}

JNIEXPORT void NATIVE(handleMenuButton)(JNIEnv *env, jclass cls, jlong fw) {
    emit("handleMenuButton(%lld)", (long long) fw);
}

JNIEXPORT void NATIVE(handleBackButton)(JNIEnv *env, jclass cls, jlong fw) {
    emit("handleBackButton(%lld)", (long long) fw);
}

JNIEXPORT void NATIVE(memoryWarningReceived)(JNIEnv *env, jclass cls, jlong fw) {
    emit("memoryWarningReceived(%lld)", (long long) fw);
}

JNIEXPORT void NATIVE(traceError)(JNIEnv *env, jclass cls, jstring message) {
    char m[1024];
    emit("traceError(%s)", str(env, message, m, sizeof m));
}

JNIEXPORT void NATIVE(surfaceCreated)(JNIEnv *env, jclass cls, jlong fw, jobject surface) {
    emit("surfaceCreated(%lld, %s)", (long long) fw, surface == NULL ? "null" : "surface");
}

JNIEXPORT void NATIVE(surfaceDestroyed)(JNIEnv *env, jclass cls, jlong fw) {
    emit("surfaceDestroyed(%lld)", (long long) fw);
}

JNIEXPORT void NATIVE(touchStart)(JNIEnv *env, jclass cls, jlong fw, jfloat x, jfloat y, jint id) {
    emit("touchStart(%lld, %.1f, %.1f, %d)", (long long) fw, x, y, id);
}

JNIEXPORT void NATIVE(touchMove)(JNIEnv *env, jclass cls, jlong fw, jfloat x, jfloat y, jint id) {
    emit("touchMove(%lld, %.1f, %.1f, %d)", (long long) fw, x, y, id);
}

JNIEXPORT void NATIVE(touchEnd)(JNIEnv *env, jclass cls, jlong fw, jint id) {
    emit("touchEnd(%lld, %d)", (long long) fw, id);
}

JNIEXPORT void NATIVE(touchCancel)(JNIEnv *env, jclass cls, jlong fw, jint id) {
    emit("touchCancel(%lld, %d)", (long long) fw, id);
}

JNIEXPORT void NATIVE(vblankInterrupt)(JNIEnv *env, jclass cls, jlong fw) {
    emit("vblankInterrupt(%lld)", (long long) fw);
}

/* com.zallarix.zmgame.ZMGameNative: the SDK's answers to the game. */
JNIEXPORT void ZMNATIVE(onCreate)(JNIEnv *env, jclass cls, jobject game) {
    emit("ZMGameNative.onCreate(%s)", game == NULL ? "null" : "ZMGame");
}

#define ZM_EVENT(name) \
    JNIEXPORT void ZMNATIVE(name)(JNIEnv *env, jclass cls) { emit("ZMGameNative." #name "()"); }
#define ZM_ERRNO(name) \
    JNIEXPORT void ZMNATIVE(name)(JNIEnv *env, jclass cls, jint errno_) { emit("ZMGameNative." #name "(%d)", errno_); }

ZM_EVENT(onLogin)
ZM_EVENT(onLogout)
ZM_EVENT(onExitSuccess)
ZM_EVENT(onExitCancel)
ZM_EVENT(onExitInGame)
ZM_EVENT(onAutoLoginSuccess)
ZM_ERRNO(onAutoLoginFail)
ZM_EVENT(onAutoLoginNoAccount)
ZM_EVENT(onGuestLoginSuccess)
ZM_ERRNO(onGuestLoginFail)
ZM_EVENT(onZMLoginSuccess)
ZM_ERRNO(onZMLoginFail)
ZM_EVENT(onPaySuccess)
ZM_EVENT(onPayFail)
ZM_EVENT(onPayError)
ZM_EVENT(onGiftSuccess)
ZM_EVENT(onGiftFail)
ZM_EVENT(onZMBoxSuccess)
ZM_EVENT(onZMBoxFail)
ZM_EVENT(onArchiveDownloadSuccess)

JNIEXPORT void ZMNATIVE(onRewardItem)(JNIEnv *env, jclass cls, jstring prizeNo, jint amount) {
    char p[512];
    emit("ZMGameNative.onRewardItem(%s, %d)", str(env, prizeNo, p, sizeof p), amount);
}
