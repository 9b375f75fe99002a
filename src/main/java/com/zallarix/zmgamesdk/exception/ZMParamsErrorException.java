package com.zallarix.zmgamesdk.exception;

/**
 * Thrown when the game passes the SDK a missing or bad argument, such as a null activity or null
 * params to initSDK.
 */
public class ZMParamsErrorException extends Exception {

    public ZMParamsErrorException(String message) {
        super(message);
    }
}
