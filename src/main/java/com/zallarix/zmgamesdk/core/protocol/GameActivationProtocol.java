/*
 * Sends a game activation or purchase-state query and handles the reply, or a notice the server
 * pushes, under command 0x21. The static send copies seq, game id and product from an
 * ActivationInfo, plus the session user token, into fields of the protocol instance the net
 * manager returns. fillRequest then writes those fields in that order. onResponse decodes the
 * reply, drops bought results that name a different mobile id, and passes the rest to the pay
 * component.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SessionManager;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.pay.ActivationInfo;

public class GameActivationProtocol extends ProtocolTask
{

	public GameActivationProtocol(SdkCore context)
	{
		super(0x21, context);
		
	}

	private int gameId;
	private String product;
	private int seq;
	private String deviceId="";
	
	public static void send(SdkCore context, ActivationInfo info)
	{
		Logger.info("NsGameActivationStateProtocol sendProtocol seq:" + info.getSeq() + " product:" + StringUtils.summarize(info.getProduct()) + " mGameId:" + info.getGameId());
		GameActivationProtocol protocol = (GameActivationProtocol) context.getNetManager().getProtocol(0x21);
		protocol.gameId = info.getGameId();
		protocol.product = info.getProduct();
		protocol.seq = info.getSeq();
		// The value sent as deviceId is the session's user token.
		protocol.deviceId = SessionManager.getInstance().getUserToken();
		protocol.send();
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		writer.writeInt(seq);
		writer.writeShort(gameId);
		writer.writeString(product);
		writer.writeString(deviceId);
		return true;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		boolean isServerNotify = reader.readByte() == 1;// 是否是主动通知
		int requestSeq = reader.readInt();// 购买请求序列号
		int gameID = reader.readShort();
		String product = reader.readUtf8String();
		int mobileId = 0;
		byte result = 0; // 购买结果 : 0=失败 ，1=成功
		// A nonzero status byte skips the result and mobile id, so result stays 0 and the reply is
		// forwarded as not bought with mobileId 0.
		if (reader.readByte() == 0) {
			result = reader.readByte();
			mobileId = reader.readInt();
		} 
		boolean isBought = (result == 1);
		Logger.info("NsGameActivationStateProtocol isServerNotify" + isServerNotify + " onRespond seq:" + requestSeq + " gameId:" + gameID
				+ " product:" + StringUtils.summarize(product) + " isBought:" + isBought + " mobileId:" + mobileId);
		// Only bought replies are checked against the current account. For example, a bought reply
		// carrying mobile id 7 while the account's id is 9 is dropped, and the pay component never
		// sees it.
		if(isBought&&SdkCore.getInstance().getAccountInfo().mobileId!=mobileId){
			Logger.warn("NsGameActivationStateProtocol mobile different");
			return;
		}
		context.getPay().receiveCheckPayFromServer(isServerNotify, requestSeq, gameID, product,isBought);
	}

}
