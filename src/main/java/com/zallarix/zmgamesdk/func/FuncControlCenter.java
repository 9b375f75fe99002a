/*
 * Tracks which client function names are enabled and notifies listeners when a name is switched on
 * or off. Adding and removing listeners run as tasks through ThreadUtil.post. Change notices run
 * as TriggerTask on the main thread through postToMain, and each task reads the shared listeners
 * map when it runs. update compares a new list with the current one, posts one notice per
 * difference and then adopts the new list; reset does the same with the default list.
 */
package com.zallarix.zmgamesdk.func;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 客户端功能控制中心
 * 功能列表更新后，触发功能回调
 */
public class FuncControlCenter {

    private final static FuncControlCenter instance = new FuncControlCenter();

    public static FuncControlCenter getInstance() {
        return instance;
    }

    private FuncControlCenter() {
        listeners = new Hashtable <>();
        // The initial defaults are set without posting any notice, so listeners only hear about
        // later differences.
        enabledFuncs = defaultFuncs();
    }

    private static List <String> defaultFuncs() {
        List <String> list = new ArrayList <>();
        list.add("acc");
        list.add("fri");
        list.add("arc");
        list.add("mor");
        list.add("ach");

        // The extra name is added only when both flags are set at the moment of the call, so reset
        // also picks up later changes to those flags.
        if (SdkConfig.raffleEnabled && SdkConfig.raffleShown) {
            list.add("lty");
        }

        return list;
    }

    // <功能名称, 回调列表>
    Hashtable <String, List <FuncListener>> listeners = null;
    private List <String> enabledFuncs = null; // 已经开启的功能


    public void addListener(String func, FuncListener listener) {
        ThreadUtil.post(new AddListenerTask(this, func, listener));
    }

    /**
     * Posted like addListener, so it also drops registrations still waiting to run.
     */
    public void removeListener(FuncListener listener) {
        ThreadUtil.post(() -> {
            for (List <FuncListener> list : listeners.values()) {
                list.remove(listener);
            }
        });
    }

    private void trigger(String func, boolean able) {
        Logger.debug("FuncControlCenter, trigger, " + func + ", able: " + able);
        ThreadUtil.postToMain(new TriggerTask(this, func, able));
    }

    public void reset() {
        Logger.debug("FuncControlCenter, reset");
        update(defaultFuncs());
    }

    public void update(List <String> funcs) {
        if (funcs == null) {
            return;
        }

        Logger.debug("FuncControlCenter, update, " + StringUtils.listToString(enabledFuncs) + " -> " + StringUtils.listToString(funcs));
        // Example: enabled [acc, fri] and new [fri, lty] post lty true, then acc false. A name
        // listed twice in funcs and absent before is posted twice.
        for (String f : funcs) {
            if (!enabledFuncs.contains(f)) {
                trigger(f, true);
            }
        }

        for (String f : enabledFuncs) {
            if (!funcs.contains(f)) {
                trigger(f, false);
            }
        }

        // The caller's list is kept as given, not copied, so later changes to it change the
        // enabled set. An empty list turns off every name that was enabled.
        enabledFuncs = funcs;
    }
}
