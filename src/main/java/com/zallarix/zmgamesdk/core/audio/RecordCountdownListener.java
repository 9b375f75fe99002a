/*
 * Shows the remaining recording seconds, taken from the what argument, in the panel's label, but
 * only while the dialog is visible and not in cancel mode, so the cancel hint is never
 * overwritten.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class RecordCountdownListener implements MessageCallback
	{
		final VoiceRecordPanel panel;

		RecordCountdownListener(VoiceRecordPanel recordPanel)
		{
			this.panel = recordPanel;
		}

		@Override
		public void onMessage(int what, int arg1, Object obj)
		{
			// 保持倒计时标签宽度不变，以防止对应的宽度改变导致标签跳动
			int widthLabel = panel.labelView.getWidth();
			if (panel.dialog != null && panel.dialog.isShowing() && !panel.cancelled)
			{
				panel.labelView.setText(panel.activity.getString(R.string.record_last) + what + panel.activity.getString(R.string.second));
				panel.labelView.setWidth(widthLabel);
			}
		}
	}
