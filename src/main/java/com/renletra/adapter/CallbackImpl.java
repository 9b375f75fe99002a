/*
 * Holds a reference to the PhotoGridAdapter that created it, as an AdapterCallback.
 */
package com.renletra.adapter;

import com.renletra.misc.AdapterCallback;

class CallbackImpl implements AdapterCallback
{
	final PhotoGridAdapter adapter;
	
	CallbackImpl(PhotoGridAdapter parent)
	{
		adapter = parent;
	}
}
