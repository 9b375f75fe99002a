/*
 * Opens the album preview from a page request that carries image paths and a start index.
 */
package com.renletra.view;

import com.renletra.activity.AlbumLauncher;
import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoPreviewHandler implements StringCallback {
  final ForumView forumView;

  PhotoPreviewHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onCallback(String event) {
    Logger.debug("switchphotopreviewweb2c->switchPhotoPreview");

    try {
      JSONObject json = new JSONObject(event);
      // images holds a JSON array that is read as text and parsed again:
      // {"images":["a.jpg","b.jpg"],"index":"1"} opens the preview on b.jpg of two paths.
      JSONArray imgArray = new JSONArray(json.getString("images"));
      String indexStr = json.getString("index");
      ArrayList<String> paths = new ArrayList<>();

      for (int i = 0; i < imgArray.length(); i++) {
        String imgPath = imgArray.getString(i);
        paths.add(imgPath);
      }

      // Only JSONException is caught here, so an index that is not an integer string throws
      // NumberFormatException from parseInt.
      AlbumLauncher.startPreview(this.forumView.activity, Integer.parseInt(indexStr), paths, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
