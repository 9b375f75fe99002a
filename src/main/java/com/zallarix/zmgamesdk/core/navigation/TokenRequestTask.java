/*
 * Posts the given form parameters to the raffle pick URL. When the JSON reply has code 1 and a
 * non-empty data string, it parses that string as an array of rewards and dispatches each one.
 */
package com.zallarix.zmgamesdk.core.navigation;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TokenRequestTask implements Runnable
{
	final HashMap params;
	TokenRequestTask(HashMap params){
		this.params = params;
	}
	
	@Override
	public void run()
	{
	    // Runs on RequestExecutor's worker thread, so the blocking post does not hold up its
	    // caller.
	    String response = OkHttpUtil.postForm(UrlConfig.getRafflePickUrl(), params);
		Logger.debug("send token " + response);
		try {
			JSONObject obj = new JSONObject(response);
			int code = obj.getInt("code");
			if(code == 1)
			{
				// data holds a JSON array written as a string, so it is read with getString and
				// then parsed a second time.
				String dataStr = obj.getString("data");
				if( !TextUtils.isEmpty(dataStr)){
					RaffleDispatcher.dispatchRewards(new JSONArray(dataStr));
				}
			}
		} catch (JSONException e) {
			// A malformed reply or reward item is printed and dropped; rewards dispatched before
			// the error stay dispatched.
			e.printStackTrace();
		}
	}
}
