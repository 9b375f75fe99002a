/*
 * Result callback for AddFriendTask: success, or an error code with an optional message.
 */
package com.zallarix.zmgamesdk.core.friend.request;

public interface AddFriendListener {
    void onSuccess();

    void onFailure(int errorCode, String message);
}
