package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The paged grid of emoji in the emotion panel.
 */
public class EmoDisplayBar extends ViewPager {

    public EmoDisplayBar(Context context) {
        super(context);
    }

    public EmoDisplayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
