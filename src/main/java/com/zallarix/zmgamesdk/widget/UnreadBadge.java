/*
 * Creates a small white-on-red rounded TextView, adds it to the target view and shows an unread
 * count in it. The constructor picks layout params by the target's type, so the badge lands in the
 * top end corner of a FrameLayout or RelativeLayout. Any other ViewGroup adds it with default
 * params, and a target that is not a ViewGroup never gets the badge added. setUnreadCount changes
 * only the badge's text and visibility.
 */
package com.zallarix.zmgamesdk.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Red count badge on a list row. It sits in the row's top right corner and is hidden at 0;
 * counts above 99 show as "99+".
 */
public class UnreadBadge {

    private final TextView countView;

    public UnreadBadge(View target) {
        countView = new TextView(target.getContext());
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countView.setGravity(Gravity.CENTER);
        // Dp values become pixels through the screen density, so 4 dp of padding is 12 px at
        // density 3.
        int padding = (int) (4 * target.getResources().getDisplayMetrics().density);
        countView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * target.getResources().getDisplayMetrics().density);
        countView.setBackground(background);
        // The badge stays hidden until a count above 0 is set.
        countView.setVisibility(View.GONE);
        if (target instanceof FrameLayout) {
            ((ViewGroup) target).addView(countView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        } else if (target instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            ((ViewGroup) target).addView(countView, params);
        } else if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(countView);
        }
    }

    public void setUnreadCount(int count) {
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            // Caps the text at two digits: 150 shows "99+", and 7 shows "7".
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        }
    }
}
