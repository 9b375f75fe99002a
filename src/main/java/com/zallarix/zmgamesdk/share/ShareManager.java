/*
 * Entry points for sharing. showShare dispatches a ShareJumpEvent to open the share page, and
 * share routes a validated ShareMedia by its target. fetchShareInfo starts a background fetch of
 * share text, and loadShareImages lists the bundled share pictures as asset URLs. The three chat
 * targets first show a cancelable AlertDialog on the SDK activity, whose positive button calls the
 * matching ShareHelper method; Weibo and ALL call ShareHelper at once.
 */
package com.zallarix.zmgamesdk.share;

import android.app.AlertDialog;
import android.content.res.AssetManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.dispatch.ViewDispatcher;
import com.zallarix.zmgamesdk.event.jump.share.ShareJumpEvent;

import java.io.IOException;

public class ShareManager {

  public static void showShare() {
    Logger.debug("ShareMgr showShare");

    ShareJumpEvent event = ShareJumpEvent.create();
    ViewDispatcher.getInstance().showPage(event);
  }

  public static void share(ShareMedia shareMedia) {
    Logger.debug("ShareMgr share action:" + shareMedia);
    // Rejects null media, a null target or a null activity; the dialogs and helpers below still
    // use the SDK activity, not the media's own.
    if (!ShareMedia.isValid(shareMedia)) {
      Logger.debug("ShareMgr share action illegal");
      return;
    }
    switch (shareMedia.getShareTarget()) {
      case WechatFriend:
        AlertDialog.Builder alertBuilder =
            new AlertDialog.Builder(ZMGameSDK.defaultSDK().getActivity());
        alertBuilder.setMessage(R.string.zm_sdk_share_wechat_tip)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_sdk_go_share, new WechatFriendClickListener(shareMedia))
            .setNegativeButton(R.string.cancel, new NoOpClickListener())
            .show();
        break;
      case WechatMoments:
        AlertDialog.Builder alertBuilder2 =
            new AlertDialog.Builder(ZMGameSDK.defaultSDK().getActivity());
        alertBuilder2.setMessage(R.string.zm_sdk_share_wechat_moments_tip)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_sdk_go_share, new WechatMomentsClickListener(shareMedia))
            .setNegativeButton(R.string.cancel, null)
            .show();
        break;
      case QQFriend:
        AlertDialog.Builder alertBuilder3 =
            new AlertDialog.Builder(ZMGameSDK.defaultSDK().getActivity());
        alertBuilder3.setMessage(R.string.zm_sdk_share_qq_tip)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_sdk_go_share, new QqClickListener(shareMedia))
            .setNegativeButton(R.string.cancel, new QqCancelClickListener())
            .show();
        break;
      case Weibo:
        ShareHelper.share(ZMGameSDK.defaultSDK().getActivity(), shareMedia);
        break;
      case ALL:
        // A null package lets the system offer every app that accepts the image send.
        ShareHelper.shareWithPackage(ZMGameSDK.defaultSDK().getActivity(), shareMedia, null);
        break;
    }
  }

  public static void fetchShareInfo() {
    // Each call starts a new thread; the task itself opens the share page once the request ends.
    new Thread(new FetchShareInfoTask()).start();
  }

  public static String[] loadShareImages() {
    AssetManager assets = ZMGameSDK.defaultSDK().getActivity().getAssets();
    try {
      String[] fileNames = assets.list("share_img");
      String[] filePaths = new String[fileNames.length];
      for (int i = 0; i < fileNames.length; i++) {
        filePaths[i] = "file:///android_asset/share_img/" + fileNames[i];
      }
      return filePaths;
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Null comes back only when listing fails, and SharePagerAdapter counts a null array as zero
    // pages.
    return null;
  }
}
