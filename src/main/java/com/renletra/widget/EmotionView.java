package com.renletra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an emoticon's GIF one frame step at a time; nextFrame moves it on by 33 ms.
 */
public class EmotionView extends View {
    private static final int FRAME_STEP = 33;

    private Movie movie = null;
    private int duration = 0;
    private int time = 0;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * source is the GIF data; defaultDuration (ms) is used when the GIF gives no length.
     */
    public void setGif(byte[] source, int defaultDuration) {
        movie = source == null ? null : Movie.decodeByteArray(source, 0, source.length);
        duration = movie != null && movie.duration() > 0 ? movie.duration() : defaultDuration;
        time = 0;
        // Software drawing, which Movie needs.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    public void nextFrame() {
        if (duration > 0) {
            time = (time + FRAME_STEP) % duration;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        movie.setTime(time);
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        int save = canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
    }
}
