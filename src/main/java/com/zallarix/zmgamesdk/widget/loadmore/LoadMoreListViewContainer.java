package com.zallarix.zmgamesdk.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of a list with a load-more footer at its end.
 */
public class LoadMoreListViewContainer extends LinearLayout {

    private final LoadMoreFooter footer;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new LoadMoreFooter(context);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ends the current load: emptyResult when nothing was added, hasMore when older items remain.
     */
    public void a(boolean emptyResult, boolean hasMore) {
        footer.finishLoad(emptyResult, hasMore);
    }
}
