package com.renletra.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.renletra.data.FaceInfo;
import com.renletra.store.FaceStore;

/**
 * Turns an emoticon into text for the edit field: the text stays the face's "[name]", shown as
 * the face's icon.
 */
public class EmotionConverter {
    /**
     * Separates the face id from its text in an encoded face.
     */
    private static final char SEPARATOR = '\u0001';

    private final Context context;

    EmotionConverter(Context context) {
        this.context = context;
    }

    /**
     * One string carrying both the face id and its text, for toSpannable.
     */
    public String encode(String id, String text) {
        if (id == null || text == null) {
            return null;
        }
        return id + SEPARATOR + text;
    }

    /**
     * The face's text with its icon over it; null for anything encode did not make.
     */
    public SpannableString toSpannable(String encoded) {
        if (encoded == null) {
            return null;
        }
        int split = encoded.indexOf(SEPARATOR);
        if (split <= 0) {
            return null;
        }
        String text = encoded.substring(split + 1);
        SpannableString span = new SpannableString(text);
        FaceInfo face;
        try {
            face = FaceStore.getInstance(context).getFace(Integer.parseInt(encoded.substring(0, split)));
        } catch (NumberFormatException e) {
            face = null;
        }
        if (face != null && face.getIcon().data != null && text.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(face.getIcon().data, 0, face.getIcon().data.length);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                span.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
