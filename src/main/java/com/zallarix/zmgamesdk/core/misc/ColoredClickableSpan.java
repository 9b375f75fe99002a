/*
 * Clickable text span that draws its text in one fixed color, with an optional underline, and
 * forwards clicks to a listener; clicks are ignored when the listener is null.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ColoredClickableSpan extends ClickableSpan {
    final View.OnClickListener listener;
    final int color;
    final boolean underline;

    ColoredClickableSpan(View.OnClickListener listener,
                         @ColorInt int color,
                         boolean underline) {
        this.listener = listener;
        this.color = color;
        this.underline = underline;

    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link look, so only the given color and underline flag apply.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
