/*
 * Holds the single DefaultActivityHost that BasePage.getHost falls back to whenever a page has no
 * host of its own.
 */
package com.zallarix.zmgamesdk.core.activity;

/**
 * 用于给BasePage提供一个默认的host实现.
 */
public class ActivityHostHolder
{
    private static final ActivityHost instance = new DefaultActivityHost();

    static public ActivityHost getDefault() {
        return instance;
    }
}
