/*
 * Bottom menu with two rows: id 0 takes a photo and id 1 picks from the album. Taking a photo
 * builds a timestamped JPEG path under a cache folder on external storage, reports that path to
 * the listener, then starts the camera with request code 1. Picking opens an album screen, through
 * one of two routes chosen by the SDK's enabled flag.
 */
package com.renletra.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.misc.PermissionManager;
import com.renletra.activity.AlbumLauncher;
import com.renletra.activity.PhotoAlbumForResultActivity;
import com.renletra.manager.SdkManager;

import java.io.File;

/**
 * 拍照、照片菜单弹框通用组件
 */
public class PhotoChannelMenu extends BaseButtonsMenu {

	/**
	 * Row ids matched in onItemSelected; row 0 is labelled take_photo and row 1 pick_photo.
	 */
	private static final int[] menuIds = new int[]{
		0,1
	};

	private OnFilePathChosenListener listener;
	private Activity activity;

	public static PhotoChannelMenu create(Context context, View anchor, OnFilePathChosenListener listener){
		PhotoChannelMenu menu = new PhotoChannelMenu(context,R.layout.sdk_base_buttons_menu_for_round_corner);
		menu.show(anchor);
		menu.setListener(listener);

		return menu;
	}

	public void setListener(OnFilePathChosenListener listener) {
		this.listener = listener;
	}

	protected PhotoChannelMenu(Context context, int layoutId) {
		super(context,layoutId);
		// The context must be an Activity, since results come back through startActivityForResult.
		activity = (Activity) context;
		int[] nameArr = new int[]{
				R.string.take_photo,
				R.string.pick_photo
		};
		this.bindItems(menuIds, nameArr);
	}

	@Override
	protected void onItemSelected(int itemId) {
		switch(itemId){
			case 0://拍照
				// Without camera permission the click ends here.
				if(!PermissionManager.checkCameraPermission(activity)){
					return;
				}
				SdkManager.getInstance().getConfig().onCameraRequested();
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						String filename = Environment.getExternalStorageDirectory().getPath()+File.separator+"cache"+File.separator;
						File dict = new File(filename);
						if (!dict.exists()) {
							dict.mkdirs();
						}
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The name is "p" plus the current milliseconds, so each capture gets a
						// new file. The listener hears the path before the camera writes to it.
						String fileName = "p"+System.currentTimeMillis()+".jpg";
						File file = new File(dict,fileName);
						if(listener != null){
							listener.onFilePathChosen(file.getAbsolutePath());
						}
	                    // A file URI may not leave the app on API 24 and up
	                    Uri photoUri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file);
	                    i.putExtra("orientation", 0);
	                    i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
	                    // Request code 1 marks the capture result in the activity's
	                    // onActivityResult.
	                    activity.startActivityForResult(i, 1);
					} catch (Exception e) {
						StackLog.log((Object) ("PhototChannelMenu e.getMessage()="+e.getMessage()));
						new CCToast(activity).show(activity.getString(R.string.save_path_not_found));
					}
				} else {
					new CCToast(activity).show(activity.getString(R.string.sdcard_not_found));
				}
				break;
			case 1://相册
				// When the SDK is enabled, the in-SDK album screen opens with up to 9 photos and
				// request code 3. Otherwise AlbumLauncher opens the album with the same limit of
				// 9.
				if(SdkManager.getInstance().enabled){
					Intent intent = new Intent(activity,PhotoAlbumForResultActivity.class);
	                intent.putExtra("max_num", 9);
	                intent.putExtra("from", false);
	                intent.putExtra("code", 3);
	                activity.startActivityForResult(intent, 3);
				}else{
					AlbumLauncher.openAlbum(activity, 9, false);
				}
				break;
		}
	}
}
