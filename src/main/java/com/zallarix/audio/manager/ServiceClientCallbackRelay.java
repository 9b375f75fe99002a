/*
 * Relays every AudioClientListener event to all clients in the service's callbackList, turning
 * each event into the matching VoiceEngineCallBack call. Every method has the same shape: skip if
 * the list is null, take callbackLock if one is set, open a broadcast, call each registered
 * client, then close the broadcast and release the lock in finally blocks. While the lock is set
 * it is held from begin to finish, so two relay calls made at once do not interleave on the shared
 * list. Any exception is logged under ALLTAG and swallowed, so none reaches the audio client.
 */
package com.zallarix.audio.manager;

import android.util.Log;
import com.zallarix.audio.audioclient.AudioClientListener;

/**
 * com.zallarix.audio.audioclient.AudioClientListener 转发类
 */
class ServiceClientCallbackRelay implements AudioClientListener {
    /**
     * Keeps a reference to the owning service instead of copying its fields, so callbackList and
     * callbackLock are read fresh on every event.
     */
    ServiceClientCallbackRelay(MyService service) {
        this.service = service;
    }

    /**
     * Plain events go to each client's onStatus with both ints unchanged.
     */
    @Override
    public void onEvent(int type, int value) {
        // With no list on the service the event is dropped silently, before any locking.
        if(null != service.callbackList) {

            // The lock is optional; the same null test is repeated in finally so unlock is only
            // tried where a lock exists.
            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                // getBroadcastItem is only called with indices below the count returned here.
                int N = service.callbackList.beginBroadcast();
                // The inner try makes finishBroadcast run even when a client call throws, before
                // the outer catch logs and the lock is released.
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onStatus(type, value);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                // Because the exception leaves the loop, one failing client stops delivery to the
                // clients after it for this event only; the next event starts a fresh broadcast.
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * Two-argument events are renamed to onStatusEx, keeping arg1 and arg2 in order.
     */
    @Override
    public void onEventWithArg(int type, int arg1, int arg2) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onStatusEx(type, arg1, arg2);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * Errors keep their name; code and msg both pass through as ints.
     */
    @Override
    public void onError(int code, int msg){
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onError(code, msg);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * All six fields pass through unchanged; the loop index is l2 but the loop works like the
     * others.
     */
    @Override
    public void onMessage(int type, int arg1, int arg2, int arg3, String str1, String str2) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l2 = 0; l2 < N; l2++) {
                        service.callbackList.getBroadcastItem(l2).onMessage(type, arg1, arg2, arg3, str1, str2);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * The text is forwarded as given to each client's onText.
     */
    @Override
    public void onText(String text) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onText(text);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * Arrays and size are handed over as they are; size is not checked against either array's
     * length here.
     */
    @Override
    public void onIntArrays(int type, int[] values, int[] units, int size) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onIntArrays(type, values, units, size);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * onFloat from the client becomes onFloatStatus on the callback side, with the float last.
     */
    @Override
    public void onFloat(int type, int arg1, int arg2, float value) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onFloatStatus(type, arg1, arg2, value);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * Same as onIntArrays except units are floats; the array references are passed on, not copied
     * here.
     */
    @Override
    public void onFloatArrays(int type, int[] values, float[] units, int size) {
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onFloatArrays(type, values, units, size);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * bytes and dataLen go to each client's onData; dataLen is not checked against bytes.length
     * here.
     */
    @Override
    public void onData(byte[] bytes, int dataLen){
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onData(bytes, dataLen);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * onNotify keeps its name and both ints.
     */
    @Override
    public void onNotify(int type, int status){
        if(null != service.callbackList) {

            if (null != service.callbackLock) {
                service.callbackLock.lock();
            }

            try {
                int N = service.callbackList.beginBroadcast();
                try {
                    for (int l = 0; l < N; l++) {
                        service.callbackList.getBroadcastItem(l).onNotify(type, status);
                    }
                } finally {
                    service.callbackList.finishBroadcast();
                }
            } catch (Exception ex) {
                Log.d("ALLTAG", ex.toString());
            } finally {
                if (null != service.callbackLock) {
                    service.callbackLock.unlock();
                }
            }
        }
    }

    /**
     * The service owns the list and lock; this relay only reads them on each event.
     */
    final MyService service;
}
