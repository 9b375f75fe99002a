/*
 * Overrides the three-argument a with an empty body, so that callback has no effect for
 * AlbumAdapter.
 */
package com.renletra.adapter;

import android.view.View;

class FailureIgnoringListener extends com.a.a.b.f.c_2
{
	final AlbumAdapter adapter;
	
	FailureIgnoringListener(AlbumAdapter parent)
	{
		super();
		
		adapter = parent;
	}
	
	@Override
	public void a(String imageUrl, View view, com.a.a.b.a.b_2 reason)
	{
	}
}
