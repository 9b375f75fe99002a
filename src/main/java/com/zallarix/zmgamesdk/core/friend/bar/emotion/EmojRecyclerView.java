package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid of recently used emoji. The touch listener sees every touch first; the grid handles those
 * it does not consume, so item clicks keep working.
 */
public class EmojRecyclerView extends GridView {
    private OnTouchListener touchListener;

    public EmojRecyclerView(Context context) {
        super(context);
    }

    public EmojRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null && touchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
