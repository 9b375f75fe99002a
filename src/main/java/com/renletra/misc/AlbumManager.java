/*
 * Reads the device's images from the MediaStore and groups them into albums. The single instance
 * is created on first use, and init must set the content resolver first; without it both queries
 * are skipped and an empty album list is built and kept. getAlbums first collects thumbnail paths
 * by image id, then walks the image table, skipping rows whose file is missing. Each remaining row
 * becomes a PhotoItem added to its album, keyed by bucket id. The resulting list is cached until a
 * call passes refresh. The static helpers turn content URIs into file URIs through the provider's
 * data column.
 */
package com.renletra.misc;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renletra.model.ImageFolder;
import com.renletra.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photo albums from the MediaStore.
 */
public class AlbumManager {
    private static AlbumManager instance = null;

    private ContentResolver resolver = null;
    private List<ImageFolder> albums = null;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * The albums with their photos and thumbnails. With refresh set, or on first use, the
     * MediaStore is read again; otherwise the last result is returned.
     */
    public List<ImageFolder> getAlbums(boolean refresh) {
        // The cached list itself is returned, so callers share one instance until the next
        // refresh.
        if (albums != null && !refresh) {
            return albums;
        }
        // Thumbnails are read first so each photo can take its thumbnail path during the single
        // pass over the image rows.
        HashMap<String, String> thumbnails = readThumbnails();
        // Insertion order keeps albums in the order their first photo appears in the cursor.
        LinkedHashMap<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
        // The column order fixes the cursor indices 0 to 7 read below.
        String[] columns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.ORIENTATION
        };
        // No selection and no sort order, so rows come in the provider's default order.
        Cursor cursor = resolver == null ? null : resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String bucketId = cursor.getString(1);
                    String bucketName = cursor.getString(2);
                    String path = cursor.getString(3);
                    // A folder is created only after this check, so an album whose files are all
                    // missing never appears.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    PhotoItem item = new PhotoItem();
                    item.setId(id);
                    item.setBucketId(bucketId);
                    item.setPath(path);
                    item.setImagePath(path);
                    item.setFilePath(path);
                    item.setUri("file://" + path);
                    item.setName(cursor.getString(4));
                    item.setSize(cursor.getInt(5));
                    // DATE_MODIFIED is in seconds
                    item.setTime(cursor.getLong(6) * 1000L);
                    // The MediaStore orientation value, in degrees.
                    item.setRotation(cursor.getInt(7));
                    item.setMediaType(0);
                    // Null when the image has no thumbnail on disk.
                    item.setThumbnailPath(thumbnails.get(id));
                    ImageFolder folder = folders.get(bucketId);
                    if (folder == null) {
                        folder = new ImageFolder(bucketId, bucketName);
                        folders.put(bucketId, folder);
                    }
                    folder.getPhotos().add(item);
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        // A fresh list each time, so a list held from an earlier call keeps the old albums.
        albums = new ArrayList<ImageFolder>(folders.values());
        return albums;
    }

    /**
     * Thumbnail file paths by image id.
     */
    private HashMap<String, String> readThumbnails() {
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        if (resolver == null) {
            return thumbnails;
        }
        String[] columns = new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Thumbnail rows whose file is missing are skipped; when one image id has
                    // several thumbnails, the last row read wins.
                    if (path != null && new File(path).exists()) {
                        thumbnails.put(cursor.getString(0), path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }

    /**
     * A content URI as a file URI, read from the provider's data column. The URI is returned
     * as it is when no file path is known.
     */
    public static Uri getRealPath(Context context, Uri uri) {
        // Null and non-content URIs, such as file URIs, come back unchanged.
        if (uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger.error("AlbumManager", "getRealPath failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path == null ? uri : Uri.fromFile(new File(path));
    }

    public static Uri getFileUri(Activity activity, Uri uri) {
        // Same result as getRealPath, with the activity as the context.
        return getRealPath(activity, uri);
    }
}
