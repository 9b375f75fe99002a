/*
 * Base for bottom pop-up menus built on a fixed pool of nine button rows from the inflated layout.
 * Subclasses call bindItems to label rows and tag each row with an integer id. show restyles the
 * visible rows and then opens the popup. A row click goes through one shared ButtonClickListener,
 * which passes that tag to itemClickListener if it is set, otherwise to onItemSelected.
 */
package com.renletra.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.OrderedCache;

public abstract class BaseButtonsMenu extends PopupMenuBase {

	private OrderedCache<Integer,MenuItemHolder> itemMap = null;
	private int selectedCount = 0;
	private MenuItemHolder[] items = null;
	OnItemClickListener itemClickListener = null;
	
	protected BaseButtonsMenu(Context context, int layoutId) {
		super(context,layoutId);
		itemMap = new OrderedCache<Integer,MenuItemHolder>();
		items = new MenuItemHolder[9];
		ButtonClickListener listener  = new ButtonClickListener(this);
		final int menuIds[] = new int[]{
			R.id.base_buttons_menu_item_1,
			R.id.base_buttons_menu_item_2,
			R.id.base_buttons_menu_item_3,
			R.id.base_buttons_menu_item_4,
			R.id.base_buttons_menu_item_5,
			R.id.base_buttons_menu_item_6,
			R.id.base_buttons_menu_item_7,
			R.id.base_buttons_menu_item_8,
			R.id.base_buttons_menu_item_9
		};
		// All nine row ids must exist in the layout given as layoutId, since each holder looks up
		// children inside its row.
		for(int i=0; i<9; ++i){
			items[i] = new MenuItemHolder(this,this.rootView,menuIds[i]);
			items[i].layout.setOnClickListener(listener);
		}
	}
	
	protected void bindItems(int[] menuIds, int[] itemNameArrId){
		// Cleared first, so a rejected call leaves updateBackgrounds with no rows to style.
		itemMap.clear();
		if(menuIds == null 
				|| itemNameArrId == null 
				|| menuIds.length == 0 
				|| menuIds.length != itemNameArrId.length){
			return;
		}
		// Row i gets menuIds[i], and ids past the ninth row are dropped. The tag set here is what
		// ButtonClickListener reads on click.
		for(int i=0; i<menuIds.length && i < items.length; ++i){
			MenuItemHolder itemHolder = items[i];
			RelativeLayout layout = itemHolder.layout;
			itemHolder.contentView.setText(context.getString(itemNameArrId[i]));
			final int menuId = menuIds[i];
			items[i].layout.setTag(menuId);
			itemMap.put(menuId, itemHolder);
			// Rows are only ever switched on here, so a row's visibility otherwise comes from the
			// layout.
			if(isItemVisible(menuId)){
				layout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void show(View anchor){
		updateBackgrounds();
		showAtGravity(anchor, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	}

	/**
	 * 判断是否显示指定的menuId的项
	 */
	protected boolean isItemVisible(int menuId){
		return true;
	}
	
	protected void updateBackgrounds(){
		selectedCount = 0;
		final int menuCount = itemMap.size();
		int firstSelectedIndex = -1;
		int lastSelectedIndex = -1;

		// Only the first itemMap.size() rows are examined. Example with rows 0..2 visible: row 0
		// takes the top shape, row 1 the normal shape, and row 2 the bottom shape with its
		// separator hidden. A lone visible row takes the only_one shape.
		for(int i=0;i<menuCount; ++i){
			final int visibility = items[i].layout.getVisibility();
			if(visibility == View.VISIBLE){
				++selectedCount;
				if(selectedCount == 1){
					firstSelectedIndex = i;//记录最上面
					items[i].layout.setBackgroundResource(R.drawable.sdk_base_buttons_menu_round_corner_button_top);
				}else{
					items[i].layout.setBackgroundResource(R.drawable.sdk_base_buttons_menu_round_corner_button_normal);
				}
				lastSelectedIndex = i;
			}
		}
		if(selectedCount == 0){
			return;
		}
		if(selectedCount == 1){
			items[firstSelectedIndex].layout.setBackgroundResource(R.drawable.sdk_base_buttons_menu_round_corner_button_only_one);
			items[lastSelectedIndex].separator.setVisibility(View.INVISIBLE);//分隔线
		}else{
			items[lastSelectedIndex].layout.setBackgroundResource(R.drawable.sdk_base_buttons_menu_round_corner_button_bottom);
			items[lastSelectedIndex].separator.setVisibility(View.INVISIBLE);
		}
	}
	
	protected abstract void onItemSelected(int itemId);
}
