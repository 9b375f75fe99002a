/*
 * Binds one GridItem to an item view; the constructor ignores its view.
 */
package com.renletra.widget;

import android.view.View;

public abstract class GridItemBinder {
	
	public GridItemBinder(View itemView){
		
	}

	public abstract void bind(GridItem item);
}
