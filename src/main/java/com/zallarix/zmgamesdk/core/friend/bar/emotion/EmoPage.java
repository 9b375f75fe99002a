/*
 * Ordered emoji items of one page. getItems returns the list itself, which the grid adapter reads.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import java.util.ArrayList;

public class EmoPage {
    private ArrayList<EmoItem> items;
    public EmoPage() {
        items = new ArrayList<EmoItem>();
    }

    public void addItem(EmoItem item) {
        items.add(item);
    }

    public ArrayList<EmoItem> getItems() {
        return items;
    }
}
