/*
 * Event 10016 carrying two codes: the private one is read back with getCode3, and the second is
 * stored in the base event's code along with the message. Only create builds instances.
 */
package com.zallarix.zmgamesdk.core.friend.packet;

import com.zallarix.zmgamesdk.account.event.SimpleEvent;

/**
 * 好友ID列表数据包 <br/>
 * <p></p>
 */
public class FriendIdPacket extends SimpleEvent {
    private int code = 0;

    private FriendIdPacket() {
        super(10016);
    }

    public static FriendIdPacket create(int code, int code2, String msg) {
        FriendIdPacket ret = new FriendIdPacket();
        ret.code = code;
        ret.setCode(code2);
        ret.setMessage(msg);
        return ret;
    }

    public int getCode3() {
        return code;
    }
}
