/*
 * Turns a list of room ids into a sorted room list response, taking the rooms from GameRoomCache
 * when the task is built. doRequest normally sorts and replies at once. Sorting by creator (types
 * 3 and 4) first needs each creator's unique id from the social context. When some are missing,
 * details are requested over TCP, and a pool thread waits on RoomListChecker before sorting and
 * replying. nameByUid is the shared state: loadNames fills it, allNamesLoaded and
 * requestMissingNames read it, and CreateUidComparator looks names up in it while sorting.
 */
package com.zallarix.zmgamesdk.lobby.task;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.protocol.FriendDetailProtocol;
import com.zallarix.zmgamesdk.core.session.SocialContext;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.object.LobbySort;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 房间列表任务
 */
public class RoomListTask extends LobbyTask implements Runnable {

    /**
     * A single thread shared by all room list tasks, so waiting tasks run one after another.
     */
    private static Executor pool = Executors.newFixedThreadPool(1);

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private List<GameRoom> rooms = null;
    /**
     * Keyed by creator uid, so rooms with the same creator share one entry.
     */
    Hashtable<Integer, String> nameByUid = null;
    private LobbySort sort = null;

    public RoomListTask(List<LobbyData> dataList, LobbySort sort) {
        rooms = new ArrayList<GameRoom>();
        if (!ArrayUtils.isEmpty(dataList)) {
            for (LobbyData data : dataList) {
                // Rooms keep the input order until sortRooms runs.
                GameRoom room = GameRoomCache.getOrCreateRoom(data.getRoomId());
                rooms.add(room);
            }
        }
        this.sort = sort;
    }

    /**
     * Overwrites each entry with the current value, so a later call picks up names that arrived
     * since the last one.
     */
    final void loadNames() {
        SocialContext socialContext = SdkCore.getInstance().getSocialContext();
        if (nameByUid == null) {
            nameByUid = new Hashtable<Integer, String>();
        }
        for (GameRoom room : rooms) {
            int uid = room.getCreateUid();
            FriendContact contact = socialContext.getFriend(uid);
            nameByUid.put(uid, contact.getUniqueId());
        }
    }

    final boolean allNamesLoaded() {
        // A map that ArrayUtils reports as empty counts as fully loaded.
        if (!ArrayUtils.isEmpty(nameByUid)) {
            Iterator<Map.Entry<Integer, String>> entrySetIter = nameByUid.entrySet().iterator();
            while (entrySetIter.hasNext()) {
                Map.Entry<Integer, String> entry = entrySetIter.next();
                if (TextUtils.isEmpty(entry.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void requestMissingNames() {
        if (ArrayUtils.isEmpty(nameByUid)) {
            return;
        }
        // 3: tcp已连接
        if (SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            return;
        }
        Iterator<Map.Entry<Integer, String>> entrySetIter = nameByUid.entrySet().iterator();
        while (entrySetIter.hasNext()) {
            Map.Entry<Integer, String> entry = entrySetIter.next();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                FriendDetailProtocol.requestFriendDetail(entry.getKey().intValue());
            }
        }
    }

    public LobbyListResponse nextSeq() {
        return new LobbyListResponse();
    }

    @Override
    public void doRequest() {
        // sort is read here before any null check, so a task that reaches doRequest must have been
        // given a sort.
        int sortType = sort.getSortType();
        // 按创建者排序时需要先获取创建者信息
        boolean needNames = (sortType == 3 || sortType == 4);
        if (needNames) {
            loadNames();
        }
        if (needNames && !allNamesLoaded()) {
            requestMissingNames();
            pool.execute(this);
        }
        else {
            replyRoomList();
        }
    }

    @Override
    public void run() {
        // Replies after the wait even if some names are still empty.
        TimeUtil.waitUntil(5000L, 200L, new RoomListChecker(this));
        replyRoomList();
    }

    private void replyRoomList() {
        LobbyListResponse resp = nextSeq();
        // Sorts rooms in place; the reply carries only the room ids, in the sorted order.
        sortRooms();
        List<LobbyData> dataList = new ArrayList<LobbyData>();
        for (GameRoom room : rooms) {
            LobbyData data = new LobbyData(room.getRoomId());
            dataList.add(data);
        }
        resp.setRoomList(dataList);
        reportOk(resp);
    }

    private void sortRooms() {
        if (ArrayUtils.isEmpty(rooms)) {
            return;
        }
        if (sort == null) {
            return;
        }

        Comparator comparator = null;
        // Types 1 and 2 sort by room name, 3 and 4 by creator name, and 5 and 6 by member count,
        // with odd numbers ascending and even numbers descending. Type 7 uses the caller's
        // comparator, and any other type keeps the input order.
        switch (sort.getSortType()) {
        case 1: {
            comparator = new RoomNameComparator(this, true);
        }
            break;
        case 2: {
            comparator = new RoomNameComparator(this, false);
        }
            break;
        case 3: {
            comparator = new CreateUidComparator(this, true);
        }
            break;
        case 4: {
            comparator = new CreateUidComparator(this, false);
        }
            break;
        case 5: {
            comparator = new MemberNumComparator(this, true);
        }
            break;
        case 6: {
            comparator = new MemberNumComparator(this, false);
        }
            break;
        case 7: {
            comparator = new CustomComparator(this, sort.getComparator());
        }
            break;
        default:
            break;
        }
        if (comparator != null) {
            // Collections.sort is stable, so rooms that compare equal keep their input order, for
            // example every room under a custom sort with no comparator. Member counts [3, 1, 2]
            // under type 6 become [3, 2, 1].
            Collections.sort(rooms, comparator);
        }
    }
}
