/*
 * Turns each message's what code into UI. Codes 1, 2 and 6 open an ArchiveConfirmDialog for the
 * key, and 3 opens an ArchivePromptDialog from a JSON payload. Code 4 opens a PermissionDialog
 * with the archive size, 7 opens an ArchiveCoverDialog and 5 shows a toast. Codes 1 and 2 are
 * gated by the last-upload day check and the daily canUpDetect gate; other values do nothing.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ArchiveAccountRecord;
import com.zallarix.zmgamesdk.archive.dialog.ArchiveCoverDialog;
import com.zallarix.zmgamesdk.archive.dialog.ArchivePromptDialog;
import com.zallarix.zmgamesdk.archive.dialog.PermissionDialog;
import com.zallarix.zmgamesdk.archive.ui2.ArchiveConfirmDialog;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AutoArchiveListener implements MessageCallback {
    final AutoArchiveDetector outer;

    AutoArchiveListener(AutoArchiveDetector outer) {
        this.outer = outer;
    }

    @Override
    public void onMessage(final int what, final int arg, final Object obj) {
        Logger.debug("ArchiveDetectAuto _arg1=" + what);
        switch(what){
            case 1:
                // Order matters: canUpDetect writes a new time when it returns true, and it is
                // reached only when isSameDayAsLastUpload is false.
                if(!ArchiveAccountRecord.isSameDayAsLastUpload() && outer.canUpDetect()) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog.create((String)obj, false));
                }
                break;
            case 2:
                if(!ArchiveAccountRecord.isSameDayAsLastUpload() && outer.canUpDetect()) {
                    ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog.create((String)obj, false));
                }
                break;
            case 3:
                try {
                    // Expects a JSONObject with time and object_key; a missing field throws
                    // JSONException and no dialog opens.
                    JSONObject data = (JSONObject) obj;
                    long cloudTime = data.getLong("time");
                    String objectKey = data.getString("object_key");
                    ZMGameSDK.defaultSDK().switchTo(ArchivePromptDialog.create(cloudTime, objectKey, false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                long size = 0;
                String key = (String)obj;
                // If the key has no detected result, the size passed to the dialog stays 0.
                if(outer.detectedResults.containsKey(key)) {
                    ArchiveDetectResult result = outer.detectedResults.get(key);
                    // getContentLength needs a non-null result; entries in detectedResults come
                    // only from successful head calls.
                    size = result.getContentLength();
                }

                // 游戏文件不存在
                ZMGameSDK.defaultSDK().switchTo(PermissionDialog.create((String)obj, false, size));
                break;
            case 5:
                // 网络中断
                SdkCore.getInstance().showToast(R.string.archive_net_down_hint);
                break;
            case 6:
                // Opens the same dialog as codes 1 and 2, but without either gate.
                ZMGameSDK.defaultSDK().switchTo(ArchiveConfirmDialog.create((String)obj, false));
                break;
            case 7:
                ZMGameSDK.defaultSDK().switchTo(ArchiveCoverDialog.create((String)obj));
                break;
            default:
                break;
        }
    }
}
