/*
 * Draws a white bar from the left edge whose width is the share progress/max of the view's width.
 * setProgress also makes the view visible and redraws it. hideDelayed sets it to GONE later, so a
 * progress update after that shows the bar again.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar showing how much of an image has been downloaded.
 */
public class ImageProgressView extends View {
    private final Paint paint = new Paint();
    private int max = 100;
    private int progress = 0;

    public ImageProgressView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Hides the bar after the delay.
     */
    public void hideDelayed(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, delayMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or below draws no bar at all.
        if (max > 0) {
            // With max 100 and progress 25 on a 400-pixel-wide view the bar is 100 pixels wide;
            // progress above max is held at the full width.
            canvas.drawRect(0, 0, getWidth() * Math.min(1F, (float) progress / max), getHeight(), paint);
        }
    }
}
