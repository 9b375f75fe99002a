package com.zallarix.zmgamesdk.lobby.response;

/**
 * 不需要服务器应答的请求所对应的空响应
 */
public class NoResponse extends BaseResponse {
}
