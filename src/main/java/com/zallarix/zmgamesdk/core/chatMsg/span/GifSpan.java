/*
 * Draws a GifAnimation frame inline in text and advances the animation each time the span is
 * drawn. The drawable is an empty placeholder whose bounds carry the GIF size for text layout.
 */
package com.zallarix.zmgamesdk.core.chatMsg.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.zallarix.zmgamesdk.core.chatMsg.misc.GifAnimation;

public class GifSpan extends DynamicDrawableSpan {

    private GifAnimation gifImage = null;
    private Drawable drawable = null;
    private int height = 0;

    public GifSpan(GifAnimation gifImage) {
        this.gifImage = gifImage;
        this.drawable = new BitmapDrawable();
        findHeight(gifImage);
        // Non-positive GIF sizes give zero bounds, so an animation reporting -1 by 20 is laid out
        // as 0 by 20.
        this.drawable.setBounds(0, 0, this.gifImage.getGifWidth() > 0 ? this.gifImage.getGifWidth() : 0, this.gifImage.getGifHeight() > 0 ? this.gifImage.getGifHeight() : 0);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Starts from the line bottom minus the GIF height, so with a bottom of 80 and a height of
        // 40 the frame's top sits at 40; baseline alignment lifts it further by the font descent.
        int bottomLocal = bottom - height;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            bottomLocal -= paint.getFontMetricsInt().descent;
        }

        canvas.save();
        canvas.translate(x, bottomLocal);
        gifImage.tick();
        gifImage.drawFrame(canvas);
        canvas.restore();
    }


    private void findHeight(GifAnimation gifImage) {
        this.height = gifImage.getGifHeight();
    }
}
