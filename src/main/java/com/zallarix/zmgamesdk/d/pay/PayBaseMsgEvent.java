/*
 * Base event for pay messages with code 10004; subclasses supply the sub-code, which toString
 * reports.
 */
package com.zallarix.zmgamesdk.d.pay;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

public class PayBaseMsgEvent extends SubSimpleEvent {
    protected PayBaseMsgEvent(int subCode){
        super(10004, subCode);
    }

    @Override
    public String toString(){
        return "PayBaseMsgEvent subId:"+getSubCode();
    }
}
