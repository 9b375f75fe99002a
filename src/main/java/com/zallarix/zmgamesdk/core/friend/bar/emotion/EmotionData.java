package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import com.zallarix.zmgamesdk.R;

/**
 * The emoji set: the codes typed as "#code", their animation frames and their panel icons. Each
 * face here is a single frame. No emoji has a lead-in sequence, so the sequence tables are empty.
 */
public class EmotionData {

    /**
     * Numeric and ascending: EmoPager.parseEmojiKey relies on that order.
     */
    public static final String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /**
     * Names EmotionManager looks faces up by; a face is named by its code.
     */
    public static final String[] faceNames = codes;

    public static final String defaultFace = "1";

    public static final int[][] faceFrameIds = {
            {R.drawable.zm_sdk_emo_1},
            {R.drawable.zm_sdk_emo_2},
            {R.drawable.zm_sdk_emo_3},
            {R.drawable.zm_sdk_emo_4},
            {R.drawable.zm_sdk_emo_5},
            {R.drawable.zm_sdk_emo_6},
            {R.drawable.zm_sdk_emo_7},
            {R.drawable.zm_sdk_emo_8},
    };

    public static final int[][] faceFrameRepeats = {{1}, {1}, {1}, {1}, {1}, {1}, {1}, {1}};

    public static final String[] emotionNames = {};

    public static final int[][] emotionFrameIds = {};

    public static final int[][] emotionFrameDurations = {};

    public static final int[] emotionLoopCounts = {};

    /**
     * Panel icon of each code, one row per entry of codes.
     */
    public static final int[][] resIds = faceFrameIds;

    /**
     * The column of the code's icon in its row of resIds, -1 for an unknown code.
     */
    public static int columnOf(String code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return resIds[i].length - 1;
            }
        }
        return -1;
    }
}
