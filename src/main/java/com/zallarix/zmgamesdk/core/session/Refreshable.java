/*
 * Callback that FriendListManager calls on registration and after each change it reports.
 */
package com.zallarix.zmgamesdk.core.session;

public interface Refreshable {

    void onRefresh();
}
