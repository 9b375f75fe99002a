/*
 * Holds one entry of a type 3 span, filled by ChatMsgParser.parseArticles; its fields are set once
 * and every getter returns them as stored.
 */
package com.zallarix.zmgamesdk.core.chatMsg.content;

/**
 * One article of a public-account message.
 */
public class ArticleItem {

    private final String title;
    private final String imageUrl;
    /**
     * Holds the JSON "abstract" key; the field can't be named abstract, which is a Java keyword.
     */
    private final String abstractText;
    private final String url;

    public ArticleItem(String title, String imageUrl, String abstractText, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.abstractText = abstractText;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAbstract() {
        return abstractText;
    }

    public String getUrl() {
        return url;
    }
}
