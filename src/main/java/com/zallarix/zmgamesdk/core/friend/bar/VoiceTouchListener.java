/*
 * Turns press, move and release on the record button into voice recording on the bar's
 * VoiceRecordPanel. While a realtime voice room has audio, every touch only shows a hint instead.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.view.MotionEvent;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.PermissionCallback;
import com.zallarix.zmgamesdk.core.misc.RecordAudioPermissionHelper;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class VoiceTouchListener implements View.OnTouchListener {
    final ChatBar bar;
    /**
     * This is set on press from the permission check. Move, release and cancel events act only
     * when it is true, so a press without permission records nothing.
     */
    private boolean recording;

    VoiceTouchListener(ChatBar bar) {
        this.bar = bar;
        this.recording = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(SdkCore.getInstance().getRealtimeVoiceManager().getRoom().getAudioSuccess()) {
            ToastUtil.showToast(R.string.zm_sdk_rtv_ing_record_msg_hint);
        } else {
            switch(event.getAction()) {
                // The MotionEvent codes are 0 down, 1 up, 2 move, 3 cancel and 4 outside.
                case 0:
                    this.bar.closeEmotion();
                    this.recording = RecordAudioPermissionHelper.hasAudioPermission();
                    if(!this.recording) {
                        // Permission is only requested here; the user has to press again after
                        // granting it.
                        RecordAudioPermissionHelper.getInstance().requestAudioPermission((PermissionCallback)null);
                    } else {
                        this.bar.recorder.startRecording();
                    }
                    break;
                case 1:
                    if(this.recording) {
                        this.bar.recorder.stopRecording(false);
                    }
                    break;
                case 2:
                    if(this.recording) {
                        // Raw Y is in screen coordinates. With a threshold of 320, a finger at 500
                        // turns the cancel hint on and one at 200 turns it off.
                        if(event.getRawY() > (float)this.bar.touchThresholdY) {
                            this.bar.recorder.setCancelHint(true);
                        } else {
                            this.bar.recorder.setCancelHint(false);
                        }
                    }
                    break;
                case 3:
                case 4:
                    if(this.recording) {
                        this.bar.recorder.cancelRecording();
                    }
            }
        }

        // Every event is consumed, so the record button gets no click handling of its own.
        return true;
    }
}
