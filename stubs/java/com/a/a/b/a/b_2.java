package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Stands in for the obfuscated name of universal-image-loader's
 * com.nostra13.universalimageloader.core.assist.FailReason; a() is getType().
 */
public class b_2 extends FailReason {

    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }

    public FailType a() {
        return getType();
    }
}
