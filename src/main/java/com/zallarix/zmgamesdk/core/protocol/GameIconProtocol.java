/*
 * Requests game icon addresses under command 0x0937 and stores each returned iconUrl on the cached
 * entry for its game key.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.UriHolder;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.session.GameCache;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameIconProtocol extends ProtocolTask
{
	/**
	 * Never changed here, so every request carries 0.
	 */
	private int seq = 0;

	public GameIconProtocol(SdkCore context)
	{
		super(0x0937, context);
	}
	
	public static void send(SdkCore context){
		 GameIconProtocol protocol = (GameIconProtocol) context.getNetManager().getProtocol(0x0937);
		 protocol.send();
	}
	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		writer.writeInt(seq);
		return true;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		String resp=reader.readUtf8String();
		StackLog.log("0x937="+resp);
		try {
			JSONObject ret=new JSONObject(resp);
			// Each top-level key is a game key whose value must be an object. An entry is fetched
			// or created even when it has no iconUrl.
			Iterator<String> itor=ret.keys();
			while(itor.hasNext()){
				String key=itor.next();
				UriHolder holder=GameCache.getInstance().getOrCreateGame(key);
				JSONObject holderObj=ret.getJSONObject(key);
				if(holderObj.has("iconUrl")){
					holder.setUrl(holderObj.getString("iconUrl"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
