/*
 * Turns content and document URIs into file-system paths and wraps them as file URIs. getPath
 * checks the scheme and then the document authority in turn. Every content lookup goes through
 * queryData, which reads the MediaStore DATA column of the first matching row.
 */
package com.renletra.misc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Resolves the URIs pickers return on API 19 and later (document URIs included) to file URIs.
 */
@TargetApi(19)
public class UriPathUtil {

    /**
     * The URI is returned as it is when no file path is known for it.
     */
    public static Uri getRealPath(Context context, Uri uri) {
        // Falls back to the input URI whenever no path is found, so a null URI comes back as null
        // and an unresolvable one comes back unchanged.
        String path = getPath(context, uri);
        return path == null ? uri : Uri.fromFile(new File(path));
    }

    public static Uri getFileUri(Activity activity, Uri uri) {
        return getRealPath(activity, uri);
    }

    private static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document URIs are checked before the plain content scheme, because they are content URIs
        // too but their id has to be decoded first.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume maps to a path: "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". Other volumes fall through to
                // null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Download ids have to be numeric; any other id makes parseLong throw, and the
                    // path stays unknown.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" takes its table from the prefix and its row from _id
                // 42. Unknown prefixes fall back to the images table.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return split.length > 1 ? queryData(context, contentUri, "_id=?", new String[]{split[1]}) : null;
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Query errors are logged, not thrown, and the finally block closes the cursor on
            // every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger.error("UriPathUtil", "query failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
