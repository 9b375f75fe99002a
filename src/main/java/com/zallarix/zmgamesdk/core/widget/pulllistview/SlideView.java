package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A list row that slides sideways to uncover what lies past its right edge (its last child, e.g.
 * a delete button). PullListView hands it the gesture once a move is mostly horizontal and sets
 * sliding; the row follows the finger and, on release, snaps open or shut.
 */
public class SlideView extends LinearLayout {

	/** Set by PullListView while this row owns the gesture; cleared when the finger lifts. */
	public boolean sliding = false;

	private float lastX;
	private boolean tracking = false;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** How far the row can slide: the width of its last child. */
	private int maxScroll() {
		return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getWidth() : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getRawX();
				tracking = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!tracking) {
					// the gesture reached this row after it began: follow it from here
					lastX = ev.getRawX();
					tracking = true;
					break;
				}
				int target = getScrollX() + (int) (lastX - ev.getRawX());
				lastX = ev.getRawX();
				scrollTo(Math.max(0, Math.min(maxScroll(), target)), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollTo(getScrollX() * 2 >= maxScroll() ? maxScroll() : 0, 0);
				sliding = false;
				tracking = false;
				break;
			default:
				break;
		}
		return true;
	}
}
