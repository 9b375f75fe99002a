/*
 * Horizontal row of dots marking the current emoji page. setCount stores the page count. refresh
 * builds or reuses one ImageView per page, marks the first dot and hides any extras, and
 * selectPage then moves the mark. The dot bitmaps and the two shared margin params are created
 * only in the attribute constructor, the one LayoutInflater calls.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.zmgamesdk.core.misc.ActivityConfig;

import java.util.ArrayList;

public class EmoIndicatorBar extends LinearLayout {
    private int count;
    private int selected;
    /**
     * Sizes and margins are passed through ActivityConfig.toPixels. The selected dot is both
     * larger and spaced wider.
     */
    private float normalMargin = 7;
    private float selectedMargin = 9;
    private float normalSize = 5;
    private float selectedSize = 7;

    private Bitmap selectedBitmap = null;
    private Bitmap normalBitmap = null;

    private ArrayList<ImageView> dots = null;
    private LayoutParams normalParams;
    private LayoutParams selectedParams;

    public EmoIndicatorBar(Context context) {
        super(context);
    }

    public EmoIndicatorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedBitmap = createDotBitmap(1);
        normalBitmap = createDotBitmap(0);
        normalParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        normalParams.leftMargin = ActivityConfig.toPixels(normalMargin, getContext());
        normalParams.rightMargin = ActivityConfig.toPixels(normalMargin, getContext());
        selectedParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectedParams.leftMargin = ActivityConfig.toPixels(selectedMargin, getContext());
        selectedParams.rightMargin = ActivityConfig.toPixels(selectedMargin, getContext());;
    }

    public EmoIndicatorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int pageCount) {
        this.count = pageCount;
    }

    /**
     * Requires refresh to have run and position to be below the dot count. Only the old and new
     * dots are restyled.
     */
    public void selectPage(int position) {
        styleDot(dots.get(selected), false);
        selected = position;
        styleDot(dots.get(selected), true);
    }

    /**
     * Dots are never removed. Growing adds views and shrinking sets the spares GONE, so going from
     * 5 pages to 3 keeps 5 dots with the last two gone.
     */
    public void refresh() {
        int cnt = count;
        ImageView dot;

        if (dots == null)
            dots = new ArrayList<ImageView>();

        // Moves the selected style back to the first dot before the selection resets to 0.
        if (!dots.isEmpty()) {
            styleDot(dots.get(selected), false);
            styleDot(dots.get(0), true);
        }
        selected = 0;

        if (cnt > dots.size()) {
            // New dots are numbered from the current size, so only index 0 can be styled as
            // selected here.
            for (int i = dots.size(); i < cnt; ++i) {
                dot = new ImageView(getContext());
                dot.setTag(i);
                addView(dot, normalParams);
                styleDot(dot, (i == selected));
                dots.add(dot);
            }
        }

        for (int j = 0; j < dots.size(); ++j) {
            if (j >= cnt)
                dots.get(j).setVisibility(View.GONE);
            else {
                dots.get(j).setVisibility(View.VISIBLE);
            }
        }
        // With one page or none the bar becomes INVISIBLE, which, unlike GONE, still keeps its
        // space in the layout.
        if (cnt > 1) {
            setVisibility(View.VISIBLE);
        }
        else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Draws a filled circle whose diameter is the converted size. Style 0 is the small light
     * normal dot and style 1 the larger, darker selected dot; only these two are passed.
     */
    private Bitmap createDotBitmap(int style) {
        int radius = 0;
        int size = 0;
        String ccolor = "#dadada";

        if (style == 0)
        {
            size = ActivityConfig.toPixels(normalSize, getContext());
            radius = size / 2;
            ccolor = "#dadada";
        } else if (1 == style) {
            size = ActivityConfig.toPixels(selectedSize, getContext());
            radius = size / 2;
            ccolor = "#bfbfbf";
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(ccolor));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }

    /**
     * Sets both the bitmap and the margins, so selection changes spacing as well as size. Null
     * dots are skipped.
     */
    private void styleDot(ImageView dot, boolean isSelected) {
        if (dot != null) {
            if (isSelected) {
                dot.setImageBitmap(selectedBitmap);
                dot.setLayoutParams(selectedParams);
            } else {
                dot.setImageBitmap(normalBitmap);
                dot.setLayoutParams(normalParams);
            }
        }
    }
}
