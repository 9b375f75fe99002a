/*
 * Callbacks the request rows use to report that an ApplyRecord was accepted or rejected.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import com.zallarix.zmgamesdk.core.model.ApplyRecord;

public interface FriendRequestListener {

    public abstract void onAccept(ApplyRecord arecord);

    public abstract void onReject(ApplyRecord arecord);

}
