/*
 * Event that carries a FAQ page URL as content; create builds one with sub code 1 under event code
 * 10014.
 */
package com.zallarix.zmgamesdk.event;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

public class ShowFaqEvent extends SubSimpleEvent {

    public static ShowFaqEvent create(String content)
    {
        ShowFaqEvent ret = new ShowFaqEvent(1);
        ret.content = content;
        return ret;
    }

    public String getContent() {
        return content;
    }

    private String content;

    protected ShowFaqEvent(int subCode) {
        super(10014);
        setSubCode(subCode);
    }


}
