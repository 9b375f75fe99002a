/*
 * Refreshes the panel's volume icon on each message, logging and swallowing any exception so a
 * failed refresh does not propagate out of the dispatcher.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class VoiceLevelListener implements MessageCallback
	{
		final VoiceRecordPanel panel;

		VoiceLevelListener(VoiceRecordPanel recordPanel)
		{
			this.panel = recordPanel;
		}

		@Override
		public void onMessage(int what, int arg1, Object obj)
		{
			try
			{
				this.panel.refreshVolumeIcon();
			} catch (Exception e)
			{
				Logger.error("refreshVoice exception:" + e.getMessage());
			}
		}
	}
