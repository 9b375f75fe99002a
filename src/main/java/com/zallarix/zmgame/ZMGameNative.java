/*
 * JNI entry points into the native engine. ZMGame calls them to hand over itself on creation and
 * to report results of SDK logins, payments, gifts, web status, rewards, archive downloads and
 * exits. The native library must be loaded and provide matching functions before any of them is
 * called.
 */
package com.zallarix.zmgame;

public class ZMGameNative
{
    public static native void onCreate(ZMGame callback);
    public static native void onLogin();
    public static native void onLogout();
    public static native void onExitSuccess();
    public static native void onExitCancel();
    public static native void onExitInGame();
    public static native void onAutoLoginSuccess();
    /**
     * errno carries the SDK failure code unchanged. The guest and ZM variants below do the same.
     */
    public static native void onAutoLoginFail(int errno);
    public static native void onAutoLoginNoAccount();
    public static native void onGuestLoginSuccess();
    public static native void onGuestLoginFail(int errno);
    public static native void onZMLoginSuccess();
    public static native void onZMLoginFail(int errno);
    public static native void onPaySuccess();
    public static native void onPayFail();
    public static native void onPayError();
    public static native void onGiftSuccess();
    public static native void onGiftFail();
    public static native void onZMBoxSuccess();
    public static native void onZMBoxFail();
    public static native void onRewardItem(String prizeNo, int amount);
    public static native void onArchiveDownloadSuccess();
}
