/*
 * Link movement that fires a ClickableSpan only on a quick tap. ACTION_DOWN on a span selects it
 * and records the time, and ACTION_UP on a span calls onClick only if the press lasted less than
 * the jump-tap timeout. Other events, and touches outside spans, clear the selection and fall
 * through to LinkMovementMethod.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class SpanClickMovement extends LinkMovementMethod {
    private Object pressedSpan;
    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the hit test lines up with the text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only spans covering the touched character offset count, and the first one wins.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            boolean hasValidSpan = !ArrayUtils.isEmpty(link);

            if (hasValidSpan && action == MotionEvent.ACTION_DOWN) {
                ClickableSpan clickableSpan = link[0];
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpan),
                        buffer.getSpanEnd(clickableSpan));
                lastClickTime = System.currentTimeMillis();
                return true;
            }

            if (action == MotionEvent.ACTION_UP) {
                if (pressedSpan != null) {
                    buffer.removeSpan(pressedSpan);
                    pressedSpan = null;
                }

                if (hasValidSpan) {
                    // only a short tap counts as a click
                    long clickInterval = System.currentTimeMillis() - lastClickTime;
                    // A press shorter than the timeout clicks, while a longer one is still
                    // consumed but does not click.
                    if (clickInterval < ViewConfiguration.getJumpTapTimeout())
                        link[0].onClick(widget);
                    return true;
                }
            }

            Selection.removeSelection(buffer);
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
