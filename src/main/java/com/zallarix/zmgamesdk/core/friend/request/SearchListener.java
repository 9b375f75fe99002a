/*
 * Receives the result of a SearchFriendTask: the matching contact, or null after an empty list or
 * a timeout.
 */
package com.zallarix.zmgamesdk.core.friend.request;

import com.zallarix.zmgamesdk.core.model.FriendContact;

public interface SearchListener {
    void onResult(FriendContact contact);
}
