/*
 * Accumulates per-room UDP traffic and reception figures and reports them when the room session
 * ends. setLobby binds the stats to a room and clears them when the room changes. addUpload and
 * addDownload count the bytes of each packet, and addDownload also keeps per-sender counters in
 * RecvPackInfo. start and stop bracket the active time that tick counts in seconds. report loads
 * delays from RttMonitor if none are set, gives a traffic summary to ExitRoomHandler, uploads the
 * statistic JSON and then clears everything.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.lobby.ExitRoomHandler;
import com.zallarix.zmgamesdk.core.protocol.lobby.UploadUdpInfoProtocol;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;

/**
 * Udp 流量统计
 */
public class UdpTrafficStats {
    private static UdpTrafficStats INSTANCE = new UdpTrafficStats();
    public static UdpTrafficStats getInstance() {
        return INSTANCE;
    }

    // === INFO
    private int lobbyId = 0, lobbyOwnerUid = 0;
    /**
     * Keyed by sender uid; Hashtable methods are synchronized.
     */
    private Hashtable<Integer, RecvPackInfo> recvInfos = new Hashtable<Integer, RecvPackInfo>();
    private long uploadBytes = 0L, downloadBytes = 0L;

    /**
     * Seconds added up between ticks; lastTick 0 means no tick yet.
     */
    private int activeSeconds = 0;
    private int lastTick = 0;
    private boolean timing = false;

    private UdpTrafficStats() { }

    /**
     * Clears the room, counters, delays and timing; the delay fields are declared further down.
     */
    private void reset() {
        lobbyId = 0;
        lobbyOwnerUid = 0;

        recvInfos.clear();
        uploadBytes = 0L;
        avgDelay = 0;
        maxDelay = 0;
        downloadBytes = 0L;

        activeSeconds = 0;
        lastTick = 0;
        timing = false;
    }

    /**
     * Example: with lastTick at 100 and the clock at 130, it adds 30 to activeSeconds and moves
     * lastTick to 130.
     */
    private void tick() {
        int curSeconds = TimeUtils.tickElapsedSeconds();
        // The first tick, or a clock that went back, only notes the time; later ticks add the
        // seconds since the last one.
        if (lastTick == 0 || lastTick > curSeconds) {
            lastTick = curSeconds;
        } else {
            activeSeconds += curSeconds - lastTick;
            lastTick = curSeconds;
        }
    }

    public void setLobby(int newLobbyId) {
        // Stats are dropped only when switching from one room to another. Setting the first room,
        // or the same id again, keeps them.
        if (lobbyId > 0 && lobbyId != newLobbyId) {
            reset();
        }

        lobbyId = newLobbyId;
        // Reads the owner uid from the room cache, creating an entry if the room is not cached.
        lobbyOwnerUid = GameRoomCache.getOrCreateRoom(lobbyId).getCreateUid();
    }

    // 24: 数据包头大小
    public void addUpload(int uid, int seq, byte[] data) {
        // Example: a 100-byte payload counts as 124 bytes.
        uploadBytes += data.length + 24;
    }

    public void addDownload(int uid, int seq, byte[] data, boolean ok) {
        downloadBytes += data.length + 24;

        // The first packet from a uid creates its record. lastSeq is overwritten with each
        // packet's seq, so it holds the latest value, not the highest.
        RecvPackInfo recvInfo = recvInfos.get(uid);
        if (recvInfo == null) {
            recvInfo = new RecvPackInfo();
            recvInfos.put(uid, recvInfo);
        }

        recvInfo.lastSeq = seq;
        ++recvInfo.recvCount;
        recvInfo.errCount += (ok ? 0 : 1);
    }

    public void start() {
        tick();
        timing = true;
    }

    public void stop() {
        lastTick = TimeUtils.tickElapsedSeconds();
        timing = false;
    }

    private int avgDelay = 0, maxDelay = 0;
    /**
     * Copies RttMonitor's current average and maximum round-trip times.
     */
    public void updateDelay() {
        avgDelay = RttMonitor.getInstance().getAvgRtt();
        maxDelay = RttMonitor.getInstance().getMaxRtt();
    }

    public void report() {
        // Delays are fetched only when none were recorded, so a value from an earlier updateDelay
        // call is kept.
        if (avgDelay <= 0) {
            updateDelay();
        }

        reportTraffic();

        Logger.info("UdpStatistic, avg(delay)=" + avgDelay + ", max(delay)=" + maxDelay);

        String statisticData = buildStatistic();
        Logger.info("UdpStatistic, statisticData: " + statisticData);

        if (statisticData != null) {
            UploadUdpInfoProtocol.sendUdpInfo(statisticData);
        }

        // Every report ends with a reset, even when buildStatistic returned null, so the next room
        // starts from zero.
        reset();
    }

    public void reportTraffic() {
        // lastTick 0 means neither start nor stop ran since the last reset, so nothing is handed
        // to ExitRoomHandler.
        if (lastTick == 0) {
            return;
        }

        if (!timing) {
            tick();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("upload_traffic", uploadBytes / 1024);
            jsonObject.put("download_traffic", downloadBytes / 1024);
            // Speeds are whole KB per active second, and 0 before any active time. For example,
            // 600 KB over 30 s gives 20.
            jsonObject.put("upload_speed", activeSeconds == 0 ? 0 : uploadBytes / 1024 / activeSeconds);
            jsonObject.put("download_speed", activeSeconds == 0 ? 0 : downloadBytes / 1024 / activeSeconds);

            String extraData = jsonObject.toString();
            ExitRoomHandler.setExtraData(extraData);
        } catch (Exception ex) {
        }
    }

    private String buildStatistic() {
        // With no room bound, no statistic is built and nothing is uploaded.
        if (lobbyId <= 0) {
            return null;
        }

        try {
            JSONObject info = new JSONObject();
            info.put("LobbyId", lobbyId);
            info.put("LobbyOwnerUid", lobbyOwnerUid);

            info.put("max_server_delay", maxDelay);
            info.put("server_delay", avgDelay);

            JSONArray arrRecvPackInfo = new JSONArray();

            for (Map.Entry<Integer, RecvPackInfo> entry : recvInfos.entrySet()) {
                RecvPackInfo recvInfo = entry.getValue();

                JSONObject uidRecvInfo = new JSONObject();
                uidRecvInfo.put("uid", entry.getKey());

                // The expected packet count is lastSeq - 1, raised to recvCount if more packets
                // arrived. For example, lastSeq 51 with 45 received gives 50.
                int recvOrgCount = recvInfo.lastSeq - 1;
                if (recvInfo.recvCount > recvOrgCount) {
                    recvOrgCount = recvInfo.recvCount;
                }

                uidRecvInfo.put("RecvOrgCount", recvOrgCount);
                uidRecvInfo.put("RecvTotalCount", recvInfo.recvCount);
                uidRecvInfo.put("RecvErrCount", recvInfo.errCount);
                arrRecvPackInfo.put(uidRecvInfo);
            }

            info.put("arrRecvPackInfo", arrRecvPackInfo);

            // The peer arrays are sent empty, and P2PTotalSendSize is sent as 0.
            JSONArray arrPeerInfo = new JSONArray();
            info.put("arrPeerInfo", arrPeerInfo);

            JSONArray logArrayPeerInfo = new JSONArray();
            info.put("LogArrayPeerInfo", logArrayPeerInfo);

            info.put("P2PTotalSendSize", 0);
            // 1 when a successful login started UdpStatistic and nothing has reset it since.
            info.put("is_server_connect", UdpStatistic.getInstance().isRunning() ? 1 : 0);
            info.put("TotalSendSize", uploadBytes);

            JSONObject jsonObject = new JSONObject();
            // The whole info object is nested under a single strStatisticInfo key.
            jsonObject.put("strStatisticInfo", info);

            String result = jsonObject.toString();

            return result;
        } catch (Exception ex) {
        }

        // Also returns null when building the JSON throws; report then skips the upload.
        return null;
    }
}
