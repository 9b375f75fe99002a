/*
 * Web callback that opens the photo preview for a list of image strings, starting at a given
 * index.
 */
package com.renletra.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renletra.misc.Logger;
import com.renletra.widget.StringCallback;

class SwitchPhotoPreviewHandler implements StringCallback {

    final WithInputToolWebActivity activity;

    SwitchPhotoPreviewHandler(WithInputToolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String data) {
        Logger.info("switchphotopreviewweb2c->switchPhotoPreview");

        try {
            JSONObject json = new JSONObject(data);
            // images is itself a string that holds a JSON array, so it is read with getString and
            // parsed a second time, for example "images":"[\"a.jpg\",\"b.jpg\"]".
            JSONArray images = new JSONArray(json.getString("images"));
            // index also arrives as a string and is parsed with Integer.valueOf before the call;
            // for example, "1" starts the preview at the second image.
            String index = json.getString("index");
            ArrayList<String> imageList = new ArrayList<String>();

            for (int i = 0; i < images.length(); ++i) {
                String image = images.getString(i);
                imageList.add(image);
            }

            AlbumLauncher.startPreview(this.activity, Integer.valueOf(index).intValue(), imageList, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
