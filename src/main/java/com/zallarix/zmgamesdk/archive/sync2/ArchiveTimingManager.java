/*
 * Schedules timed reminders for a logged-in session. It registers for account events. Each login
 * posts two delayed tasks, and logout or game close cancels everything pending on its dispatcher.
 * A listener on the same dispatcher shows a timing toast for each dispatched message.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

// 限时消息提醒
public class ArchiveTimingManager implements GameEventListener {
    private static ArchiveTimingManager instance;
    private MessageDispatcher timer = new MessageDispatcher();

    // 毫秒
    final static long ONE_HOUR = 60 * 60 * 1000;


    /**
     * Only the first call creates an instance, so repeated init calls add no duplicate account
     * listener.
     */
    public static void init() {
        if (instance == null) {
            instance = new ArchiveTimingManager();
        }
    }


    public ArchiveTimingManager() {
        timer.registerCallback(new TimingPromptListener(this));
        AccountDispatcher.registerListener(this);
    }

    @Override
    public void onGameLogout(DoneListener l) {
        timer.cancelAll();
    }

    @Override
    public void onGameLogin(DoneListener l) {
        // ONE_HOUR*12 is 43,200,000 ms, so the delays are 5,400,000 ms (1.5 hours) and 14,400,000
        // ms (4 hours); a second login without a logout adds another pair.
        timer.postDelayed(new ShortReminderTask(this), ONE_HOUR * 12 / 8);
        timer.postDelayed(new LongReminderTask(this), ONE_HOUR * 12 / 3);
    }

    @Override
    public void onGameClose(DoneListener l) {
        timer.cancelAll();
    }
}
