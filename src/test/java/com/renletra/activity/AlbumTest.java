/*
 * Drives the photo album screens under Robolectric. It registers a content provider that answers
 * the media-store image query with three generated PNGs. It then clicks through the album, picker
 * and preview activities, passing each started intent into the next activity. AlbumData from
 * SdkManager carries the picks from screen to screen, so each case resets it first. The first two
 * cases follow the result-returning path and the path back to WithInputToolWebActivity. The last
 * two check AlbumData's selection rules on a fresh instance.
 */
package com.renletra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.renletra.data.AlbumData;
import com.renletra.manager.SdkManager;
import com.renletra.model.PhotoItem;
import com.zallarix.zmgamesdk.R;
import com.zallarix.lib.image.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Robolectric gives real activities, views and a content resolver without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** Each case starts with no photos picked, as after the module is reset. */
    @Before
    public void freshState() {
        // SdkManager.getInstance() returns state shared by all the activities, so without this
        // reset a pick from one case would carry into the next.
        SdkManager.getInstance().reset();
    }

    /** Three photos of one album in the media store, p0 oldest. */
    private static List<String> addMediaPhotos() throws Exception {
        // The column names match the MediaStore image columns, so the query result has the same
        // shape as the images table.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data",
                "_display_name", "_size", "date_modified", "orientation"});
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Real files are written so that each _data path points to a decodable 4×4 PNG in the
            // cache dir.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // date_modified is 1000 + i, so p2 (1002) is the newest, and the first case expects it
            // first. bucket_id b1 puts all three rows in one album named Camera.
            cursor.addRow(new Object[]{String.valueOf(i), "b1", "Camera", f.getPath(), f.getName(), 10, 1000 + i, 0});
            paths.add(f.getPath());
        }
        // The cursor is stored in a static field before setup because Robolectric creates the
        // provider instance itself from the class.
        MediaProvider.images = cursor;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return paths;
    }

    /** The device's media store: the images table only. */
    public static class MediaProvider extends ContentProvider {
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other URI gets null, so only image queries see the three rows.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pageAlbumPickerReturnsTheChosenPhotos() throws Exception {
        List<String> paths = addMediaPhotos();
        // As the forum page's photoselectweb2c starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumForResultActivity.class)
                .putExtra("max_num", 2).putExtra("from", false).putExtra("code", 4);
        // setup() runs the activity through create, start and resume, so the album list is filled
        // before it is read.
        PhotoAlbumForResultActivity album = Robolectric.buildActivity(PhotoAlbumForResultActivity.class, intent).setup().get();
        // Opening the album is expected to have initialized the image loader, both the library's
        // global instance and ImageLoaderManager's field.
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(ImageLoaderManager.getInstance().imageLoader);
        ListView list = album.findViewById(R.id.album_list);
        // There is one adapter row because all three photos share bucket b1.
        assertEquals(1, list.getAdapter().getCount());
        // The row view is taken straight from the adapter instead of from the laid-out list, and
        // clicking its item layout opens the bucket.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_album_item).performClick();

        // getNextStartedActivityForResult also reports the request code, which must match the code
        // extra, 4.
        ShadowActivity.IntentForResult select = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PhotoSelectForResultActivity.class.getName(), select.intent.getComponent().getClassName());
        // getActivityInfo checks that the picker is declared in the manifest, since the lookup
        // fails for an undeclared activity.
        assertNotNull(album.getPackageManager().getActivityInfo(select.intent.getComponent(), 0));
        assertEquals(4, select.requestCode);
        AlbumData data = SdkManager.getInstance().getConfig();
        assertEquals("Camera", data.getBucketName());
        // paths.get(2), the newest by date_modified, comes first, so grid cell 0 is p2, cell 1 is
        // p1 and cell 2 is p0.
        assertEquals(paths.get(2), data.getPhotos().getFirst().getPath());

        PhotoSelectForResultActivity picker = Robolectric.buildActivity(PhotoSelectForResultActivity.class, select.intent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_select_pull);
        android.view.View row = null;
        // This picks cells 0, 1 and 2 in turn, that is p2, p1 and p0, so the last click goes over
        // max_num 2.
        for (int i = 0; i < 3; i++) {
            row = grid.getAdapter().getView(i, null, grid);
            row.findViewById(R.id.checkbox_select_item).performClick();
        }
        // The image loader draws the photo into its cell.
        android.widget.ImageView cell = row.findViewById(R.id.imageView_photo);
        // After the loop, row is p0's cell, the rejected pick, and its image is still expected to
        // be drawn.
        assertTrue(com.zallarix.zmgamesdk.core.chatMsg.GameLaunch.await(() -> cell.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        // The third pick is over the limit of 2.
        assertEquals(2, data.getSelectedCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        // Picks are not chosen until send, so the chosen count stays 0 while two photos are
        // selected.
        assertEquals(0, data.getCount());

        picker.findViewById(R.id.btn_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The chosen paths keep pick order, p2 then p1, not album order.
        assertEquals(List.of(paths.get(2), paths.get(1)), data.getItems());

        // Feeding the picker's result back to the album checks that the album passes RESULT_OK up
        // and finishes too.
        shadowOf(album).receiveResult(select.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumPreviewPicksAndReturnsToTheWebPage() throws Exception {
        List<String> paths = addMediaPhotos();
        // As the reply bar's photo menu opens it on the stand-alone web page.
        ActivityController<WithInputToolWebActivity> page = Robolectric.buildActivity(WithInputToolWebActivity.class,
                new Intent().putExtra("key_url", "http://127.0.0.1/forum")).setup();
        WithInputToolWebActivity web = page.get();
        // On this path the album is started with a plain startActivity, not for a result, so
        // getNextStartedActivity is read.
        AlbumLauncher.openAlbum(web, 9, false);
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertNotNull(web.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        ListView list = album.findViewById(R.id.album_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_album_item).performClick();

        intent = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(album.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_select_pull);
        // Cell 0 is p2. It is picked here and then unpicked in the preview.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkbox_select_item).performClick();
        picker.findViewById(R.id.btn_preview).performClick();

        intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(picker.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        // A preview opened from the picker carries type 1. ForumPhotoTest expects type 3 for a
        // preview of page URLs.
        assertEquals(1, intent.getIntExtra("type", 0));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // sum shows the size of the album, 3, not the number of picks.
        assertEquals("3", ((android.widget.TextView) preview.findViewById(R.id.sum)).getText().toString());
        // Page 1 is unpicked, page 2 picked.
        preview.findViewById(R.id.rl_selected).performClick();
        // Pager index 1 shows as position "2" because the display is one-based, and that page is
        // p1.
        preview.pager.setCurrentItem(1);
        assertEquals("2", preview.positionText.getText().toString());
        // The first click unpicked p2 and this one picks p1, so p1 is the only pick at send.
        preview.findViewById(R.id.rl_selected).performClick();
        preview.findViewById(R.id.btn_send).performClick();

        // Send starts the web activity again instead of returning a result. The intent carries
        // key_photo true, and the committed items are just p1.
        intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(WithInputToolWebActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(preview.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        assertTrue(intent.getBooleanExtra("key_photo", false));
        assertEquals(List.of(paths.get(1)), SdkManager.getInstance().getConfig().getItems());

        // The page shows the chosen photo in its panel and sends it with the reply.
        page.newIntent(intent);
        assertEquals(1, ((android.view.ViewGroup) web.findViewById(R.id.function)).getChildCount());
        assertTrue(web.findViewById(R.id.send).isEnabled());
        web.findViewById(R.id.send).performClick();
        // The reply is sent as a javascript: URL through loadUrl, so the shadow's last loaded URL
        // holds it. content is empty because nothing was typed.
        String sent = shadowOf((android.webkit.WebView) web.findViewById(R.id.webbroswer)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:replyc2web('{\"images\":[\"") && sent.endsWith("\"],\"content\":\"\"}')"));
        // Sending clears the chosen photos, so a later reply starts empty.
        assertEquals(0, SdkManager.getInstance().getConfig().getCount());
    }

    /**
     * Builds an item that belongs to no album. Its path is /p/ plus the id, so getItems results
     * compare as plain strings.
     */
    private static PhotoItem photo(String id) {
        PhotoItem item = new PhotoItem();
        item.setId(id);
        item.setPath("/p/" + id);
        return item;
    }

    @Test
    public void selectionRules() {
        // A new AlbumData is used, not SdkManager's, so these checks do not depend on the other
        // cases.
        AlbumData data = new AlbumData();
        PhotoItem a = photo("a");
        PhotoItem b = photo("b");
        PhotoItem c = photo("c");
        LinkedList<PhotoItem> album = new LinkedList<>(List.of(a, b, c));
        // b is picked before the album is set. setPhotos then marks b selected, and indexOf
        // reports -1 for an item that is not picked.
        data.addSelection(b);
        data.setPhotos(album);
        assertTrue(b.isSelected());
        assertFalse(a.isSelected());
        assertEquals(-1, data.indexOf(a));

        // Picks are chosen only on commit, in pick order.
        data.addSelection(a);
        // indexOf gives the position in pick order: b is 0 and a is 1.
        assertEquals(1, data.indexOf(a));
        assertEquals(0, data.getCount());
        data.commit();
        assertEquals(List.of("/p/b", "/p/a"), data.getItems());

        // A new pick not yet committed is dropped when the camera adds a photo.
        data.addSelection(c);
        // onCameraRequested resets the picks to the chosen ones, so the pending c is dropped.
        data.onCameraRequested();
        assertFalse(c.isSelected());
        PhotoItem shot = photo("shot");
        // addPhoto adds the camera's photo as a pick, and commit appends it after b and a.
        data.addPhoto(shot);
        data.commit();
        assertEquals(List.of("/p/b", "/p/a", "/p/shot"), data.getItems());

        // removePhoto clears b's pick and its chosen entry together, with no commit needed.
        data.removePhoto(b);
        assertFalse(b.isSelected());
        assertEquals(List.of("/p/a", "/p/shot"), data.getItems());

        // Observers hear of changes once per update batch.
        int[] calls = {0};
        // The count is kept in an array slot because a lambda can capture only effectively final
        // locals.
        data.addObserver("o", () -> calls[0]++);
        data.beginUpdate();
        data.removeSelection(a);
        data.addSelection(c);
        assertEquals(0, calls[0]);
        // Two changes made between beginUpdate and endUpdate give exactly one notice, at
        // endUpdate.
        data.endUpdate();
        assertEquals(1, calls[0]);

        // Another page drops the chosen photos.
        data.onWebViewSwitched();
        assertEquals(0, data.getCount());
        assertEquals(0, data.getSelectedCount());
        assertFalse(shot.isSelected());
    }

    @Test
    public void aCommittedPhotoUnpickedBeforeTheCameraIsShownPickedAgain() {
        // Here the pending change is an unpick. After commit, removeSelection(a) is undone by
        // onCameraRequested, so a is back at pick index 0 and selected.
        AlbumData data = new AlbumData();
        PhotoItem a = photo("a");
        data.addSelection(a);
        data.commit();
        data.removeSelection(a);
        data.onCameraRequested();
        assertEquals(0, data.indexOf(a));
        assertTrue("a chosen photo is picked again, so its cell shows it picked", a.isSelected());
    }
}
