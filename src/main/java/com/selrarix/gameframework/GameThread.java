package com.selrarix.gameframework;

import com.selrarix.base.INativeCallback;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued callbacks one after another, in the order they were queued, on its own thread.
 */
public class GameThread extends Thread implements INativeCallback {
    private final LinkedBlockingQueue<Runnable> m_callbacks = new LinkedBlockingQueue<Runnable>();
    private volatile boolean m_running = true;
    int m_surfaceWidth;
    int m_surfaceHeight;

    public GameThread(GameActivity activity) {
        super("GameThread");
    }

    public void queueCallback(Runnable callback) {
        m_callbacks.add(callback);
    }

    public void setSurfaceResolution(int width, int height) {
        m_surfaceWidth = width;
        m_surfaceHeight = height;
    }

    /**
     * Stops the thread after the callbacks already queued and waits for it to end.
     */
    public void destroyGameAndWait() {
        queueCallback(new Runnable() {
            @Override
            public void run() {
                m_running = false;
            }
        });
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        while (m_running) {
            try {
                m_callbacks.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
