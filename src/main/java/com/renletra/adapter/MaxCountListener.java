/*
 * Callback contract for receiving a maximum count as an int.
 */
package com.renletra.adapter;

public abstract interface MaxCountListener
{
	public abstract void setMaxCount(int paramInt);
}
