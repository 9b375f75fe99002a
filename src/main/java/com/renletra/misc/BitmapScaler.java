/*
 * Scales a bitmap by one factor on both axes through a Matrix. If memory runs out, it retries
 * after garbage collection, then recycles the source once a different bitmap exists.
 */
package com.renletra.misc;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
  public static Bitmap scale(Bitmap bm, float scale) {
    // 缩放比例
    float _scale = scale;
    // 缩放的按比例缩放图片大小，注意，如果图片宽或者高的信息可能会失真
    Matrix matrix = new Matrix();
    // The same factor on both axes keeps the aspect ratio: 0.5 on a 200x100 source gives a 100x50
    // bitmap, and the true flag below filters the result.
    matrix.postScale(_scale, _scale);
    Bitmap resizeBmp = null;
    try {
      Logger.debug("bm.getwidth=" + bm.getWidth() + "  _bm.getHeight():"
          + bm.getHeight());
      resizeBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
          matrix, true);
    } catch (OutOfMemoryError e) {

      // After an OutOfMemoryError, garbage collection and finalization are requested before each
      // new attempt, and the loop repeats until an attempt returns a bitmap.
      while (resizeBmp == null) {
        System.gc();
        System.runFinalization();
        resizeBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
            bm.getHeight(), matrix, true);
      }

    }

    // createBitmap may hand back the source itself, which must then stay usable
    if (resizeBmp != bm) {
      // From here on the caller must not use bm unless it is the returned object.
      bm.recycle();
    }
    return resizeBmp;
  }

}
