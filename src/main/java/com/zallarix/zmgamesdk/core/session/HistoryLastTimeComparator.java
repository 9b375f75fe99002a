/*
 * Orders history records by last login time, newest first. Because lastTime is clamped to zero or
 * more, o2 minus o1 cannot overflow an int.
 */
package com.zallarix.zmgamesdk.core.session;

import java.util.Comparator;

final class HistoryLastTimeComparator implements Comparator {
    @Override
    public int compare(final Object o1, final Object o2) {
        return compareLastTime((HistoryLoginUserData) o1, (HistoryLoginUserData) o2);
    }

    public int compareLastTime(final HistoryLoginUserData o1, final HistoryLoginUserData o2) {
        // 时间, 降序
        return (o2.getLastTime() - o1.getLastTime());
    }
}
