/*
 * Callback that PhotoGridAdapter fires whenever its data is reported changed.
 */
package com.renletra.adapter;

public abstract interface OnDataChangedListener
{
	public abstract void onDataChanged();
}
