/*
 * Holds the image view of one emotion cell and sets its picture from an emotion code by looking up
 * a resource in EmotionData.resIds.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionViewHolder {

    public ImageView emotionImage;
    public EmotionViewHolder(View itemView) {
        emotionImage = (ImageView) itemView.findViewById(R.id.iv_emotion);
    }

    public void setEmotion(String emotion) {
        Map<String, Integer> codeMap = new HashMap<>();
        // Create Code to index mapping
        for (int i = 0; i < EmotionData.codes.length; i++) {
            codeMap.put(EmotionData.codes[i], i);

        }

        // The row is the code's index in EmotionData.codes and the column comes from columnOf. A
        // code at index 3 with column 1 gives resIds[3][1]. The code must be listed, because
        // unboxing a missing lookup throws.
        int row = codeMap.get(emotion);
        int column = EmotionData.columnOf(emotion);
        int id = EmotionData.resIds[row][column];
        emotionImage.setImageResource(id);
    }
}
