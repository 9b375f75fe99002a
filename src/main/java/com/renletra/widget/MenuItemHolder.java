/*
 * Holds the views of one BaseButtonsMenu row: the row layout, found by id in the menu root, plus
 * its text, choose icon and separator, looked up inside that row by fixed ids.
 */
package com.renletra.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class MenuItemHolder {
	final BaseButtonsMenu menu;

	MenuItemHolder(BaseButtonsMenu basebuttonsmenu, View view, int itemId) {
		menu = basebuttonsmenu;
		layout = (RelativeLayout)view.findViewById(itemId);
		contentView = (TextView)layout.findViewById(R.id.tv_content);
		chooseIcon = (ImageView)layout.findViewById(R.id.iv_choose);
		separator = layout.findViewById(R.id.v_sep_line);
	}

	public RelativeLayout layout;
	public TextView contentView;
	public ImageView chooseIcon;
	public View separator;
}
