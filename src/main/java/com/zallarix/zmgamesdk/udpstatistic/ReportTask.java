/*
 * Carries one formatted statistics report, and when UdpStatisticService posts it through
 * ThreadUtil, shows it in the floating tool window.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.realtimevoice.ui.FloatToolWindow;

/**
 * 把统计结果交给 FloatToolWindow 显示；
 */
class ReportTask implements Runnable {

  final String message;
  final UdpStatisticService owner;

  ReportTask(UdpStatisticService o, String m) {
    owner = o;
    message = m;
  }

  @Override
  public void run() {
    FloatToolWindow.getInstance().setStatisticText(message);
  }
}
