/*
 * Mutable value object for one share request: the constructor fixes the target and activity, and
 * description, url, image URI and listener are set afterwards. isValid checks only that the media,
 * target and activity are non-null, so a media with no text or image still passes. title has no
 * setter and stays null, and toString prints it as null.
 */
package com.zallarix.zmgamesdk.share;

import android.app.Activity;
import android.net.Uri;

public class ShareMedia {

  private ShareTarget shareTarget;
  private String title;
  private String description;
  private String url;
  /**
   * Read only by isValid; the share paths use the SDK activity instead.
   */
  private Activity activity;
  private ShareListener listener;
  private Uri imageUri;

  public static boolean isValid(ShareMedia shareMedia) {
    return shareMedia != null && shareMedia.getShareTarget() != null
        && shareMedia.getActivity() != null;
  }

  public ShareMedia(ShareTarget shareTarget, Activity activity) {
    this.shareTarget = shareTarget;
    this.activity = activity;
  }

  public ShareTarget getShareTarget() {
    return shareTarget;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Activity getActivity() {
    return activity;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setListener(ShareListener listener) {
    this.listener = listener;
  }

  public Uri getImageUri() {
    return imageUri;
  }

  public void setImageUri(Uri imageUri) {
    this.imageUri = imageUri;
  }

  @Override public String toString() {
    return "ShareMedia:"
        + shareTarget
        + " title:"
        + title
        + " describe:"
        + description
        + " url:"
        + url;
  }
}
