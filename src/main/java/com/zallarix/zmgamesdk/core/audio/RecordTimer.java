/*
 * Periodic task that enforces the 60-second recording limit for a VoiceRecordPanel. onStart stamps
 * the start time. Each doWork call, throttled to about every 500 ms, asks the panel to refresh the
 * volume and, in the final 10 seconds, to show a countdown. Past 60 seconds it asks the panel to
 * finish on every call.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.core.misc.task.PeriodicTask;

/*
 * 录音超时定时器
 * */
public class RecordTimer extends PeriodicTask{
    private VoiceRecordPanel recorder = null;
    private long startTime = 0, lastTickTime = 0;


    public RecordTimer(VoiceRecordPanel recorder)
    {
        super(true);
        this.recorder = recorder;
    }


    @Override
    protected boolean doWork() {
        long now = System.currentTimeMillis();
        if( now - lastTickTime > 500 )
        {
            lastTickTime = now;
            // 距离结束时间不足10秒时，提示录音倒计时
            if( now - startTime + 10000 > 60000L )
            {
                recorder.showCountdown((int)((60000L - (now-startTime))/1000));
            }
            recorder.startVolumeUpdates();
        }
        if( now - startTime > 60000L )
        {
            // 超过录音最大时间限制，自动结束录音
            recorder.finishRecording();
        }
        return true;
    }

    @Override
    protected void onStart()
    {
        startTime = System.currentTimeMillis();
        lastTickTime = startTime;
    }

    @Override
    protected void onStop()
    {
    }

}
