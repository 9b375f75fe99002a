/*
 * Carries out PullListView's state changes from queued messages: start, finish and reset for head
 * and foot, plus the timeout code 6 from TimeoutTask. A finish sets the reset state, then queues
 * the return to 0 ten milliseconds later; a timeout shows the failed state for one second before
 * resetting.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PullListView list;

	RefreshHandler(PullListView list) {
		super();
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // 头部恢复正常
			list.state = 0;
			list.updateHeadState();
			break;
		case 1: // 头部开始刷新
			list.state = 3;
			list.updateHeadState();
			break;
		case 2: // 头部刷新结束
			list.hideOnReset = msg.arg1 == 1;
			list.state = 4;
			list.updateHeadState();
			list.sendMessageDelayed(10L, 0, 0);
			break;
		case 3: // 底部恢复正常
			list.state = 0;
			list.updateFootState();
			break;
		case 4: // 底部刷新结束
			list.hideOnReset = msg.arg1 == 1;
			list.state = 14;
			list.updateFootState();
			list.sendMessageDelayed(10L, 3, 0);
			break;
		case 5: // 底部开始刷新
			list.state = 13;
			list.updateFootState();
			break;
		case 6: // 刷新超时
			list.refreshTimer.cancelTimeout();
			// Only a refresh in progress turns into failure; any other state is reset to 0 for
			// both parts.
			if (list.state == 3) {
				list.state = 5;
				list.updateHeadState();
				list.sendMessageDelayed(1000L, 0, 0);
			} else if (list.state == 13) {
				list.state = 15;
				list.updateFootState();
				list.sendMessageDelayed(1000L, 3, 0);
			} else {
				list.state = 0;
				list.updateHeadState();
				list.updateFootState();
			}
			break;
		}
	}
}
