/*
 * Uploads the day's statistics log files when the server sends command 0x61B; fillRequest returns
 * false, so it only receives. The reply gives a server time in seconds and a channel id. The time
 * is formatted as yyyyMMdd and built into a file-name regex together with the own stranger target.
 * The log directory is walked with LogFileFilter, and the matches are passed to LogUploader.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.LogUploader;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class StatLogUploadProtocol extends ProtocolTask {

	public StatLogUploadProtocol(SdkCore context) {
		super(0x61B, context);
	}

	@Override
	public boolean fillRequest(PacketWriter request) {
		return false;
	}

	@Override
	public void onResponse(PacketReader reply) {
		int serverTime = reply.readInt();
		int channelId = reply.readInt();

		Logger.info("CCProtocol, 0x61b, response, time: " + serverTime + ", channelId: " + channelId);

		// Requested with false as the second argument to FileManager.getDir.
		File dir = FileManager.getDir("LOG_DYMEDIASDK_LOG", false);
		ArrayList<File> files = new ArrayList<File>();

		// The server's time, not the device clock, picks the day, so a device with a wrong clock
		// still uploads the server's day.
		String server = TimeUtils.formatTimestampSeconds(serverTime, "yyyyMMdd");
		// matches data_stat<yyyyMMdd><6 digits>_<own id>.log of the server's day
		String name = "data_stat" + server + "\\d{6}_" + context.getSocialContext().getSelfStranger().getTarget() + "\\.log";
		// The target value is inserted into the regex as is, so any regex metacharacters in it act
		// as pattern syntax.
		Pattern pattern = Pattern.compile(name);
		FileUtils.walkFiles(dir, new LogFileFilter(this,pattern, files));

		// Upload is called even when no file matched, with an empty list.
		LogUploader.upload(files);
	}
}
