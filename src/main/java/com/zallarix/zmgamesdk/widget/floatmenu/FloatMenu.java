/*
 * Popup menu with account and FAQ entries, inflated through PopupMenuBase from a left or right
 * layout chosen by the caller's isLeft flag. The constructor finds both entries in rootView, sets
 * the width and binds listeners that only dismiss the menu. show builds a new menu on every call
 * and drops it down from the pressed view, passing that width as the second argument.
 */
package com.zallarix.zmgamesdk.widget.floatmenu;

import android.content.Context;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.renletra.widget.PopupMenuBase;

public class FloatMenu extends PopupMenuBase {
    private int menuWidth = 0;
    private View faqView;
    private View accountView;

    public FloatMenu(Context context, int layoutId) {
        super(context, layoutId);
        faqView = rootView.findViewById(R.id.txt_faq);
        accountView = rootView.findViewById(R.id.txt_account);
        // Order matters: the entry views must be found before bindClickListeners uses them, and
        // the width must be set before show reads it.
        initDimensions();
        bindClickListeners();
    }

    public static void show(Context context, View pressedView, boolean isLeft) {
        int layoutId = isLeft ? R.layout.float_extend_menu_left : R.layout.float_extend_menu_right;
        FloatMenu popupMenu = new FloatMenu(context, layoutId);
        popupMenu.showAsDropDown(pressedView, popupMenu.getMenuWidth());
    }

    public void initDimensions() {
        menuWidth = 110;
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public void bindClickListeners() {
        accountView.setOnClickListener(new AccountClickListener(this));
        faqView.setOnClickListener(new FaqClickListener(this));
    }
}
