/*
 * Per-sender receive counters: the last sequence number, packets received and packets flagged bad.
 */
package com.zallarix.zmgamesdk.udpstatistic;

class RecvPackInfo {
    int lastSeq = 0;
    int recvCount = 0;
    int errCount = 0;
}
