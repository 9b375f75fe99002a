/*
 * Checks that a PeriodicTask stopped with stopNow and started again at once does not leave two
 * loops running. The old worker thread must end while the new one keeps running.
 */
package com.zallarix.zmgamesdk.core.misc.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTaskTest {
    /**
     * doWork always returns true, so only a stop can end its loop.
     */
    private static final class Ticker extends PeriodicTask {
        Ticker() {
            super(false);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected boolean doWork() {
            return true;
        }

        @Override
        protected void onStop() {
        }
    }

    /** As the node connection does on a quick reconnect: stopNow, then start at once. */
    @Test
    public void aLoopThatStopNowLeftEndsWhileTheNewOneRuns() throws Exception {
        Ticker task = new Ticker();
        assertTrue(task.start());
        // The worker thread is read right after each start so the two threads can be told apart.
        Thread first = task.worker;
        assertTrue(task.stopNow());
        assertTrue(task.start());
        Thread second = task.worker;
        // Waits up to 5 s for the first thread to exit; if it still runs, the next assertion
        // fails.
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue(second.isAlive());
        assertTrue(task.running);
        // Stopping the second loop leaves no worker running after the test.
        assertTrue(task.stop());
    }
}
