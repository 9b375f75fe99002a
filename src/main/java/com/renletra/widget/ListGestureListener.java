/*
 * Turns GestureDetector callbacks into actions on a HorizontalListView by reading and writing its
 * package fields directly. Down and fling events go to the list's own handlers. Scroll marks a
 * touch, sets the TOUCH_SCROLL state, adds the distance to nextX and requests a layout. A single
 * tap or long press finds the child under the finger, turns it into an adapter position and passes
 * it to the item click or long-click listener. The touchBlocked flag stops both tap and long-press
 * listeners.
 */
package com.renletra.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView list;

    ListGestureListener(HorizontalListView list1) {
        super();
        list = list1;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        return list.handleDown(motionevent);
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return list.handleFling(motionevent, motionevent1, f, f1);
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        list.touchFlagIni = true;
        list.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        list.resetTouchState();
        // The distance is the previous x minus the current x, so it is positive when the finger
        // moves left. nextX truncates it but applyScrollDelta rounds it: for 2.6, nextX gains 2
        // and applyScrollDelta gets 3.
        list.nextX += (int) f;
        list.applyScrollDelta(Math.round(f));
        list.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        list.resetTouchState();
        AdapterView.OnItemClickListener onItemClickListener = list.getOnItemClickListener();
        int j = list.getChildIndex((int)motionevent.getX(), (int)motionevent.getY());
        if(j >= 0 && !list.touchBlocked)
        {
            View view = list.getChildAt(j);
            // The child index is relative to the first visible child, so firstPosition is added:
            // child 2 with firstPosition 10 gives adapter position 12.
            int i = j + list.firstPosition;
            if(onItemClickListener != null)
            {
                onItemClickListener.onItemClick(list, view, i, list.adapter.getItemId(i));
                // True is returned only when an item listener took the tap. When no child was hit,
                // or there is no item listener, the list's plain click listener runs and false is
                // returned.
                return true;
            }
        }
        if(list.clickListener != null && !list.touchBlocked)
            list.clickListener.onClick(list);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent)
    {
        list.resetTouchState();
        int i = list.getChildIndex((int)motionevent.getX(), (int)motionevent.getY());
        if(i >= 0 && !list.touchBlocked)
        {
            View view = list.getChildAt(i);
            AdapterView.OnItemLongClickListener onitemlongclicklistener = list.getOnItemLongClickListener();
            if(onitemlongclicklistener != null)
            {
                int j = i + list.firstPosition;
                // HapticFeedbackConstants.LONG_PRESS is 0, and it plays only when the listener
                // reports the long click as consumed.
                if(onitemlongclicklistener.onItemLongClick(list, view, j, list.adapter.getItemId(j)))
                    list.performHapticFeedback(0);
            }
        }
    }
}
