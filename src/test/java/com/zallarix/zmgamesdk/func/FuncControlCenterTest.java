/*
 * Registers switch listeners with the FuncControlCenter singleton and checks what update,
 * update(null) and reset report. Each listener asserts it runs on the main looper and records the
 * name with + or -, so heard keeps both order and direction. The looper is idled after each call,
 * since notifications are delivered on it.
 */
package com.zallarix.zmgamesdk.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feature switches that the login reply feeds and the float menu listens to. */
@RunWith(RobolectricTestRunner.class)
public class FuncControlCenterTest {
    private final List<String> heard = new ArrayList<>();

    private void listen(String... funcs) {
        for (String f : funcs) {
            FuncControlCenter.getInstance().addListener(f, (func, able) -> {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                heard.add(func + (able ? "+" : "-"));
            });
        }
        // Registering reports nothing; heard is not cleared, yet the first check holds only
        // update's changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateTellsListenersOnlyOfChangesFromTheDefaults() {
        listen("acc", "fri", "arc", "mor", "ach", "lty", "new");
        // Against the defaults, new turns on, arc, mor and ach turn off, acc and fri stay on, and
        // lty stays off.
        FuncControlCenter.getInstance().update(Arrays.asList("acc", "fri", "new"));
        shadowOf(Looper.getMainLooper()).idle();
        // Enables first; "lty" was never on, so it is not switched off.
        assertEquals(Arrays.asList("new+", "arc-", "mor-", "ach-"), heard);

        heard.clear();
        // update(null) reports no change, and the repeated list matches the current state, so
        // nothing is heard.
        FuncControlCenter.getInstance().update(null);
        FuncControlCenter.getInstance().update(Arrays.asList("acc", "fri", "new"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), heard);

        // reset restores the defaults: arc, mor and ach on, new off, with enables reported first.
        FuncControlCenter.getInstance().reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("arc+", "mor+", "ach+", "new-"), heard);
    }
}
