/*
 * Keeps child views only for adapter positions firstPosition up to endPosition and lays them out
 * left to right from displayOffset. Scrolling runs on one coordinate: nextX is the wanted scroll
 * position (flings set it from the Scroller). Each onLayout turns currentX minus nextX into a
 * pixel shift dx, recycles children that would leave the view, asks the adapter for views to fill
 * gaps on either side, positions all children and stores nextX as currentX. Touches pass through
 * handleDown, handleFling and dispatchTouchEvent, which manage the pressed child, the scroll state
 * and the edge glow.
 */
package com.renletra.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * List that lays its items out side by side and scrolls horizontally. Only the visible items
 * exist as views; views scrolled out are reused for the items scrolled in.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * When set, the next onLayout rebuilds every child while keeping the current scroll position.
     */
    boolean dataChanged = false;
    /**
     * Set while more data has been asked for and not yet delivered.
     */
    boolean dataRequested = false;
    GestureDetector gestureDetector;
    /**
     * Set once a touch has turned into a scroll, so the parent leaves the gesture to the list.
     */
    boolean touchFlagIni = false;
    /**
     * Scroll position wanted by the next layout; onLayout clamps it to 0..maxX.
     */
    int nextX = 0;
    /**
     * Set when a touch stopped a fling; that touch then clicks nothing.
     */
    boolean touchBlocked = false;
    /**
     * Adapter position of the first child view.
     */
    int firstPosition = 0;
    ListAdapter adapter = null;
    OnClickListener clickListener = null;

    private int currentX = 0;
    /**
     * Largest scroll position. It stays MAX_VALUE until fillList adds the adapter's last item,
     * which fixes it.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child in this view's coordinates. Removing or adding a child at the
     * front moves it by that child's width, so the other children keep their place.
     */
    private int displayOffset = 0;
    /**
     * Adapter position after the last child view.
     */
    private int endPosition = 0;
    private final Scroller scroller;
    /**
     * Views removed by scrolling, handed back to adapter.getView as convertView.
     */
    private final Queue<View> recycledViews = new LinkedList<View>();
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    private final Rect hitRect = new Rect();
    private final EdgeEffect edgeLeft;
    private final EdgeEffect edgeRight;
    private View pressedChild = null;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
        edgeLeft = new EdgeEffect(context);
        edgeRight = new EdgeEffect(context);
        setOnTouchListener(new HorizontalListTouchListener(this));
        setWillNotDraw(false);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The observer moves from the old adapter to the new one, so only the current adapter is
     * observed, and the list restarts at its first item.
     */
    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Items are not selectable.
     */
    @Override
    public void setSelection(int position) {
    }

    /**
     * The adapter's data changed: a pressed item is let go.
     */
    void onDataUpdated() {
        resetTouchState();
    }

    /**
     * Drops every child view and starts again from the first item.
     */
    synchronized void resetItems() {
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        displayOffset = 0;
        firstPosition = 0;
        endPosition = 0;
        // Stops any fling so the next layout starts from 0 rather than from the scroller's
        // position.
        scroller.forceFinished(true);
        // Queued views are dropped so none of them is passed to the adapter as a convertView.
        recycledViews.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    void setCurrentScrollState(ScrollState state) {
        scrollState = state;
    }

    /**
     * Lets go of the item shown pressed.
     */
    void resetTouchState() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            refreshDrawableState();
            pressedChild = null;
        }
    }

    /**
     * Pulls the edge glow when a scroll by delta would go past either end.
     */
    void applyScrollDelta(int delta) {
        // Nothing happens while the scroller runs or before the view has a width, which the pull
        // fraction divides by. The pull is the step as a fraction of width: a 30 px drag past the
        // start of a 300 px list pulls the left glow by 0.1 and releases the right one.
        int position = currentX + delta;
        if (!scroller.isFinished() || getWidth() == 0) {
            return;
        }
        if (position < 0) {
            edgeLeft.onPull((float) Math.abs(delta) / getWidth());
            if (!edgeRight.isFinished()) {
                edgeRight.onRelease();
            }
        } else if (position > maxX) {
            edgeRight.onPull((float) Math.abs(delta) / getWidth());
            if (!edgeLeft.isFinished()) {
                edgeLeft.onRelease();
            }
        }
        invalidate();
    }

    /**
     * Index of the child view under the point, or -1.
     */
    int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Hit rects are in this view's coordinates, the same as the event's x and y.
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    boolean handleDown(MotionEvent event) {
        // A down while the scroller still runs only stops the scroll: touchBlocked is set and no
        // child is pressed.
        touchBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        resetTouchState();
        if (!touchBlocked) {
            int index = getChildIndex((int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean handleFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
        // Velocity is negated because a leftward swipe, with negative velocity, must raise the
        // scroll position. The fling starts from nextX and is bounded to 0..maxX.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        ViewParent parent = getParent();
        // Once touchFlagIni is set, every later event of the gesture asks the parent again not to
        // intercept.
        if (touchFlagIni && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // At the end of a gesture the parent may intercept again, both glows are released and the
        // press is cleared. The state goes idle here only if no fling runs; otherwise onLayout
        // sets it idle when the fling ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scroller.isFinished()) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            touchFlagIni = false;
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            edgeLeft.onRelease();
            edgeRight.onRelease();
            resetTouchState();
        }
        return handled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // resetItems zeroes currentX, so dx becomes -oldX. fillList then adds items from 0 until
        // they cover oldX plus the width, and positionChildren shifts them left by oldX, keeping
        // the view where it was.
        if (dataChanged) {
            int oldX = currentX;
            resetItems();
            nextX = oldX;
            dataChanged = false;
        }
        // computeScrollOffset advances a running fling to now, and its position becomes the
        // target.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Reaching either end clamps the target and stops the fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // How far children move in this layout: scrolling from 100 to 150 gives dx -50.
        int dx = currentX - nextX;
        removeHiddenChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = nextX;
        // While the scroller runs another layout step is posted; once it has finished, a fling
        // state turns idle.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would land at or left of 0 is recycled, and displayOffset grows
        // by its width so it points at the new first child.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            ++firstPosition;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Likewise, children that would start at or past the right edge are recycled from the end.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            --endPosition;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillList(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last == null ? 0 : last.getRight();
        // Adds items on the right while the shifted right edge falls short of the width and items
        // remain. For example, width 300, dx -50 and a last right edge of 320 give 270, so one
        // more item is added.
        while (rightEdge + dx < getWidth() && endPosition < adapter.getCount()) {
            View child = adapter.getView(endPosition, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (endPosition == adapter.getCount() - 1) {
                // maxX becomes the scroll position where the last item's right edge meets the
                // view's right edge. With currentX 0, content right 500 and a 300 px view it is
                // 200; content narrower than the view gives 0.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            ++endPosition;
        }
        View first = getChildAt(0);
        int leftEdge = first == null ? 0 : first.getLeft();
        // Adds earlier items on the left while a gap would show there, each moving displayOffset
        // left by its width.
        while (leftEdge + dx > 0 && firstPosition > 0) {
            View child = adapter.getView(firstPosition - 1, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
            --firstPosition;
        }
    }

    private void addAndMeasureChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without layout params get wrap-content width and match-parent height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        // Each child is measured at most the list's width and height.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void positionChildren(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // The offset takes this layout's shift, then children are laid side by side from it along
        // the top, each at its measured size.
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean more = false;
        if (!edgeLeft.isFinished()) {
            int save = canvas.save();
            // The left glow is rotated 270 degrees and moved by the height so it runs along the
            // left side. The right glow, rotated 90 degrees and moved by the width, runs along the
            // right side.
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
            edgeLeft.setSize(getHeight(), getWidth());
            more |= edgeLeft.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!edgeRight.isFinished()) {
            int save = canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
            edgeRight.setSize(getHeight(), getWidth());
            more |= edgeRight.draw(canvas);
            canvas.restoreToCount(save);
        }
        // While either glow still animates, another frame is requested.
        if (more) {
            postInvalidateOnAnimation();
        }
    }
}
