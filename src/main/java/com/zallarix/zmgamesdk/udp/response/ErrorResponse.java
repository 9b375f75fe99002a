/*
 * Builds error events: create makes an event with the fixed type 10019 and sub code 0, then sets
 * the given code and message.
 */
package com.zallarix.zmgamesdk.udp.response;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

/**
 * 错误返回
 */

public class ErrorResponse extends SubSimpleEvent {

  public static ErrorResponse create(int code, String message) {
    ErrorResponse errorResponse = new ErrorResponse(0);
    errorResponse.setCode(code);
    errorResponse.setMessage(message);
    return errorResponse;
  }

  private ErrorResponse(int subCode) {
    super(10019);
    setSubCode(subCode);
  }

}
