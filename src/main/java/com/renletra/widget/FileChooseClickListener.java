/*
 * Records which WebViewFileChooseMenu entry was tapped (1 for photo select, 2 for take photo, -1
 * otherwise), then dismisses the menu so FileChooseDismissListener can report it.
 */
package com.renletra.widget;

import android.view.View;

class FileChooseClickListener implements View.OnClickListener {
	final WebViewFileChooseMenu menu;

	FileChooseClickListener(WebViewFileChooseMenu webviewfilechoosemenu) {
		menu = webviewfilechoosemenu;
	}

	public void onClick(View view) {
		if (view == menu.photoSelectView)
			menu.selectedIndex = 1;
		else
		if (view == menu.takePhotoView)
			menu.selectedIndex = 2;
		else
			menu.selectedIndex = -1;
		menu.dismiss();
	}
}
