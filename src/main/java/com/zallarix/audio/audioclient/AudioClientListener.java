/*
 * Declares the callbacks the audio client invokes when the native engine reports something. They
 * are grouped by payload: an event type with one or more ints, an error pair, ints with two
 * strings, a single string, int or float arrays with a size, a float reading, raw bytes with their
 * length, and a status.
 */
package com.zallarix.audio.audioclient;

/**
 * 语音引擎的消息回调，AudioClient收到native回调(fromJni*)后调用
 */
public interface AudioClientListener {
    /**
     * 引擎状态：鉴权结果(type, 结果码)，以及释放引擎(0, type)
     */
    void onEvent(int type, int value);

    /**
     * 心跳结果
     */
    void onEventWithArg(int type, int arg1, int arg2);

    void onError(int code, int msg);

    /**
     * 收发包统计
     */
    void onMessage(int type, int arg1, int arg2, int arg3, String str1, String str2);

    /**
     * wav播放结束
     */
    void onText(String text);

    /**
     * 网络流量
     */
    void onIntArrays(int type, int[] values, int[] units, int size);

    /**
     * 对端网络监测
     */
    void onFloat(int type, int arg1, int arg2, float value);

    /**
     * 说话音量
     */
    void onFloatArrays(int type, int[] values, float[] units, int size);

    /**
     * 录音数据
     */
    void onData(byte[] bytes, int dataLen);

    /**
     * 音频包接收状态
     */
    void onNotify(int type, int status);
}
