/*
 * Background job that puts the dock's current share image into a shareImg folder under DCIM/Camera
 * on external storage, then tells the media scanner about it. doInBackground casts its parameters
 * to Context[] and calls copyToAlbum. copyToAlbum downloads the image only when no file of the
 * same name is already there. onPostExecute runs on the main thread and passes the resulting path,
 * or null after a failed download, to notifyGallery, which uses the owner's activity for the
 * broadcast and the toast.
 */
package com.zallarix.zmgamesdk.account.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.zallarix.lib.io.ImageDownloader;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;

class SaveImageTask extends AsyncTask {

    final ShareDockView owner;
    final String imagePath;

    SaveImageTask(ShareDockView owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return copyToAlbum((Context[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyGallery((String) o);
    }

    protected String copyToAlbum(Context... params) {
        // The file name is the text after the last '/'. Example: "a/b/pic.png" gives "pic.png".
        // With no '/', lastIndexOf returns -1 and the whole path is used.
        String fileName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());

        String saveDir = android.os.Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String shareDir = saveDir + "shareImg";

        // mkdirs also creates any missing parent folders, such as DCIM/Camera.
        File temp = new File(shareDir);
        if (!temp.exists()) {
            temp.mkdirs();
        }

        File file = new File(shareDir + File.separatorChar + fileName);
        // An existing file with the same name is kept and not downloaded again, so two images that
        // share a file name end up as one saved file.
        if (!file.exists()) {
            String imageUrl = ImageLoader.getImagePath(imagePath);
            Logger.debug("share GlideUtils.getImagePath =" + imageUrl);
            // When the download reports false, the task ends with null, and notifyGallery treats
            // null as a failure.
            if (!ImageDownloader.download(imageUrl, file.getPath())) {
                return null;
            }
        }

        Logger.debug("share save path =" + file.getPath());
        return file.getPath();
    }

    /**
     * The broadcast lets the gallery pick up the file. The success toast shows whenever a path
     * comes back, and copyToAlbum returns one only when the file is in place.
     */
    protected void notifyGallery(String filePath) {
        String result = filePath;
        super.onPostExecute(result);
        if (result != null) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            owner.activity.sendBroadcast(intent);
            ToastUtil.show(owner.activity.getString(R.string.save_success));
        } else {
            Logger.debug("ShareDockView onPostExecute filePath null");
        }
    }
}
