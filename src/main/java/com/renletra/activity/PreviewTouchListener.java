package com.renletra.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches of the zoomable web view. A plain tap closes the preview once no second tap follows;
 * drags, pinches and double taps (zoom) leave it open. The web view still gets every touch.
 */
class PreviewTouchListener implements View.OnTouchListener {
    boolean touching = false;
    boolean finishOnRelease = false;
    final PhotoPreviewForResultActivity activity;
    private float downX;
    private float downY;
    private long lastUpTime = 0L;

    PreviewTouchListener(PhotoPreviewForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downX = event.getX();
                downY = event.getY();
                // A second tap soon after the first is a double tap, which zooms.
                finishOnRelease = event.getEventTime() - lastUpTime > ViewConfiguration.getDoubleTapTimeout();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                finishOnRelease = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    finishOnRelease = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                lastUpTime = event.getEventTime();
                if (finishOnRelease) {
                    view.postDelayed(new DelayedFinish(this, view), ViewConfiguration.getDoubleTapTimeout());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                finishOnRelease = false;
                break;
            default:
                break;
        }
        return false;
    }
}
