/*
 * Runs token requests one at a time on a single worker thread with a deque of default capacity.
 * Posted requests are therefore sent in the order they were posted.
 */
package com.zallarix.zmgamesdk.core.navigation;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor
{
	private static ExecutorService executor = new ThreadPoolExecutor( 1, 1, 
			0L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());
	
	public static void post(HashMap<String,String> params)
	{
		// Each call queues a separate TokenRequestTask for the given parameters.
		executor.execute( new TokenRequestTask(params));
	}
}
