/*
 * Collects per-packet UDP records while running and every 3 seconds turns them into a report. The
 * report covers receive rate, sequence gaps, byte throughput, per-link send rates and the largest
 * repeated CRC count, followed by RTT, UDP counter and compression summaries. start runs one
 * report, schedules this object on ThreadUtil and starts RttMonitor. run reports and reschedules
 * itself while running. stop clears, posts a final report of the empty state and cancels. Every
 * report clears the buffers, so each covers one window, and is logged and handed to ReportTask for
 * display.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * UdpStatisticService 用于对udp数据包进行统计：
 * 1，每个3秒，统计下收包和发包；
 * 2，同一个3秒内的收包和发包统计；
 */
public class UdpStatisticService implements Runnable {

  /**
   * Created eagerly, so getInstance needs no locking.
   */
  private static final UdpStatisticService instance = new UdpStatisticService();
  private boolean running = false;
  /**
   * Keyed by server id; sentPackets is keyed by link state instead.
   */
  private HashMap<Integer, List<PacketRecord>> receivedPackets = new HashMap<>();
  private HashMap<Integer, List<PacketRecord>> sentPackets = new HashMap<>();
  /**
   * How often each nonzero CRC appeared in the current window, counted over both directions.
   */
  private HashMap<Long, Integer> crcCounts = new HashMap<>();
  /**
   * "#.00" prints two decimals with no leading zero below 1, e.g. 1/3 prints ".33".
   */
  private DecimalFormat decimalFormat = new DecimalFormat("#.00");

  public static UdpStatisticService getInstance() {
    return instance;
  }

  public synchronized void start() {
    if (!running) {
      running = true;

      // With empty buffers this first report shows the zero state before the first 3-second tick.
      reportStatistics();

      // 每3秒统计一次：
      ThreadUtil.postDelayed(3000L, this);

      // 测试RTT
      RttMonitor.getInstance().start();
    }
  }

  public synchronized void stop() {
    if (running) {
      running = false;

      // Clearing first makes the final report show zero receive rate and no sends.
      clearStatistics();
      reportStatistics();

      ThreadUtil.cancel(this);

      // 停止测试rtt
      RttMonitor.getInstance().stop();

      // 压缩统计数据
      CompressionStats.getInstance().reset();
    }
  }

  private synchronized void clearStatistics() {
    receivedPackets.clear();
    sentPackets.clear();
    crcCounts.clear();
  }


  private synchronized void reportStatistics() {
    StringBuilder statisticInfo = new StringBuilder();

    // when no packet, show 0/s.
    if (receivedPackets.isEmpty()) {
      statisticInfo.append("收包率: " + "0" + "/s\n");
    } else {
      int totalSize = 0;
      long totalMemorySize = 0;
      Integer serverId;
      int receivedPacketLossRate = 0;
      for (int i = 0, cout = receivedPackets.keySet().size(); i < cout; i++) {

        serverId = (Integer) receivedPackets.keySet().toArray()[i];
        List<PacketRecord> packetRecordList = receivedPackets.get(serverId);
        totalSize += packetRecordList.size();
        int maxSeq = Integer.MIN_VALUE;
        int minSeq = Integer.MAX_VALUE;
        int totalNum = 0;
        for (PacketRecord packetRecord : packetRecordList) {
          // Sequence values -1, -2 and 0 are left out of the gap count but still add to the byte
          // total.
          if (packetRecord.seq != -1 && packetRecord.seq != -2 && packetRecord.seq != 0) {
            if (packetRecord.seq > maxSeq) {
              maxSeq = packetRecord.seq;
            }
            if (packetRecord.seq < minSeq) {
              minSeq = packetRecord.seq;
            }
            ++totalNum;
          }
          totalMemorySize += packetRecord.size;
        }
        Logger.debug("maxSeq =" + maxSeq + " ;minSeq =" + minSeq + " ;totalNum =" + totalNum);
        if (maxSeq != Integer.MIN_VALUE && minSeq != Integer.MAX_VALUE) {
          // Missing count per server is span minus count: seqs 5, 6 and 8 give 8-5+1-3 = 1.
          // Duplicates lower it and can make it negative; sums run over all servers.
          receivedPacketLossRate = maxSeq - minSeq + 1 - totalNum + receivedPacketLossRate;
        }
      }

      // The fixed 3000 ms window is the divisor: 10 packets give 10*1000/3000 = 3.33/s.
      String packetRateStr = decimalFormat.format(totalSize * 1000d / 3000);
      statisticInfo.append("收包率: " + packetRateStr + "/s \n");

      String packetLossRate = decimalFormat.format(receivedPacketLossRate * 1000d / 3000);
      statisticInfo.append("丢包率: " + packetLossRate + "/s \n");
      statisticInfo.append("收包速度: " + formatByteSize(totalMemorySize * 1000d / 3000) + "/s \n");
    }


    // sent
    if (sentPackets.isEmpty()) {
      statisticInfo.append("无发包\n");
    } else {
      int total = 0;
      long totalMemorySize = 0;
      Integer serverId;
      for (int i = 0, cout = sentPackets.keySet().size(); i < cout; i++) {
        serverId = (Integer) sentPackets.keySet().toArray()[i];
        List<PacketRecord> packetRecordList = sentPackets.get(serverId);
        int size = packetRecordList.size();
        total += size;
        long memorySize = 0;
        for (PacketRecord packetRecord : packetRecordList) {
          memorySize += packetRecord.size;
        }
        // Per-link rate; the loop also accumulates bytes for the totals line.
        String packetRateStr = decimalFormat.format(size * 1000d / 3000);
        statisticInfo.append(
                "发包率: " + packetRateStr + "/s, 发送: " + serverId + "\n");
        statisticInfo.append("发包速度: " + formatByteSize(memorySize * 1000d / 3000) + "/s \n");
        totalMemorySize += memorySize;
      }

      String packetRateStr = decimalFormat.format(total * 1000d / 3000);
      statisticInfo.append("总发包率: " + packetRateStr + "/s\n");
      statisticInfo.append("总发包速度: " + formatByteSize(totalMemorySize * 1000d / 3000) + "/s \n");
    }

    // same crc count.
    if (!crcCounts.isEmpty()) {
      int max = 0;
      for (Map.Entry<Long, Integer> entry : crcCounts.entrySet()) {
        max = entry.getValue() > max ? entry.getValue() : max;
      }

      // Shown only when some CRC was seen at least twice in the window.
      if (max > 1) {
        statisticInfo.append("同crc量: " + max);
      }
    }

    // dump rtt.
    statisticInfo.append(RttMonitor.getInstance().dumpRtts());

    //dump Udp count
    statisticInfo.append("\r\n" + UdpStatistic.getInstance().toString());

    //dump Compression
    String compressionText = CompressionStats.getInstance().getStatsText();
    if (!TextUtils.isEmpty(compressionText)) {
      statisticInfo.append("\r\n").append(compressionText);
    }

    // clear statistics now.
    clearStatistics();

    // write to log.
    String logInfo = statisticInfo.toString();
    // Line breaks become spaces so the log entry is one line, while the posted text keeps them.
    Logger.info("udpStatistic: " + logInfo.replace("\r", " ").replace("\n", " "));

    // post the result for display.
    ThreadUtil.post(new ReportTask(this, logInfo));
  }

  // 统计收包
  public synchronized void collectRecData(int seq, int sentTime, int linkState, int serverId,
          byte[] pData, byte[] crc) {
    // Dropped when not running, so nothing builds up between stop and start.
    if (!this.running) {
      return;
    }

    PacketRecord packetRecord = new PacketRecord();
    packetRecord.seq = seq;
    packetRecord.sentTime = sentTime;
    packetRecord.linkState = linkState;
    packetRecord.localTime = TimeUtils.tickElapsedSeconds();
    // Byte totals in the report add this fixed 24 to every payload length.
    packetRecord.size = 24 + pData.length;
    // Reads the first four bytes big-endian as an unsigned 32-bit value, so crc must hold at least
    // 4 bytes. The long masks undo sign extension: a first byte of 0x80 yields 0x80000000L, not a
    // negative number.
    packetRecord.crc = (crc[0] << 24) & 0xFF000000L | (crc[1] << 16) & 0x00FF0000L
            | (crc[2] << 8) & 0x0000FF00L | (crc[3]) & 0x000000FFL;

    // A zero CRC is not counted.
    if (packetRecord.crc != 0) {
      Integer crcCount = crcCounts.get(packetRecord.crc);
      crcCount = (crcCount == null ? 1 : crcCount + 1);
      crcCounts.put(packetRecord.crc, crcCount);
    }

    // The sender's time is compared with the local seconds tick; a mismatch is only logged.
    if (packetRecord.sentTime != packetRecord.localTime) {
      DebugLog
              .log((Object) ("UdpStatisticService, collectRecData, un-match time: " + packetRecord.sentTime
                      + " / " + packetRecord.localTime));
    }

    List<PacketRecord> list = receivedPackets.get(serverId);
    if (list == null) {
      list = new LinkedList<>();
      receivedPackets.put(serverId, list);
    }

    list.add(packetRecord);
  }

  // 统计发包
  public synchronized void collectSentData(int sentSeq, int sentTime, int linkState,
          byte[] pData, byte[] crc) {
    if (!this.running) {
      return;
    }

    PacketRecord packetRecord = new PacketRecord();
    packetRecord.seq = sentSeq;
    packetRecord.sentTime = sentTime;
    packetRecord.sentLinkState = linkState;
    packetRecord.localTime = TimeUtils.tickElapsedSeconds();
    packetRecord.size = 24 + pData.length;
    packetRecord.crc = (crc[0] << 24) & 0xFF000000L | (crc[1] << 16) & 0x00FF0000L
            | (crc[2] << 8) & 0x0000FF00L | (crc[3]) & 0x000000FFL;

    if (packetRecord.crc != 0) {
      Integer crcCount = crcCounts.get(packetRecord.crc);
      crcCount = (crcCount == null ? 1 : crcCount + 1);
      crcCounts.put(packetRecord.crc, crcCount);
    }

    if (packetRecord.sentTime != packetRecord.localTime) {
      DebugLog
              .log((Object) ("UdpStatisticService, collectRecData, un-match time: " + packetRecord.sentTime
                      + " / " + packetRecord.localTime));
    }

    // Sent packets are grouped by link state, which the report prints as the send target.
    List<PacketRecord> list = sentPackets.get(linkState);
    if (list == null) {
      list = new LinkedList<>();
      sentPackets.put(linkState, list);
    }

    list.add(packetRecord);
  }


  @Override
  public void run() {
    reportStatistics();

    // Rescheduled only while running; stop also cancels a pending post.
    if (running) {
      ThreadUtil.postDelayed(3000L, this);
    }
  }

  /**
   * Uses MB above 1 MiB, then KB above 1 KiB, else bytes. 1536 gives "1.50 KB", but exactly 1024
   * gives "1024.00 B" because the test is strictly greater.
   */
  public static String formatByteSize(double size) {
    String hrSize = null;
    double m = size / 1024.0 / 1024.0;
    if (m > 1) {
      hrSize = String.format("%.2f MB", m);
    } else {
      double k = size / 1024.0;
      if (k > 1) {
        hrSize = String.format("%.2f KB", k);
      } else {
        hrSize = String.format("%.2f B", size);
      }
    }

    return hrSize;
  }
}
