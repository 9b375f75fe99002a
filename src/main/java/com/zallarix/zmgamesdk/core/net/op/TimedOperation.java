/*
 * Times a subclass operation: execute() records the start, calls onExecute, logs the elapsed
 * milliseconds and returns onExecute's result unchanged.
 */
package com.zallarix.zmgamesdk.core.net.op;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public abstract class TimedOperation {

    protected SdkCore sdk = null;

    private String name=null;
    private long startTime=0;

    public TimedOperation(String name,SdkCore sdk){
        this.sdk = sdk;
        this.name = name==null?"unknown":name;
    }

    public int execute(){
        this.startTime = System.currentTimeMillis();
        Logger.info(name+" operation start execute.");
        int res = onExecute();
        // startTime is reused to hold the duration, so after this line it no longer holds a start
        // time.
        this.startTime = System.currentTimeMillis()-startTime;
        Logger.info(name+" operation finish. consume "+startTime+" ms.");
        return res;
    }

    protected abstract int onExecute();
}
