/*
 * Opens the photo album for a result, from a page request that gives maxSelectNum and isEditMode;
 * isEditMode is only logged.
 */
package com.renletra.view;

import android.content.Intent;

import com.renletra.activity.PhotoAlbumForResultActivity;
import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoSelectHandler implements StringCallback {
  final ForumView forumView;

  PhotoSelectHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    try {
      JSONObject json = new JSONObject(event);
      int maxSelectNum = json.getInt("maxSelectNum");
      int avalue = json.getInt("isEditMode");
      Logger.info("photoselectweb2c->photoSelect " + maxSelectNum + "," + avalue);

      Intent intent = new Intent(this.forumView.activity, PhotoAlbumForResultActivity.class);
      intent.putExtra("max_num", maxSelectNum);
      intent.putExtra("from", false);
      // Request code 4 goes both into the extra and to startActivityForResult, so the result
      // handler sees the same code. A missing or non-integer key lands in the catch, and no
      // activity starts.
      intent.putExtra("code", 4);

      this.forumView.activity.startActivityForResult(intent, 4);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
