/*
 * Gives a page the Activity it lives in and a way to take itself off its stack.
 */
package com.zallarix.zmgamesdk.core.activity;

import android.app.Activity;

/**
 * 用于提供Page所依附的Activity对象.
 */
public interface ActivityHost
{
    void removePage(BasePage page);

    Activity getActivity();
}
