/*
 * Places WXEntryActivitySDK's behaviour under this package's class name, adding nothing.
 */
package com.zallarix.m2csm.baidu.wxapi;

import com.zallarix.zmgamesdk.share.activitiy.WXEntryActivitySDK;

public class WXEntryActivity extends WXEntryActivitySDK {
}
