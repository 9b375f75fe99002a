/*
 * Event with code 10009 that carries a notice sub-code given by subclasses.
 */
package com.zallarix.zmgamesdk.d.event;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

public class NoticeMsgEvent extends SubSimpleEvent {
    protected NoticeMsgEvent(int subCode){
        super(10009, subCode);
    }
}
