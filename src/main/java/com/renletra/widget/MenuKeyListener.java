/*
 * Dismisses the menu on key-down of Menu (82) or Home (3), and returns false so the key event is
 * not consumed.
 */
package com.renletra.widget;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final PopupMenuBase menu;

	MenuKeyListener(PopupMenuBase popupmenubase) {
		menu = popupmenubase;
	}

	public boolean onKey(View view, int i, KeyEvent keyevent) {
		if ((i == 82 || i == 3) && keyevent.getAction() == 0)
			menu.dismiss();
		return false;
	}
}
