/*
 * Places ZMEntryActivitySDK's behaviour under this package's class name, adding nothing.
 */
package com.zallarix.m2csm.baidu.zmapi;

import com.zallarix.zmgamesdk.account.act.ZMEntryActivitySDK;

public class ZMEntryActivity extends ZMEntryActivitySDK {

}
