/*
 * Draws a progress ring. onDraw strokes a full light-grey circle, then a white arc from the top
 * whose sweep is proportional to progress. Progress is read as a percentage and clamped to 0–100
 * when drawn, and the stroke is 4 dp wide.
 */
package com.renletra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with progress, from 0 to 100.
 */
public class CircleProgressView extends View {
    int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, so a stroke centred on the oval's edge stays
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // -90 starts the arc at twelve o'clock. For example, progress 25 sweeps 90 degrees, and
        // 150 is drawn as 100, a full ring.
        canvas.drawArc(oval, -90, 360F * Math.max(0, Math.min(100, progress)) / 100F, false, paint);
    }
}
