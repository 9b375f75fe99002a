/*
 * Base for pop-up menus. The constructor inflates the menu layout as rootView and makes a tap on
 * it, or a Menu or Home key, dismiss the menu. Each show method builds a fresh PopupWindow through
 * showPopup, sized to the screen width, and hooks a dismiss listener that reports the menu hidden
 * through onVisibilityChanged. dismiss closes the window and drops it.
 */
package com.renletra.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zallarix.zmgamesdk.R;
import com.renletra.misc.ActivityRegistry;

public class PopupMenuBase {
	protected Context context = null;
	protected View rootView = null;
	protected PopupWindow popupWindow = null;
	
	public PopupMenuBase(Context context, int menuId){
		this.context = context;
		rootView = View.inflate(this.context, menuId, null);
		rootView.setOnKeyListener(new MenuKeyListener(this));
		rootView.setOnClickListener(new MenuClickListener(this));
	}
	
	@SuppressWarnings("deprecation")
	protected void showPopup(int width,int height,int popupId){
		popupWindow = new PopupWindow(rootView, width, height, true);
		// 0xffffff has zero alpha, so the background is fully transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
		popupWindow.setOutsideTouchable(true);
		// A popupId of 0 keeps the platform's default animation.
		if(popupId != 0){
			popupWindow.setAnimationStyle(popupId);
		}
		popupWindow.update();  
	}
	
	@SuppressWarnings("deprecation")
	public void showAtGravityWithListener(View anchor, int height, PopupWindow.OnDismissListener listener, int gravity) {
		//menu width follows the screen width of the current orientation
		int width = ActivityRegistry.getScreenWidth();
		Configuration config = this.context.getResources().getConfiguration();
		boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if(isLandscape){
			width = ActivityRegistry.getLandscapeWidth();
		}
		// Height arrives in dp unless it is WRAP_CONTENT, which is passed through unconverted.
		if(height!=LayoutParams.WRAP_CONTENT){
			height = ActivityRegistry.dpToPx(height,context);
		}
		this.showPopup(width,height,R.style.menu_pop);
		this.onVisibilityChanged(true);
		MenuDismissListener hideListener = new MenuDismissListener(this,listener);
		popupWindow.setOnDismissListener(hideListener);
		popupWindow.showAtLocation(anchor, gravity, 0, 0);
		popupWindow.setFocusable(true);
	}

	/**
	 * 该方法是对showAtGravityWithListener的封装
	 */
	public void showAtGravity(View anchor, int height, int gravity){
		this.showAtGravityWithListener(anchor, height, null, gravity);
	}
	
	public void showWithListener(View anchor, int height, PopupWindow.OnDismissListener listener){
		this.showAtGravityWithListener(anchor, height, listener, Gravity.BOTTOM);
	}
	
	@SuppressWarnings("deprecation")
	public void showAsDropDown(View anchor, int height){
		int width = ActivityRegistry.getScreenWidth();
		// Unlike the gravity path, the height here is always converted from dp.
		height = ActivityRegistry.dpToPx(height,context);
		this.showPopup(width,height,R.style.expend_menu_pop);
		PopupWindow.OnDismissListener listener = new MenuHideOnDismissListener(this);
		popupWindow.setOnDismissListener(listener);
		popupWindow.showAsDropDown(anchor);
		popupWindow.setFocusable(true);
	}
	
	public void dismiss(){
		if(popupWindow!=null){
			// Closing through here reports hidden once directly and again through the window's
			// dismiss listener, so overrides of onVisibilityChanged see false twice.
			rootView.invalidate();
			this.onVisibilityChanged(false);
			popupWindow.dismiss();
			// Nulled so that a second dismiss call does nothing.
			popupWindow = null;
		}
	}
	
	public void onVisibilityChanged(boolean visible){
		
	}
	
	public int heightForItemCount(int itemCount){
		int menuHeight = 0;
		if(itemCount<=0){
			return menuHeight;
		}
		// 60 per item, less 12 for each item past two: 1 item gives 60, 2 give 120, 3 give 168.
		menuHeight = 60*itemCount;
		if(itemCount>2){
			menuHeight -= (itemCount-2)*12;
		}
		return menuHeight;
	}
	
}
