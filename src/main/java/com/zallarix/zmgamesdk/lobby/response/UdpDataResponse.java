/*
 * Carries one room member's UDP payload together with the sender's uid and the command and
 * sub-command values; all fields are fixed at construction.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 通过UDP收到的房间成员数据，同时作为EventBus事件
 */
public class UdpDataResponse extends BaseResponse {
    private final int senderUid;
    private final int cmd;
    private final int subCmd;
    private final byte[] data;
    private final int dataLen;

    public UdpDataResponse(int senderUid, int cmd, int subCmd, byte[] data, int dataLen) {
        this.senderUid = senderUid;
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.data = data;
        this.dataLen = dataLen;
    }

    public int getSenderUid() {
        return senderUid;
    }

    public int getCmd() {
        return cmd;
    }

    public int getSubCmd() {
        return subCmd;
    }

    /**
     * Returns the stored array itself, not a copy, so any change a reader makes shows in this
     * response.
     */
    public byte[] getData() {
        return data;
    }

    public int getDataLen() {
        return dataLen;
    }
}
