/*
 * Binds Java to the native game engine. load must run before any native method, or that call
 * throws UnsatisfiedLinkError. create returns a long handle that most other methods take as their
 * framework argument, and destroy takes it last. confirmVirtualKeyboardInput and traceError take
 * no handle.
 */
package com.selrarix.gameframework;

import android.view.Surface;

/**
 * The game engine's JNI binding. Every method but load() is implemented by the engine library.
 */
public class Native {
    private static final String LIBRARY = "game";

    public static void load() {
        // On Android the name "game" resolves to libgame.so in the app's native library folder.
        System.loadLibrary(LIBRARY);
    }

    /**
     * The returned long is the framework value the methods below expect.
     */
    public static native long create(GameActivity activity, String className, String apkPath, String obbFileName,
                                     String saveDir, String cacheDir, String hostAddress);

    public static native void destroy(long framework);

    public static native void setScreenDpi(long framework, float xdpi, float ydpi);

    public static native void confirmVirtualKeyboardInput();

    public static native void onPause(long framework);

    public static native void onResume(long framework);

    public static native void onSaveInstanceState(long framework);

    public static native void handleMenuButton(long framework);

    public static native void handleBackButton(long framework);

    public static native void memoryWarningReceived(long framework);

    public static native void traceError(String message);

    public static native void surfaceCreated(long framework, Surface surface);

    public static native void surfaceDestroyed(long framework);

    public static native void touchStart(long framework, float x, float y, int pointerId);

    public static native void touchMove(long framework, float x, float y, int pointerId);

    public static native void touchEnd(long framework, int pointerId);

    public static native void touchCancel(long framework, int pointerId);

    public static native void vblankInterrupt(long framework);
}
