/*
 * Shared click handler for BaseButtonsMenu rows: it closes the menu first, then hands the row's
 * Integer tag to itemClickListener when set, else to onItemSelected.
 */
package com.renletra.widget;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final BaseButtonsMenu menu;

	ButtonClickListener(BaseButtonsMenu basebuttonsmenu) {
		menu = basebuttonsmenu;
	}

	public void onClick(View view) {
		Integer inform = (Integer) view.getTag();
		menu.dismiss();
		if (menu.itemClickListener != null) {
			menu.itemClickListener.onItemClick(inform);
		} else {
			menu.onItemSelected(inform);
		}
	}
}
