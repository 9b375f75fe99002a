/*
 * Dismisses the popup menu when its root view is tapped.
 */
package com.renletra.widget;

import android.view.View;

class MenuClickListener implements View.OnClickListener 
{
	final PopupMenuBase menu;

	MenuClickListener(PopupMenuBase popupmenubase) {
		menu = popupmenubase;
	}

	public void onClick(View view) {
		menu.dismiss();
	}
}
