/*
 * Pay message event with sub-code 3, built only through create.
 */
package com.zallarix.zmgamesdk.d.pay;

public class PayEvent extends PayBaseMsgEvent {

    private PayEvent(){
        super(3);
    }

    public static PayEvent create(){
        return new PayEvent();
    }
}
