/*
 * Logs the account in to the audio server over command 257. login fills the shared registered
 * instance with the account name and password, platform 6, the app version name, a new sequence
 * number and a JSON payload. It then sends the request and blocks for up to 60000 ms. onReceive
 * accepts only the reply that carries the current sequence and records its result code.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.DeviceInfo2;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频登录协议
 */
public class AudioLoginProtocol extends ProtocolRequest
{
	/**
	 * Shared by every login and raised on each call, so replies to earlier attempts can be told
	 * apart: after two calls, a late reply carrying 1 is dropped.
	 */
	private static int loginSeq = 0;

	public static boolean login(SdkCore client)
	{
		++loginSeq;

		AudioLoginProtocol proto = (AudioLoginProtocol)client.getAudioHandler().getProtocol(257);
		proto.userName = client.getAccountInfo().userName;
		proto.password = client.getAccountInfo().password;
		proto.platform = 6;
		proto.deviceId = DeviceInfo2.getAppVersionName(client.getContext());
		proto.sequence = loginSeq;

		JSONObject infoObj = new JSONObject();
		try
		{
			infoObj.put("login_type", 0);
			infoObj.put("cache_uid", client.getAccountInfo().zmId);
			infoObj.put("game_id", SdkConfig.projectId);
		}
		catch (JSONException e)
		{
			// On a JSON error the payload keeps the keys added before the failure and is still
			// sent.
			e.printStackTrace();
		}
		proto.payload = infoObj.toString();

		proto.send();
		return proto.waitForReply(60000);
	}

	private String userName;
	private String password;
	private byte platform;
	private String deviceId;
	private int sequence;
	private String payload;

	public AudioLoginProtocol(SdkCore client)
	{
		super(257, client);
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		writer.writeString(userName);
		writer.writeString(password);
		writer.writeByte(platform);
		writer.writeString(deviceId);
		writer.writeInt(sequence);
		writer.writeString(payload);
		return true;
	}

	@Override
	public void onReceive(PacketReader reader)
	{
		int seq = reader.readInt();
		if (seq != loginSeq)
		{
			Logger.info("RTV NsAudioLoginProtocol seq != sSeq "
				+ "seq =" + seq + ",sSeq =" + loginSeq);
			// handleReply still marks the request answered after this return, so a stale reply
			// also ends the wait.
			return;
		}

		int loginType = reader.readShort();
		// The code is stored before the branch, so failures are recorded too; 0 is the case whose
		// reply carries an extra int.
		client.getAccountInfo().setVoiceLoginResult((int)loginType);

		String message = reader.readUtf8String();
		if (loginType == 0)
		{
			int sid = reader.readInt();
			Logger.info("" + sid + ",seq =" +
				seq + "" + loginType);
			return;
		}

		Logger.error("" + seq + "" + loginType + ",desc= " + message);
	}
}
