/*
 * Registers itself as its holder's callback when built. It then forwards surface creation, each
 * change with its format and size, and destruction to onSurfaceCreated, onSurfaceChanged and
 * onSurfaceDestroyed of the GameActivity it was built with.
 */
package com.selrarix.gameframework;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the engine draws on. Its surface events are handed to the activity.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    private final GameActivity m_activity;

    public GameView(GameActivity activity) {
        super(activity);
        m_activity = activity;
        // Without this registration none of the three callbacks below would run.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        m_activity.onSurfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        m_activity.onSurfaceChanged(format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        m_activity.onSurfaceDestroyed();
    }
}
