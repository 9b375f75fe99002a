/*
 * Produces a friend response for one uid. If the social context already holds a unique id for that
 * friend, the reply goes out at once on the calling thread. Otherwise a detail request is sent
 * when TCP is connected, and a pool thread waits for the data and replies when TimeUtil.waitUntil
 * returns.
 */
package com.zallarix.zmgamesdk.lobby.task;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailProtocol;
import com.zallarix.zmgamesdk.lobby.object.LobbyFriend;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyFriendResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 好友信息任务
 */
public class FriendInfoTask extends LobbyTask implements Runnable {

    /**
     * Seven threads shared by every FriendInfoTask, so at most seven waits run at once and any
     * further ones queue.
     */
    private static Executor pool = Executors.newFixedThreadPool(7);

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private int uid = 0;

    public FriendInfoTask(int uid) {
        this.uid = uid;
    }

    public LobbyFriendResponse nextSeq() {
        return new LobbyFriendResponse();
    }

    final boolean hasFriendInfo() {
        FriendContact friend = SdkCore.getInstance().getSocialContext().getFriend(uid);
        return !TextUtils.isEmpty(friend.getUniqueId());
    }

    @Override
    public void doRequest() {
        if (hasFriendInfo()) {
            replyWithFriend();
        }
        else {
            // 3: tcp已连接
            if (SdkCore.getInstance().getEventCenter().getCurrentId() == 3) {
                FriendDetailProtocol.requestFriendDetail(uid);
            }
            // Scheduled even without a TCP connection, so a reply still comes after the wait.
            pool.execute(this);
        }
    }

    @Override
    public void run() {
        TimeUtil.waitUntil(3000L, 200L, new FriendInfoChecker(this));
        // Sent whether or not the info arrived during the wait; the response is always marked OK.
        replyWithFriend();
    }

    private void replyWithFriend() {
        LobbyFriendResponse resp = nextSeq();
        resp.setFriend(new LobbyFriend(uid));
        reportOk(resp);
    }
}
