/*
 * Checks the page's photo calls. photoselectweb2c opens the album for a result, and once a photo
 * is chosen, the game activity's result sends it to the page. switchphotopreviewweb2c opens the
 * preview on the page's URLs. closeallweb2c, with no history, closes the page.
 */
package com.renletra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.renletra.activity.PhotoAlbumForResultActivity;
import com.renletra.activity.PhotoPreviewActivity;
import com.renletra.manager.SdkManager;
import com.renletra.model.PhotoItem;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.GameLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumPhotoTest extends ForumPage {
    @Test
    public void pagePicksPhotosAndPreviewsThem() throws Exception {
        ShadowActivity game = shadowOf(launch.game);
        // maxSelectNum 3 reaches the album intent as max_num. The request code 4 is also sent as
        // the code extra.
        js("photoselectweb2c", "{\"maxSelectNum\":3,\"isEditMode\":0}");
        ShadowActivity.IntentForResult pick = game.getNextStartedActivityForResult();
        assertEquals(PhotoAlbumForResultActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertNotNull(launch.game.getPackageManager().getActivityInfo(pick.intent.getComponent(), 0));
        assertEquals(4, pick.requestCode);
        assertEquals(3, pick.intent.getIntExtra("max_num", 0));
        assertEquals(4, pick.intent.getIntExtra("code", 0));

        // The picker commits one photo; its result goes back through the game activity.
        File png = new File(launch.game.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoItem photo = new PhotoItem();
        photo.setId("1");
        photo.setPath(png.getPath());
        // The photo is picked and committed straight into SdkManager's AlbumData, as the picker
        // does on send, without running the picker.
        SdkManager.getInstance().getConfig().addSelection(photo);
        SdkManager.getInstance().getConfig().commit();
        // The result goes to the game activity that holds the page. It sends the one chosen photo
        // to the page and clears the chosen list.
        game.receiveResult(pick.intent, Activity.RESULT_OK, null);
        GameLaunch.idle(50);
        assertEquals(1, sentToPage().getJSONArray("images").length());
        assertEquals(0, SdkManager.getInstance().getConfig().getCount());

        // images is a JSON string that holds a JSON array, and index is the string "1". The intent
        // carries index as the int 1, the two URLs as a list, and type 3.
        js("switchphotopreviewweb2c", "{\"images\":\"[\\\"http://127.0.0.1/a.jpg\\\",\\\"http://127.0.0.1/b.jpg\\\"]\",\"index\":\"1\"}");
        Intent preview = game.getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertNotNull(launch.game.getPackageManager().getActivityInfo(preview.getComponent(), 0));
        assertEquals(1, preview.getIntExtra("index", 0));
        assertEquals(3, preview.getIntExtra("type", 0));
        assertEquals(List.of("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), preview.getStringArrayListExtra("urls"));

        // Back with no web history closes the page.
        assertFalse(web.canGoBack());
        // With no history, closeallweb2c removes the WebView from the game activity, so
        // findViewById returns null.
        js("closeallweb2c", "{}");
        assertNull(launch.game.findViewById(R.id.webbroswer));
    }
}
