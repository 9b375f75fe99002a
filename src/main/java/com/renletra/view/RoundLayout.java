/*
 * Clips the drawing of child views to a rounded rectangle the size of the layout. The path is
 * rebuilt on each draw, so size changes need no extra call.
 */
package com.renletra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose content is clipped to rounded corners.
 */
public class RoundLayout extends RelativeLayout {
    private float radius = 0F;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundLayout(Context context) {
        super(context);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Corner radius in pixels; 0 draws square corners.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of zero or less draws with no clip at all.
        if (radius <= 0F) {
            super.dispatchDraw(canvas);
            return;
        }
        // Restoring to the saved count keeps the clip off anything drawn after the children. The
        // layout's own background is drawn before dispatchDraw, so it is not clipped.
        int save = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
