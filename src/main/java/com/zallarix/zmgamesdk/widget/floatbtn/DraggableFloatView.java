/*
 * A RelativeLayout shown as its own window that follows the finger, moving the window through the
 * WindowManager on every move event. When the finger lifts within 5 px of where it went down on
 * both axes, the stored listener gets a click; otherwise the window snaps to the nearer horizontal
 * edge. The finger's offset inside the view, taken on press, keeps the grabbed point under the
 * finger. layoutParams and windowManager are dereferenced on every move, so both must be set
 * before touches arrive.
 */
package com.zallarix.zmgamesdk.widget.floatbtn;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class DraggableFloatView extends RelativeLayout {

    private View.OnClickListener clickListener;
    private float rawX, rawY;
    private float downRawX, downRawY;
    /**
     * Finger position inside the view at ACTION_DOWN; subtracting it from the raw position gives
     * the window's top-left corner.
     */
    private float touchOffsetX, touchOffsetY;
    private boolean snappedLeft;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    public WindowManager.LayoutParams getWindowManagerParams() {
        return layoutParams;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int widthPixels = rect.right;
        rawX = event.getRawX();
        // Raw y is measured from the top of the screen, so rect.top is subtracted to express it
        // relative to the visible frame that the window coordinates use.
        rawY = event.getRawY() - statusBarHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                //记录按下时的x,y坐标
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // Cleared after the final move so a stale offset never carries into the next
                // gesture.
                touchOffsetY = touchOffsetX = 0;
                //处理点击事件，当手指抬起时与按下时的位置距离小于5时，认为是点击事件
                if (Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                } else {
                    snapToEdge(widthPixels);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * onTouchEvent never calls the superclass, so the listener is only kept here and is invoked
     * solely by the distance test on ACTION_UP.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    private void updatePosition() {
        layoutParams.x = (int) (this.rawX - this.touchOffsetX);
        layoutParams.y = (int) (this.rawY - this.touchOffsetY);
        windowManager.updateViewLayout(this, this.layoutParams);
    }

    private void snapToEdge(int width) {
        //image靠近哪边，就朝边吸附
        if (rawX - touchOffsetX < width / 2) {
            layoutParams.x = 0;
            snappedLeft = true;
        } else {
            layoutParams.x = width;
            snappedLeft = false;
        }
        // y follows the finger exactly as in updatePosition, so only x is snapped.
        layoutParams.y = (int) (this.rawY - this.touchOffsetY);
        windowManager.updateViewLayout(this, this.layoutParams);
    }

    public boolean isSnappedLeft() {
        return snappedLeft;
    }

    protected DraggableFloatView() {
        super(null);
    }
}
