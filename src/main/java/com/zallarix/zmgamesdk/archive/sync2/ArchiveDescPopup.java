/*
 * Shows a small description menu in a popup window placed just above a base view and lined up
 * horizontally with an anchor view. show builds the object only when the SDK activity exists and
 * is not finishing. The constructor inflates the layout, measures its height once, and wires key
 * and click listeners that close the popup. showAnchored then creates and positions the window,
 * and dismiss tears it down.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ActivityConfig;

public class ArchiveDescPopup {
    /**
     * Measured menu height shared by every instance; -1 means it has not been measured yet.
     */
    private static int menuHeight = -1;

    private Context context = null;
    private View contentView = null;
    private PopupWindow popupWindow = null;

    /**
     * 显示一个悬浮菜单
     *
     * @param anchor     anchor的 left 属性将影响menu的横向偏移
     * @param baseAnchor baseAnchor的 top 属性将影响menu的纵向偏移
     * @return 指向菜单的引用
     */
    public static ArchiveDescPopup show(View anchor, View baseAnchor) {
        Activity activity = ZMGameSDK.defaultSDK().getActivity();
        // Stays null when there is no usable activity, so callers must check the returned
        // reference.
        ArchiveDescPopup menu = null;
        if (null != activity && !activity.isFinishing()) {
            menu = new ArchiveDescPopup();
            menu.showAnchored(anchor, baseAnchor);
        }
        return menu;
    }

    public ArchiveDescPopup() {
        context = ZMGameSDK.defaultSDK().getActivity();

        contentView = View.inflate(context, R.layout.audo_sync_desc_menu, null);
        // Later instances reuse the first measurement; a layout that measures to 0 is measured
        // again each time.
        if (menuHeight <= 0) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // UNSPECIFIED specs let the detached view report its natural height, which is needed
            // to place the popup above the base view before it is shown.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            menuHeight = contentView.getMeasuredHeight();
        }
        contentView.setOnKeyListener(new PopupKeyListener(this));
        contentView.setOnClickListener(new PopupClickListener(this));
    }

    private void showAnchored(View anchor, View baseAnchor) {
        // The true argument makes the window focusable so it receives key events for
        // PopupKeyListener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setFocusable(true);

        // 菜单的 Y 坐标跟随基准view，总在按钮之上
        int[] workArea = new int[2];
        anchor.getLocationOnScreen(workArea);
        int x = workArea[0];

        int[] baseCoord = new int[2];
        baseAnchor.getLocationOnScreen(baseCoord);

        // Example: base view top at y=800, menu height 120 px and dp2px returning 9 give y=671,
        // leaving a 9 px gap between the menu bottom and the base view.
        popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, baseCoord[1] - menuHeight - ActivityConfig.dp2px(3.0F, context));
    }

    /**
     * Click, key and dismiss listeners all call this; once the field is cleared, further calls do
     * nothing.
     */
    final void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
