/*
 * Fans each onAudioData call out to every client in the service's voiceCallbackList, holding the
 * service's voiceLock, when one is set, for the whole broadcast.
 */
package com.zallarix.audio.manager;

import android.os.RemoteException;
import com.zallarix.audio.listener.AudioDataListener;

class AudioExCallbackRelay implements AudioDataListener {
    @Override
    public void onAudioData(int type, int ssrc, byte[] data, int len) {
        if(null != service.voiceCallbackList) {
            if (null != service.voiceLock) {
                service.voiceLock.lock();
            }

            try {

                int N = service.voiceCallbackList.beginBroadcast();
                // The inner finally runs finishBroadcast before the outer catch; a RemoteException
                // from one client ends the loop, so clients after it miss this call, and the error
                // is printed, not rethrown.
                try {
                    for (int l = 0; l < N; l++) {
                        service.voiceCallbackList.getBroadcastItem(l).onAudioData(type, ssrc, data, len);
                    }
                } finally {
                    service.voiceCallbackList.finishBroadcast();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                if (null != service.voiceLock) {
                    service.voiceLock.unlock();
                }
            }
        }
    }

    AudioExCallbackRelay(MyService service){
        this.service = service;
    }

    final MyService service;
}
