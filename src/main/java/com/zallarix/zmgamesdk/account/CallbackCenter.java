package com.zallarix.zmgamesdk.account;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 回调中心
 *
 */

public class CallbackCenter {
    /**
     * Listeners are grouped by type and never removed once added.
     */
    private static Hashtable<Integer, List<OnGoingListener>> listenersByType= new Hashtable<>();

    public static synchronized void addListener(int type, @NonNull OnGoingListener callback){
        List<OnGoingListener> callbacks= listenersByType.get(type);
        if(callbacks== null){
            callbacks= new ArrayList<>();
            listenersByType.put(type, callbacks);
        }

        // Adding the same listener twice for a type has no effect.
        if(!callbacks.contains(callback)){
            callbacks.add(callback);
        }

    }

    public static synchronized void trigger(int type){
        Logger.info("AcctCBCenter, trigger, type: " + type);
        // Off the main thread, listeners run at once on the calling thread; on the main thread,
        // dispatch is posted.
        boolean noMainThread= Looper.myLooper()!= Looper.getMainLooper();
        if(noMainThread){
            CallbackCenter.dispatch(type);
        }
        else{
            ThreadUtil.post(new CallbackTriggerTask(type));
        }
    }

    /**
     * Package-private so CallbackTriggerTask can run it from a posted task.
     */
    static synchronized void dispatch(int type){
        List<OnGoingListener> callbacks= listenersByType.get(type);
        if(callbacks!= null){
            // A copy: a listener may add another of the same type while being notified.
            for(OnGoingListener elem : new ArrayList<>(callbacks)){
                elem.onGoing(type);
            }
        }
        //这里没有做移除listener的逻辑
    }
}
