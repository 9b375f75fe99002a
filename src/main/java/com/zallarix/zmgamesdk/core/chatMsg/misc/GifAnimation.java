/*
 * Frame animation that advances per tick, draws itself and reports scaled size.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.graphics.Canvas;

public interface GifAnimation {

	void tick();
	
	void drawFrame(Canvas canvas);
	
	int getGifWidth();
	int getGifHeight();
}
