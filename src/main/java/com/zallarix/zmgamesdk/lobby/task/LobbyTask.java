/*
 * Base for lobby requests. Each instance takes a sequence number when constructed, and execute
 * runs checkPreconditions and then doRequest. Subclasses report outcomes through reportOk,
 * reportFail or reportTimeout. All three route through dispatch into LobbyManager's response
 * queue, tagged with that number.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

/**
 * 大厅任务
 */
public abstract class LobbyTask<T extends BaseResponse> {

    private static int sequenceCounter = 0;

    /**
     * Shared by all tasks and synchronized, so two tasks built at the same moment get different
     * numbers. The first call returns 1; after Integer.MAX_VALUE the next call returns 0, then 1,
     * 2 and so on.
     */
    private static synchronized int nextSeq() {
        if(sequenceCounter == Integer.MAX_VALUE) {
            sequenceCounter = 0;
        }
        else {
            ++sequenceCounter;
        }
        return sequenceCounter;
    }

    private int seq = nextSeq();

    public int getSeq() {
        return seq;
    }

    /**
     * 是否阻塞
     * @return true--阻塞 false--非阻塞
     */
    public boolean isBlocking() {
        return false;
    }

    public long getTimeoutMillis() {
        return 1000 * 5;
    }

    /**
     * Returns false without calling doRequest when a precondition fails; reporting that failure is
     * left to the precondition check.
     */
    public boolean execute() {
        if(!checkPreconditions()) {
            return false;
        }
        doRequest();
        return true;
    }

    boolean checkPreconditions() {
        return true;
    }

    protected void dispatch(BaseResponse response) {
        // Overwrites any seq the response already has, so responses built without one still match
        // their task.
        response.setSeq(getSeq());
        LobbyManager.getInstance().enqueueResponse(response);
    }

    abstract void doRequest();

    /**
     * 报告任务超时
     */
    public void reportTimeout() {
        T resp = createResponse();
        resp.markAsTimeout();
        dispatch(resp);
    }

    /**
     * 报告任务失败
     * @param reason 原因
     */
    public void reportFail(String reason) {
        T resp = createResponse();
        resp.markAsFail(reason);
        dispatch(resp);
    }

    /**
     * 报告任务成功
     * @param resp 大厅响应
     */
    public void reportOk(T resp) {
        resp.markAsOK();
        dispatch(resp);
    }

    /**
     * 生成大厅响应
     * @return 大厅响应
     */
    public abstract T createResponse();
}
