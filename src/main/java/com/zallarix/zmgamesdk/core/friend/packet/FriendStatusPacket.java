/*
 * Event 10017 reporting one user's result and count, plus the base event's code and message.
 * create is the only way to build one.
 */
package com.zallarix.zmgamesdk.core.friend.packet;

import com.zallarix.zmgamesdk.account.event.SimpleEvent;

/**
 * 好友当前状态数据包 <br/>
 * <p></p>
 */
public class FriendStatusPacket extends SimpleEvent {

    private int result = 0;

    private int userId = 0;

    private int count = 0;

    private FriendStatusPacket() {
        super(10017);
    }

    /**
     * The argument order differs from the field order: userId, count and result come first, then
     * the code and message that go to the base event.
     */
    public static FriendStatusPacket create(int userId, int count, int result, int code, String message) {
        FriendStatusPacket ret = new FriendStatusPacket();
        ret.count = count;
        ret.result = result;
        ret.userId = userId;
        ret.setCode(code);
        ret.setMessage(message);
        return ret;
    }

    public int getUserId() {
        return userId;
    }

    public int getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }
}
