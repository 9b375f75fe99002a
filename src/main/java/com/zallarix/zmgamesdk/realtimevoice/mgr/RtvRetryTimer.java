/*
 * Holds the retry state for one manager: a dispatcher whose registered callback handles ticks, and
 * a running flag that the callback and the delayed runnable both read.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

/**
 * 实时语音的重试处理
 */
public class RtvRetryTimer
{
    MessageDispatcher handler = null;
    RtvManager manager;

    /**
     * Volatile, so that writes from setRunning and cancelRetry are seen wherever the runnable and
     * the callback read it.
     */
    volatile boolean running = false;

    public RtvRetryTimer(RtvManager manager)
    {
        this.manager = manager;
        this.handler = new MessageDispatcher();

        this.handler.registerCallback(new RtvRetryCallback(this));
    }

    public void setRunning(boolean val)
    {
        this.running = val;
    }

    public void scheduleRetry()
    {
        // 每次只运行一次
        final long INTERVAL = 8000L; //延迟8秒后检查是否需要重试
        // Each call posts a single runnable; nothing repeats unless the callback schedules again.
        handler.postDelayed(new RtvRetryRunnable(this), INTERVAL);
    }

    /**
     * 停止重试并清除待处理的消息
     */
    public void cancelRetry()
    {
        this.running = false;
        handler.clearPending();
    }
}
