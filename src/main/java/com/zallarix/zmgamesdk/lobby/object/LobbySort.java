/*
 * Describes how a room list is ordered: one of six built-in orders by name, creator or member
 * count, each ascending or descending, or a custom order backed by an ILobbyComparator.
 */
package com.zallarix.zmgamesdk.lobby.object;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyComparator;

/**
 * 房间列表排序方式
 */
public class LobbySort {
    public static final int SORT_BY_NAME_ASC = 1;
    public static final int SORT_BY_NAME_DESC = 2;
    public static final int SORT_BY_CREATOR_ASC = 3;
    public static final int SORT_BY_CREATOR_DESC = 4;
    public static final int SORT_BY_MEMBER_NUM_ASC = 5;
    public static final int SORT_BY_MEMBER_NUM_DESC = 6;
    public static final int SORT_BY_CUSTOM = 7;

    /**
     * The int constructor stores its argument as given, so values outside 1 to 7 pass through
     * unchanged.
     */
    private int sortType = 0;
    /**
     * Stays null for the built-in orders; only the comparator constructor sets it.
     */
    private ILobbyComparator comparator = null;

    /**
     * @param sortType 1~6，见 SORT_BY_*
     */
    public LobbySort(int sortType) {
        this.sortType = sortType;
    }

    /**
     * 自定义排序
     */
    public LobbySort(ILobbyComparator comparator) {
        this.sortType = SORT_BY_CUSTOM;
        this.comparator = comparator;
    }

    public int getSortType() {
        return this.sortType;
    }

    public ILobbyComparator getComparator() {
        return this.comparator;
    }
}
