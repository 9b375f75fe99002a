/*
 * One emoji code; its display form, which goes into text, adds a "#" in front.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

public class EmoItem {
    private String code;

    public EmoItem(String c)
    {
        code = c;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayCode() {
        return "#" + code;
    }
}
