/*
 * Shared result fields of lobby responses: a request seq plus a result code and its message. Each
 * mark method sets the code and the message together and returns this, so it can be chained right
 * after construction.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 大厅响应的基类：请求序号、结果码与结果描述
 */
public class BaseResponse {
    /**
     * 成功
     */
    public static final int RET_OK = 0;
    /**
     * 失败，描述见 getRetMsg
     */
    public static final int RET_FAIL = -1;
    /**
     * 超时
     */
    public static final int RET_TIMEOUT = -2;

    private int seq = 0;
    /**
     * Until a mark method runs, a response reads as failed with an empty message.
     */
    private int retCode = RET_FAIL;
    private String retMsg = "";

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public BaseResponse markAsOK() {
        this.retCode = RET_OK;
        this.retMsg = "";
        return this;
    }

    public BaseResponse markAsFail(String reason) {
        this.retCode = RET_FAIL;
        this.retMsg = reason;
        return this;
    }

    public BaseResponse markAsTimeout() {
        this.retCode = RET_TIMEOUT;
        this.retMsg = "timeout";
        return this;
    }
}
