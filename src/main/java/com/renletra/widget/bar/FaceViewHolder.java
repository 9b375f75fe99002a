/*
 * Binds one face-grid cell according to the FaceItem type. Type 0 decodes the face's icon bytes
 * and shows them enlarged. Types 3, 1 and 2 show the fixed drawables for a blank, a delete and a
 * send cell. Any other type leaves the image as it was.
 */
package com.renletra.widget.bar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;
import com.renletra.widget.GridItem;
import com.renletra.widget.GridItemBinder;

class FaceViewHolder extends GridItemBinder {
    final FacePanel panel;
    private ImageView faceView;

    public FaceViewHolder(FacePanel panel1, View view)
    {
        super(view);
        faceView = null;
        panel = panel1;
        faceView = (ImageView)view.findViewById(R.id.face);
    }

    public void bind(GridItem param)
    {
        FaceItem faceitem = (FaceItem)param;
        int i = faceitem.getType();
        switch(i)
        {
        case 0:
            // decodeByteArray returns null for bytes it cannot decode. In that case the ImageView
            // keeps whatever image it had before.
            Bitmap bitmap = BitmapFactory.decodeByteArray(faceitem.faceInfo.getIcon().data, 0, faceitem.faceInfo.getIcon().data.length);
            if(bitmap != null)
            {
                Matrix matrix = new Matrix();
                // The icon is doubled in both directions, for example 24×24 becomes 48×48. The
                // true argument to createBitmap turns on filtering, which smooths the enlarged
                // pixels.
                matrix.postScale(2F, 2F);
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if(bitmap1 != null)
                    faceView.setImageBitmap(bitmap1);
            }
            break;

        case 3:
            faceView.setImageResource(R.drawable.sdk_blank_face);
            break;

        case 1:
            faceView.setImageResource(R.drawable.sdk_btn_del_face);
            break;

        case 2:
            faceView.setImageResource(R.drawable.sdk_send_face);
            break;
        }
    }
}
