/*
 * Splits the EmotionData codes into pages of up to 36 items (12 columns by 3 rows). It also cuts
 * "#"-prefixed keys back to a known code.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import java.util.ArrayList;

public class EmoPager {
    private ArrayList<EmoPage> pages;
    private int columnCount = 12;
    private int rowCount = 3;

    public EmoPager()
    {
        pages = new ArrayList<EmoPage>();
    }

    /**
     * The page count rounds up and every page but the last is full. For example, 100 codes give 3
     * pages: items 0–35, 36–71 and 72–99. No codes give no pages.
     */
    public void paginate() {
        double itemsPerPage = columnCount * rowCount;
        int pageCount = (int)Math.ceil((EmotionData.codes.length) / itemsPerPage);
        for (int i = 0; i < pageCount; ++i) {
            if (i == pageCount - 1) {
                EmoPage page = new EmoPage();
                for (int j = (int) (i * itemsPerPage); j < EmotionData.codes.length; ++j) {
                    page.addItem(new EmoItem(EmotionData.codes[j]));
                }
                pages.add(page);
            }
            else {
                EmoPage page = new EmoPage();
                int max = (int) ((i + 1) * itemsPerPage);
                for (int j = (int)(i * itemsPerPage); j < max; ++j) {
                    page.addItem(new EmoItem(EmotionData.codes[j]));
                }
                pages.add(page);
            }
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public EmoPage getPage(int pos) {
        return pages.get(pos);
    }

    /**
     * The key needs '#' and then a first digit other than '0', and is cut to four digits;
     * non-digits make parseInt throw. Going from the last code to the first, d drops trailing
     * digits while it is above the current code, and index counts them so the key loses as many
     * characters. For example, "#123" against a last code of 50 becomes 12 and returns "#12" at a
     * code equal to 12. Reaching 0, or no match, gives null.
     */
    public static String parseEmojiKey(String key) {
        String cleanKey = null;

        if (key == null || key.length() < 2 || key.charAt(0) != '#' || key.charAt(1) == '0')
            return cleanKey;

        if (key.length() > 5)  {
            key = key.substring(0, 5);
        }

        int index = 0;

        // drop trailing digits until the number matches a known emoji code
        int d = Integer.parseInt(key.substring(1, key.length()));
        for (int i = EmotionData.codes.length - 1; i >= 0; --i)
        {
            int jj = Integer.parseInt(EmotionData.codes[i]);
            while (d > jj)
                if (d != 0) {
                    d /= 10; ++index;
                } else
                    break;
            if (d == 0) {cleanKey = null; break; }

            if (d == jj) {
                cleanKey = key.substring(0, key.length()-index); break;
            }
        }
        return cleanKey;
    }
}
