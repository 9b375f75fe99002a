/*
 * Draws its drawable through three matrices. baseMatrix fits it into the view and is rebuilt on a
 * new drawable or size. suppMatrix holds the user's zoom and pan, and drawMatrix, their product,
 * goes to setImageMatrix. Pinch, double tap and drag all edit suppMatrix and then call
 * applyMatrix, which centres or clamps the photo to the view before showing it. Scale is read from
 * suppMatrix alone, so 1 means fitted.
 */
package com.renletra.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Image view that fits its photo to the view and lets it be zoomed (pinch or double tap, up to
 * 3x) and dragged while zoomed. A single tap goes to the PhotoTapListener.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1F;
    private static final float MID_SCALE = 2F;
    private static final float MAX_SCALE = 3F;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private PhotoTapListener tapListener = null;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The image matrix takes effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The target is clamped, so the applied factor is target divided by scale. For
                // example, at 2.8x a pinch factor of 1.2 gives target 3 and factor about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so a two-finger gesture only zooms.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are old position minus new, hence the negation; applyMatrix
                // then pulls back any overshoot.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Double tap steps from fitted to 2x to 3x and back to fitted: below 2 goes to 2,
                // below 3 goes to 3, otherwise back to 1.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    RectF rect = getDisplayRect();
                    // A tap 50 px right of the left edge of a 200 px-wide photo gives 0.25; taps
                    // off the photo give values outside 0–1.
                    float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0F;
                    float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0F;
                    tapListener.onPhotoTap(PhotoView.this, x, y);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed, drags move the photo rather than the pager.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01F || event.getPointerCount() > 1);
        }
        // The scale detector runs first, so isInProgress is already current when onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Reading the x scale alone is enough because every scale applied uses the same factor on
        // both axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Fits the drawable into the view, centred, and drops any zoom.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no laid-out size or no intrinsic size there is nothing to fit, and the
        // matrices stay as they were.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio: a 400x200 image in a 200x200 view is scaled by 0.5 to
        // 200x100 and moved 50 px down.
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        // Resetting suppMatrix drops any zoom or pan when the photo or size changes.
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * Keeps the photo over the view (centred along a side where it is smaller) and shows it.
     */
    private void applyMatrix() {
        // drawMatrix is built first so getDisplayRect measures where the photo would land before
        // correction.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        // On each axis, a photo no larger than the view is centred, and a larger one has any gap
        // at an edge closed. For example, a left edge at 30 shifts by -30.
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // The correction goes into suppMatrix so later gestures start from the corrected position,
        // and drawMatrix is then rebuilt with it.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        // Maps the drawable's intrinsic bounds through drawMatrix into one shared RectF,
        // overwritten on each call.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }
}
