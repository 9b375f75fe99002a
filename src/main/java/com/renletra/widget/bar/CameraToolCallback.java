/*
 * Starts the system camera so it writes a new JPEG into a cache folder on external storage. It
 * stops when the camera permission check fails, and shows a toast when external storage is not
 * mounted. Before the camera is launched, the target path is passed to the bar's
 * OnFilePathChosenListener, so the result handler can find the photo under request code 1.
 */
package com.renletra.widget.bar;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.PermissionManager;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.renletra.widget.CCToast;

import java.io.File;

class CameraToolCallback implements ToolItemCallback {
    final InputFootBar bar;

    CameraToolCallback(InputFootBar footBar) {
        bar = footBar;
    }

    public void onToolClick(ToolItem tooltool)
    {
        if(!PermissionManager.checkCameraPermission(bar.activity))
        {
        	return;
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if(!Environment.getExternalStorageState().equals("mounted"))
        {
            (new CCToast(bar.activity)).show(bar.activity.getString(R.string.sdcard_not_found));
            return;
        }
        try
        {
            String s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append(File.separator).append("cache").append(File.separator).toString();
            File file = new File(s);
            if(!file.exists())
                file.mkdirs();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The file name is "p" plus the current milliseconds, for example p1000.jpg, so each
            // capture gets its own file.
            String s1 = (new StringBuilder("p")).append(System.currentTimeMillis()).append(".jpg").toString();
            bar.permissionHelper.onFilePathChosen(new File(file, s1).getAbsolutePath());
            // A file URI may not leave the app on API 24 and up
            Uri uri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(bar.activity, bar.activity.getPackageName() + ".provider", new File(file, s1)) : Uri.fromFile(new File(file, s1));
            intent.putExtra("orientation", 0);
            // "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the full-size image to
            // this URI.
            intent.putExtra("output", uri);
            bar.activity.startActivityForResult(intent, 1);
        }
        catch(Exception e)
        {
            StackLog.log((Object) (new StringBuilder("InputFootBar e.getMessage()=")).append(e.getMessage()).toString());
            (new CCToast(bar.activity)).show(bar.activity.getString(R.string.save_path_not_found));
        }
    }
}
