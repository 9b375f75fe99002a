/*
 * Lets one object handle both click and long-click events for a non-null View.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * onLongClick可根据返回值决定是否消耗掉本次长按操作
 */
public interface ViewListener {
    void onClick(@NonNull View v);
    boolean onLongClick(@NonNull View v);
}
