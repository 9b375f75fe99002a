/*
 * Places WXPayEntryActivitySDK's behaviour under this package's class name, adding nothing.
 */
package com.zallarix.m2csm.baidu.wxapi;

import com.zallarix.zmgamesdk.pay.activity.WXPayEntryActivitySDK;

public class WXPayEntryActivity extends WXPayEntryActivitySDK {
}
