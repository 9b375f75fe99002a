/*
 * Locates and loads user head images. A user id maps to a folder id/256 and a three-digit file
 * name id%256; that path builds both a remote URL from the first configured head URL and a lookup
 * for a bundled asset under Head/userHead. Asset images are decoded, given rounded corners and
 * kept as drawables keyed by asset path. Two static caches are shared by all callers without
 * locking: asset folder listings, and an LRU of at most 20 drawables. Asset access goes through
 * the SDK's current activity, so that activity must be available.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HeadImageLoader {

    public static HashMap<String, String[]> assetListCache = new HashMap<>();

    /**
     * Example: userId 1000 gives folder 3 and 1000 % 256 = 232, so the path is "3/232". userId 5
     * gives "0/005". Zero means no head and returns null.
     */
    public static String toHeadPath(int userId) {
        if (userId == 0) return null;
        int folder = userId / 256;
        return folder + "/" + String.format("%03d", userId % 256);
    }

    public static String getHeadUrl(int userId) {
        List<String> headUrls = SdkCore.getInstance().getHeadConfig().getHeadUrls();
        if (headUrls == null || headUrls.size() <= 0) return null;
        String headPath = toHeadPath(userId);
        if (headPath == null) return null;
        // Only the first head URL is used; the result is that base followed by a name such as
        // "3/232_60.png".
        return headUrls.get(0) + headPath + "_60.png";
    }

    /**
     * Unlike toHeadPath, id 0 is not rejected here; it maps to folder 0 and file 000.jpg.
     */
    public static String getHeadAssetUri(int userId) {
        int folder = userId / 256;
        String headName = String.format("%03d", userId % 256) + ".jpg";
        String path = "Head/userHead/" + String.valueOf(folder);
        String[] files = assetListCache.get(path);
        if (files == null) {
            AssetManager manager = ZMGameSDK.defaultSDK().getActivity().getAssets();
            try {
                files = manager.list(path);
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        }
        // A listing is cached even when the head is absent, so each folder is listed only once. A
        // failed listing stays null and is retried on the next call.
        if (files != null) {
            assetListCache.put(path, files);
            for (int i = 0; i < files.length; i++) {
                if (headName.equals(files[i])) {
                    return "file:///android_asset/" + path + "/" + headName;
                }
            }
        }
        return null;
    }
    
    public static LinkedHashMap<String, Drawable> drawableCache;
    
    public static LinkedHashMap<String, Drawable> getDrawableCache() {
    	if(drawableCache == null) {
    		int cacheLen = 20;
    		// An initial capacity of ceil(20 / 0.75) + 1 = 28 keeps the 20 retained entries under
    		// the 0.75 resize threshold. accessOrder true makes reads refresh an entry's recency.
    		drawableCache = new DrawableLruCache(((int)Math.ceil(cacheLen/0.75f) + 1), 0.75f, true);
    	}
    	
    	return drawableCache;
    }

    public static Drawable loadAssetDrawable(String path) {
    	// Keyed by asset path, and a hit moves the entry to most recently used. On IOException
    	// nothing is cached and null is returned, so the open is retried next time.
    	Drawable drawable = getDrawableCache().get(path);
    	if(drawable == null) {
            AssetManager manager = ZMGameSDK.defaultSDK().getActivity().getAssets();
            try {
            	SwitchLog.log("AssetManager get "+path);
                InputStream in = manager.open(path);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                drawable = new BitmapDrawable(toRoundedBitmap(bitmap));
                getDrawableCache().put(path, drawable);
            } catch (IOException exc) {
                Logger.warning("getHeadDrawadle not find");
            }
    	}else {
    		SwitchLog.log("getHeadDrawadle from cache"+path);
    	}
        return drawable;
    }

    private static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        // Sets the corner radius to 4 dp converted to pixels with the system display density; for
        // example, density 3.0 gives 12 px.
        int bitmapRadius = (int) (4.0f * Resources.getSystem().getDisplayMetrics().density);
        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (ret == null) {
            ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // Drawing the shader-filled rounded rectangle into a blank ARGB_8888 bitmap leaves the
        // four corners transparent.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                bitmapRadius, bitmapRadius, paint);
        return ret;
    }
}
