/*
 * Builds the bar in code; each constructor runs init. It adds a left LinearLayout holding the back
 * button, a right LinearLayout and a centred single-line title. Extra buttons are created on first
 * use of an index, kept in two SparseArrays and appended to the left or right group, so a group
 * shows buttons in creation order, not index order. Setting a listener shows a button; setting
 * null hides it but keeps it for reuse.
 */
package com.renletra.widget.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

/**
 * Title bar of the module's screens: a back button on the left, buttons beside it (index 0 is
 * the close button), the title in the middle and buttons on the right. A button shows once it
 * has a listener.
 */
public class PageHeadBar extends RelativeLayout {
    private ImageView leftButton;
    private TextView titleView;
    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private final SparseArray<ImageView> buttons = new SparseArray<ImageView>();
    private final SparseArray<ImageView> rightButtons = new SparseArray<ImageView>();

    public PageHeadBar(Context context) {
        super(context);
        init(context);
    }

    public PageHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageHeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A background set through attributes is kept; only a bar without one gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.sdk_head_bar_bg);
        }
        int size = getResources().getDimensionPixelSize(R.dimen.sdk_head_bar_button_size);

        leftGroup = new LinearLayout(context);
        leftGroup.setOrientation(LinearLayout.HORIZONTAL);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftGroup, leftParams);
        leftButton = newButton(context, R.drawable.sdk_head_back);
        // The back button is visible from the start, unlike every other button.
        leftButton.setVisibility(VISIBLE);
        leftGroup.addView(leftButton, new LinearLayout.LayoutParams(size, size));

        rightGroup = new LinearLayout(context);
        rightGroup.setOrientation(LinearLayout.HORIZONTAL);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightGroup, rightParams);

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.sdk_head_bar_text));
        titleView.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Margins of three button widths per side keep the title clear of each group while it
        // holds at most three buttons. For example, 40 px buttons give 120 px margins.
        titleParams.leftMargin = 3 * size;
        titleParams.rightMargin = 3 * size;
        addView(titleView, titleParams);
    }

    private ImageView newButton(Context context, int icon) {
        ImageView button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageResource(icon);
        // Buttons start hidden until a listener is set.
        button.setVisibility(GONE);
        return button;
    }

    /**
     * Returns the button stored at index, creating it with icon and adding it to parent on first
     * use. The icon is used only at creation.
     */
    private ImageView buttonAt(SparseArray<ImageView> group, LinearLayout parent, int index, int icon) {
        ImageView button = group.get(index);
        if (button == null) {
            int size = getResources().getDimensionPixelSize(R.dimen.sdk_head_bar_button_size);
            button = newButton(getContext(), icon);
            group.put(index, button);
            parent.addView(button, new LinearLayout.LayoutParams(size, size));
        }
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftBtnOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * Buttons beside the back button; index 0 is the close button.
     */
    public void setBtnOnClickListener(int index, OnClickListener listener) {
        // Every left-side index gets the close icon; the index only picks which button is used.
        ImageView button = buttonAt(buttons, leftGroup, index, R.drawable.sdk_head_close);
        button.setOnClickListener(listener);
        // A null listener hides the button again.
        button.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setRightBtnOnClickListener(int index, OnClickListener listener) {
        ImageView button = buttonAt(rightButtons, rightGroup, index, R.drawable.sdk_head_right);
        button.setOnClickListener(listener);
        button.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setMainHeadBg(int resId) {
        setBackgroundResource(resId);
    }
}
