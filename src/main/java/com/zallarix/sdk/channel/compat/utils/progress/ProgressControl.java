package com.zallarix.sdk.channel.compat.utils.progress;

import android.app.Activity;

/**
 * 进度加载框
 */
public interface ProgressControl {

    /**
     * 绑定activity
     *
     * @param activity activity
     */
    void attach(Activity activity);

    /**
     * 显示进度框
     *
     * @param activity activity
     * @param msg      消息
     */
    void show(Activity activity, String msg);

    /**
     * 隐藏进度框
     */
    void dismiss();
}
