/*
 * Runs the voice recording dialog: it starts an AudioRecorder writing into the external cache,
 * drives a RecordTimer, and on stop either discards the file or sends it as a chat audio message.
 * RecordTimer calls startVolumeUpdates, showCountdown and finishRecording, which send messages
 * through a MessageDispatcher holding the three listeners registered in initHandlers. Those
 * listeners read dialog, labelView, cancelled, activity and timer directly, so these fields are
 * package-private. upFinished and downFinished keep a release and a timeout from finishing the
 * same recording twice, and setCallback must be called before a recording is sent.
 */
package com.zallarix.zmgamesdk.core.audio;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.send.ChatSendRequest;
import com.zallarix.zmgamesdk.core.friend.bar.ChatBar;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.PermissionCallback;
import com.zallarix.zmgamesdk.core.misc.RecordAudioPermissionHelper;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;

/*
* 语音录制面板
* */

public class VoiceRecordPanel {

    //语音录制完成后回调类对象
    private ChatBar callback ;

    // 是否想取消录制
    boolean cancelled = false;
    // 录音面板
    Dialog dialog = null;

    private ImageView volumeIcon = null;
    /**
     * Shared with RecordCountdownListener, which rewrites its text during the last 10 seconds.
     */
    TextView labelView = null;
    // 结束标记，防止重复结束录音
    private boolean upFinished = false;
    /**
     * upFinished marks a release or a cancel, downFinished a timeout; startRecording clears both.
     */
    private boolean downFinished = false;
    // 录音器
    private AudioRecorder recorder = null;

    private MessageDispatcher handler = null;

    private long startTime = 0, endTime = 0;
    // 是否正在录音
    private boolean recording = false;
    // 录音事件监听
    private BooleanCallback recordListener = null;

    // 父Activity
    Activity activity = ZMGameSDK.defaultSDK().getActivity();

    // 录制时长定时器
    RecordTimer timer;

    public VoiceRecordPanel()
    {
        // The views are looked up before the timer and handlers are created, because setCancelHint
        // and the listeners work on volumeIcon and labelView.
        dialog = new Dialog(activity, R.style.FullDialogStyle);
        dialog.setContentView(R.layout.record_layout);
        volumeIcon = (ImageView)dialog.findViewById(R.id.imageView_voice_high);
        labelView = (TextView)dialog.findViewById(R.id.textView_record_label);
        timer = new RecordTimer(this);
        recorder = new AudioRecorder();
        initHandlers();
    }

    /*
    * 初始化回调方法
    * */
    public void setCallback(ChatBar callback)
    {
        this.callback = callback;
    }

    /*
    * 录音控制
    * */
    private void initHandlers()
    {
        handler = new MessageDispatcher();
        // 音量监听
        handler.registerCallback(new VoiceLevelListener(this));
        // 录音超时结束统计
        handler.registerCallback(new RecordTimeoutListener(this));
        // 再录音结束前的10秒，增加录音额度提示
        handler.registerCallback(new RecordCountdownListener(this));
    }


    /*
    * 开始录音
    * */
    public void startRecording()
    {
        // The finish markers from the previous recording are cleared so they cannot block this
        // recording's stop.
        upFinished = false;
        downFinished = false;
        cancelled = false;
        startTime = System.currentTimeMillis();

        File file = activity.getApplication().getExternalCacheDir();

        // With no external cache directory nothing starts: no dialog, no timer, and recording
        // stays false.
        if (file != null) {
            String tempFilePath = file.getAbsolutePath() + "/";
            Logger.debug("audio startRec cachePath= " + tempFilePath);
            String nowTime = System.currentTimeMillis() + "";
            // The file name is the current time in milliseconds, so each recording gets a new
            // file.
            recorder.setFilePath(tempFilePath + nowTime);
            timer.start();
            recorder.startRecording();
            recording = true;

            setCancelHint(false);
            // resetHint sets the normal icon and text unconditionally, since setCancelHint only
            // acts when the flag changes.
            resetHint();
            dialog.show();
        }
    }

    /*
    * 显示录音取消提示
    * */
    public void setCancelHint(boolean flag) {
        // Acts only when the state changes, so repeated calls with the same flag do nothing.
        if (cancelled != flag) {
            cancelled = flag;
            if (cancelled) {
                volumeIcon.setImageResource(R.drawable.record_cancel_icon);
                labelView.setBackgroundResource(R.drawable.cc_btn_darkred);
                labelView.setText(activity.getString(R.string.release_to_cancel));
            } else {
                volumeIcon.setImageResource(R.drawable.record_animate_01);
                labelView.setBackgroundResource(0);
                labelView.setText(activity.getString(R.string.move_up_to_cancel));
            }
        }
    }
    private void resetHint() {
        volumeIcon.setImageResource(R.drawable.record_animate_01);
        labelView.setBackgroundResource(0);
        labelView.setText(activity.getString(R.string.move_up_to_cancel));

    }

    /*
    * 结束录音
    * */
    public void stopRecording(boolean flag) {
        boolean success = true;
        endTime = System.currentTimeMillis();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        recording = false;
        // flag false is a release and true a timeout. A release is skipped only after a timeout
        // has finished; a timeout is skipped after a release, a cancel or an earlier timeout. The
        // dialog is dismissed and recording cleared before this check, so even a skipped call
        // hides the dialog.
        if (!flag) {
            upFinished = true;
            if (downFinished) {// 已经结束过，不再重复处理
                return;
            }
        } else {
            if (upFinished || downFinished) { // 已经结束过，不再重复处理
                return;
            } else {
                downFinished = true;
            }
        }
        timer.stop();
        recorder.stopRecording();
        // 手动取消录音
        if (cancelled) {
            Logger.info("手动取消录音");
            recorder.deleteFile();
            if (recordListener != null) {
                recordListener.onResult(false);
            }
        } else {
            // Recordings whose getAudioDuration is 1000 or less are discarded with a toast; longer
            // ones are sent only if hasValidHeader passes.
            if (AudioRecorder.getAudioDuration(recorder.getFilePath()) > 1000L) {
                String path = recorder.getFilePath();
                if (recorder.hasValidHeader()) {
                    sendVoiceMessage(path);
                    // 发送录音文件
                } else {
                    // 录音权限被阻止
                    if (FileManager.getAvailableSize() < 1024L) {
                        SdkCore.getInstance().showToast(activity.getString(R.string.not_enough_space_for_audio));
                    } else {
                        RecordAudioPermissionHelper.getInstance().requestAudioPermission((PermissionCallback) null);
                    }
                    recorder.deleteFile();
                    success = false;
                }
            } else {
                Logger.info("录制的时间没有达到最小的时间间隔");
                recorder.deleteFile();
                SdkCore.getInstance().showToast(activity.getString(R.string.record_duration_too_short));
                success = false;
            }
            // recordListener hears true only when the file was passed to sendVoiceMessage.
            if (recordListener != null) {
                recordListener.onResult(success);
            }
        }


    }

    /*
    * 发送语音消息
    * */
    private void sendVoiceMessage(String filePath)
    {
        ChatSendRequest chatSendRequest = new ChatSendRequest();
        int duration = AudioRecorder.getAudioDuration(filePath);
        chatSendRequest.setFilePath(filePath);
        // The target id comes from the ChatBar given to setCallback, so that must be set before
        // any recording is sent.
        chatSendRequest.setTargetId(callback.getInputText());
        chatSendRequest.setDuration(duration);
        SdkCore.getInstance().getChatMsgManager().sendAudio(chatSendRequest);
    }

    /*
    * 取消录音
    * */
    public void cancelRecording() {
        // upFinished makes a later timeout return early; unlike stopRecording, this reports
        // nothing to recordListener and sends nothing.
        upFinished = true;
        if (dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        timer.stop();
        recorder.stopRecording();
        recorder.deleteFile();
        recording = false;
    }

    /*
    *刷新录音音量
    * */
    public void refreshVolumeIcon() {
        // Skipped in cancel mode so the cancel icon set by setCancelHint stays.
        if (cancelled) {
            return;
        }
        int vol = recorder.getMaxAmplitude();
        // Amplitude bands map to six icons, mostly two bands each, so 3000 shows
        // record_animate_03; values exactly on a boundary such as 200 or 400, and values of 28000
        // or more, match no branch and leave the icon unchanged.
        if (vol < 200) {
            volumeIcon.setImageResource(R.drawable.record_animate_01);
        } else if (vol > 200 && vol < 400) {
            volumeIcon.setImageResource(R.drawable.record_animate_01);
        } else if (vol > 400 && vol < 800) {
            volumeIcon.setImageResource(R.drawable.record_animate_02);
        } else if (vol > 800 && vol < 1600) {
            volumeIcon.setImageResource(R.drawable.record_animate_02);
        } else if (vol > 1600 && vol < 3200) {
            volumeIcon.setImageResource(R.drawable.record_animate_03);
        } else if (vol > 3200 && vol < 5000) {
            volumeIcon.setImageResource(R.drawable.record_animate_03);
        } else if (vol > 5000 && vol < 7000) {
            volumeIcon.setImageResource(R.drawable.record_animate_04);
        } else if (vol > 7000 && vol < 10000) {
            volumeIcon.setImageResource(R.drawable.record_animate_04);
        } else if (vol > 10000 && vol < 14000) {
            volumeIcon.setImageResource(R.drawable.record_animate_05);
        } else if (vol > 14000 && vol < 17000) {
            volumeIcon.setImageResource(R.drawable.record_animate_05);
        } else if (vol > 17000 && vol < 20000) {
            volumeIcon.setImageResource(R.drawable.record_animate_06);
        } else if (vol > 20000 && vol < 24000) {
            volumeIcon.setImageResource(R.drawable.record_animate_06);
        }else if (vol > 24000 && vol < 28000) {
            volumeIcon.setImageResource(R.drawable.record_animate_06);
        }
    }
    public void startVolumeUpdates() {
        // Called from RecordTimer about every 500 ms; the view work happens in the dispatcher's
        // callbacks, not here.
        handler.sendMessage(0, 0, 0, null);
    }

    public void finishRecording() {
        // RecordTimer calls this on every call past 60 seconds until the timer is stopped.
        handler.sendMessage(1, 0, 0, null);
    }

    public void showCountdown(int sec) {
        // sec is the whole number of seconds left, as computed by RecordTimer.
        handler.sendMessage(2, sec, 0, null);
    }
}
