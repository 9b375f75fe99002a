/*
 * One-row bottom menu (id 0) that copies the file at filePath into the SDK store directory and
 * asks the media scanner to index the copy. It reports a missing file, success or failure through
 * the activity's message display.
 */
package com.renletra.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.renletra.activity.BaseActivity;
import com.renletra.manager.SdkManager;
import com.renletra.misc.BitmapUtils;

import java.io.File;

public  class SaveToPhoneMenu extends BaseButtonsMenu {
	private static final int[] menuIds = new int[]{0};
	private BaseActivity activity;
	private String filePath = "";

	protected SaveToPhoneMenu(BaseActivity context, String filePath, int layoutId) {
		super(context, layoutId);
		activity = context;
		this.filePath = filePath;
		int[] nameArr = new int[]{R.string.save_to_phone};
		this.bindItems(menuIds, nameArr);
	}

	public static SaveToPhoneMenu create(BaseActivity activity, View anchor, String filePath) {
		SaveToPhoneMenu menu = new SaveToPhoneMenu(activity, filePath,R.layout.sdk_base_buttons_menu_for_round_corner);
		menu.show(anchor);
		return menu;
	}

	@Override
	protected void onItemSelected(int itemId) {
		switch (itemId) {
			case 0://保存到本地
				if (filePath == null) {
					activity.showMessage(activity.getStringById(R.string.file_not_exist));
					break;
				}
				File file = new File(filePath);
				if (file.exists()) {
					//复制文件
					String copyFileName = BitmapUtils.getCopyFileName(filePath.substring(filePath.lastIndexOf("/") + 1), file);
					String destFolderPath = SdkManager.getInstance(activity).getStore().getDirPath();
					// The directory and name are joined with no separator added.
					String destFilePath = destFolderPath + copyFileName;
					if (BitmapUtils.copyFile(filePath, destFilePath)) {
						// The scan broadcast only follows a successful copy, so the gallery learns
						// of the new file.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(new File(destFilePath));
						intent.setData(uri);
						activity.sendBroadcast(intent);
						activity.showMessage(activity.getStringById(R.string.copy_success));
					} else {
						activity.showMessage(activity.getStringById(R.string.copy_failed));
					}
				} else {
					activity.showMessage(activity.getStringById(R.string.file_not_exist));
				}
				break;
		}
	}

}
