/*
 * Background job behind each share entry. doInBackground casts its parameters to Context[] and
 * calls copyToShareDir, which makes sure the dock's current image exists as a file in
 * DCIM/Camera/shareImg on external storage, downloading it only when it is absent. onPostExecute
 * hands the path, or null after a failed download, to shareFile. shareFile builds a ShareMedia for
 * the chosen target from the image, the dock's link and message and the result callback, records
 * the share and passes the media to ShareManager.share.
 */
package com.zallarix.zmgamesdk.account.view;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zallarix.lib.io.ImageDownloader;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.share.ShareListener;
import com.zallarix.zmgamesdk.share.ShareManager;
import com.zallarix.zmgamesdk.share.ShareMedia;
import com.zallarix.zmgamesdk.share.ShareTarget;

import java.io.File;

class ShareImageTask extends AsyncTask {

    final ShareDockView owner;
    final String imagePath;
    final ShareListener callback;
    final ShareTarget shareType;

    ShareImageTask(ShareDockView owner, String imagePath, ShareTarget type, ShareListener callback) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.shareType = type;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return copyToShareDir((Context[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        shareFile((String) o);
    }

    protected String copyToShareDir(Context... params) {
        // Example: "a/b/pic.png" gives "pic.png". A path with no '/' is used whole, because
        // lastIndexOf returns -1.
        String fileName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());

        String saveDir = android.os.Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String shareDir = saveDir + "shareImg";

        File temp = new File(shareDir);
        if (!temp.exists()) {
            // mkdir creates only the shareImg folder itself, not any missing parent folders.
            temp.mkdir();
        }

        File file = new File(shareDir + File.separatorChar + fileName);
        // A file that already has this name is reused without a download, so two images with the
        // same file name share one file.
        if (!file.exists()) {
            String imageUrl = ImageLoader.getImagePath(imagePath);
            Logger.debug("share GlideUtils.getImagePath =" + imageUrl);
            // When the download fails, null reaches shareFile and no share is started.
            if (!ImageDownloader.download(imageUrl, file.getPath())) {
                return null;
            }
        }

        Logger.debug("share filePath =" + file.getPath());
        // The path is returned only when the file is in place.
        return file.getPath();
    }

    protected void shareFile(String filePath) {
        String result = filePath;
        super.onPostExecute(result);
        if (result != null) {
            ShareMedia media = new ShareMedia(shareType, owner.activity);
            File imageFile = new File(filePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SwitchLog.log("share picture uri =" + owner.activity.getPackageName() + ".provider");
                // The authority "<package>.provider" must match a FileProvider declared for the
                // app and covering this folder, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(owner.activity.getApplicationContext(),
                        owner.activity.getPackageName() + ".provider", imageFile);
                media.setImageUri(contentUri);
            }else media.setImageUri(Uri.fromFile(imageFile));
            // This is the ShareResultCallback that shareImage created for this same target.
            media.setListener(callback);

            media.setUrl(owner.shareUrl);
            media.setDescription(owner.shareMessage);
            // For ShareTarget.ALL, recordShare finds no event name, so nothing is recorded for
            // that target.
            owner.recordShare(shareType, 1); // 开始分享也算作一个统计
            ShareManager.share(media);
        } else {
            Logger.debug("ShareDockView onPostExecute filePath null");
        }
    }
}
