package com.zallarix.zmgamesdk.archive.error;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

/**
 * Every instance carries event code 10007; the factories differ only in sub-code 1, 2 or 3,
 * which is also the code receivers switch on.
 */
public class ResultCode extends SubSimpleEvent{
    public static ResultCode forOne() {
        return new ResultCode(1);
    }

    public static ResultCode forTwo() {
        return new ResultCode(2);
    }

    public static ResultCode forThree() {
        return new ResultCode(3);
    }

    protected ResultCode(int subCode) {
        super(10007);
        setSubCode(subCode);
        setCode(subCode);
    }
}
