/*
 * Plain notice record whose type holds a NoticeLoader.NoticeType code.
 */
package com.zallarix.zmgamesdk.announce;

public class UpdateNotice {
    public String title = null;
    public String content = null;
    public int type;
}
