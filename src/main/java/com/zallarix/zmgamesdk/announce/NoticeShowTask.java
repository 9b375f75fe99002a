/*
 * Worker-thread task started by GameUpdateManager.onGoing that loads the notices and filters them
 * in place. An urgent notice is kept only the first time its content is seen, and a force-update
 * notice only when shouldCheckAnnounce allows it. Whatever remains is posted to the main-looper
 * handler as CALL_LOAD_NOTICE for showNoticeList.
 */
package com.zallarix.zmgamesdk.announce;

import android.os.Message;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.Iterator;

class NoticeShowTask implements Runnable {
	final GameUpdateManager manager;

	NoticeShowTask(GameUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.notices = NoticeLoader.loadNotices();
		if (null == manager.notices || manager.notices.size() < 1) {
			return;
		}
		for (Iterator<UpdateNotice> iterator = manager.notices.iterator(); iterator.hasNext(); ) {
			UpdateNotice notice = iterator.next();
			// The notice is marked as seen here, so it counts as shown even if the dialog never
			// appears.
			if (notice.type == NoticeLoader.NoticeType.URGENT_NOTICE) {
				if (!manager.tryShowUrgentNotice(notice)) {
					Logger.debug("GameUpdate", " no show data " + notice.type);
					iterator.remove();
				}
			} else if (notice.type == NoticeLoader.NoticeType.FORCE_UPDATE) {
				if (!manager.shouldCheckAnnounce()) {
					Logger.debug("GameUpdate", " no show data " + notice.type);
					iterator.remove();
				}
			} else {
				Logger.debug("GameUpdate", "unexpect data " + notice.type);
				iterator.remove();
			}
		}
		if (manager.notices.size() >= 1) {
			Message msg = Message.obtain(null, GameUpdateManager.CALL_LOAD_NOTICE, manager.notices);
			GameUpdateManager.handler.sendMessage(msg);
		}
	}
}
