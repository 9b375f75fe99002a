/*
 * Declares one callback that receives a non-null ChatEvent result.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import android.support.annotation.NonNull;

public interface ChatEventCallback {

	void onResult(@NonNull ChatEvent event);

}
