/*
 * Ties the session's wake lock to the activity lifecycle: resume acquires it and pause releases
 * it. Both run under the session's monitor and only when the session holds a wake lock manager.
 * Key, touch, activity-result and permission callbacks are left unhandled.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallarix.zmgamesdk.core.LifecycleListener;

/*************************************!
 *
 * @function 界面恢复和暂停时获取、释放会话的唤醒锁
 *******************************************/
class RtvSessionListener implements LifecycleListener
{
    final RtvSession session;

    RtvSessionListener(RtvSession session)
    {
        this.session = session;
    }

    @Override
    public void onResume()
    {
        // Locking on the session keeps this acquire and the release in onPause from interleaving.
        synchronized (session)
        {
            if (session.audioEngine != null) session.audioEngine.acquireLock();
        }
    }

    @Override
    public void onPause()
    {
        synchronized (session)
        {
            if (session.audioEngine != null) session.audioEngine.releaseLock();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

    }
}
