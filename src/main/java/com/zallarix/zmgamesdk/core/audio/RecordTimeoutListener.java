/*
 * Ends a recording when time runs out; stopRecording(true) takes the timeout path, and the timer
 * is stopped here too because stopRecording returns early once a recording has already finished.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class RecordTimeoutListener implements MessageCallback
	{
		final VoiceRecordPanel panel;

		RecordTimeoutListener(VoiceRecordPanel recordPanel)
		{
			this.panel = recordPanel;
		}

		@Override
		public void onMessage(int what, int arg1, Object obj)
		{
			panel.stopRecording(true);
			panel.timer.stop();
		}
	}
