/*
 * Builds ACTION_SEND intents that hand a ShareMedia's text or image to another app, started from
 * the given Context or the SDK activity. Text is always the description followed directly by the
 * url; image shares attach imageUri as EXTRA_STREAM. A non-empty package name restricts the intent
 * to that app, while a null or empty one leaves the choice to the system. When no activity can
 * handle the intent, the ActivityNotFoundException is caught and showAppNotInstalled toasts a
 * localized not-installed message for the three known packages.
 */
package com.zallarix.zmgamesdk.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

public class ShareHelper {

  public static void share(Context context, ShareMedia shareMedia) {
    shareWithPackage(context, shareMedia, "com.sina.weibo");
  }

  public static void shareWithPackage(Context context, ShareMedia shareMedia, String pkg) {
    // The two parts are joined with no separator, so a null description or url shows up as the
    // literal text null.
    String text = shareMedia.getDescription() + shareMedia.getUrl();
    Uri uri = shareMedia.getImageUri();
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      // A null or empty package, as ShareManager passes for ALL, leaves the intent unrestricted.
      if (!TextUtils.isEmpty(pkg)) {
        shareIntent.setPackage(pkg);
      }
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_TEXT, text);
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      context.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      ex.printStackTrace();
      showAppNotInstalled(pkg);
    }
  }

  /**
   * Sends only the image URI to the explicit timeline activity; description and url are not
   * included.
   */
  public static void shareToWechatMoments(ShareMedia shareMedia) {
    shareImageToActivity(ZMGameSDK.defaultSDK().getActivity(), "com.tencent.mm",
        "com.tencent.mm.ui.tools.ShareToTimeLineUI", shareMedia.getImageUri());
  }

  public static void shareImageToActivity(Context context, String packageName, String className,
      Uri uri) {
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      if (!TextUtils.isEmpty(packageName)) {
        shareIntent.setPackage(packageName);
      }
      if (!TextUtils.isEmpty(className)) {
        // An explicit class name makes the intent go straight to that activity in packageName, not
        // just to any matching activity in the package.
        shareIntent.setClassName(packageName, className);
      }
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      context.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      ex.printStackTrace();
      showAppNotInstalled(packageName);
    }
  }

  public static void shareToWechat(ShareMedia shareMedia) {
    String packageName = "com.tencent.mm";
    String text = shareMedia.getDescription() + shareMedia.getUrl();
    shareTextToPackage(ZMGameSDK.defaultSDK().getActivity(), packageName, text);
  }

  public static void shareToQq(ShareMedia shareMedia) {
    String packageName = "com.tencent.mobileqq";
    String text = shareMedia.getDescription() + shareMedia.getUrl();
    shareTextToPackage(ZMGameSDK.defaultSDK().getActivity(), packageName, text);
  }

  public static void shareTextToPackage(Context context, String packageName, String shareText) {
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      if (!TextUtils.isEmpty(packageName)) {
        shareIntent.setPackage(packageName);
      }
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
      context.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      ex.printStackTrace();
      showAppNotInstalled(packageName);
    }
  }

  /**
   * Maps the three package names used in this class to display names; an empty or unknown package
   * falls through the switch with name still null, so no toast is shown.
   */
  public static void showAppNotInstalled(String packageName) {
    // no target package (system chooser share): nothing to report
    if (packageName == null) {
      return;
    }
    String name = null;
    switch (packageName) {
      case "com.tencent.mobileqq":
        name = "QQ";
        break;
      case "com.tencent.mm":
        name = "微信";
        break;
      case "com.sina.weibo":
        name = "微博";
        break;
    }
    if (!TextUtils.isEmpty(name)) {
      ToastUtil.show(name + "未安装");
    }
  }
}
