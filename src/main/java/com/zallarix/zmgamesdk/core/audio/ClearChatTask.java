/*
 * Runnable posted by ChatRecordCache.onRoomChanged that calls reset on the cache it was given.
 */
package com.zallarix.zmgamesdk.core.audio;

class ClearChatTask implements Runnable
	{
		final ChatRecordCache cache;

		ClearChatTask(ChatRecordCache chatRecordCache)
		{
			this.cache = chatRecordCache;
		}

		@Override
		public void run()
		{
			// 清除聊天数据
			cache.reset();
		}
	}
