package com.zallarix.zmgamesdk.achievement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Test
    public void setAchievementRefusesBadValuesAndNeedsTheConnection() throws Exception {
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            final List<String> results = new ArrayList<>();
            ISetAchievementCallback callback = new ISetAchievementCallback() {
                @Override
                public void onSuccess(int code) {
                    results.add("success " + code);
                }

                @Override
                public void onFail(int code) {
                    results.add("fail " + code);
                }
            };
            ZMGameSDK sdk = ZMGameSDK.defaultSDK();
            sdk.setAchievement("", 1, callback);
            sdk.setAchievement("first_win", 0, callback);
            // Not connected to the game server: nothing is sent, the caller hears at once.
            sdk.setAchievement("first_win", 1, callback);
            assertEquals(java.util.Arrays.asList("fail 3", "fail 3", "fail 3"), results);
            assertEquals(null, AchievementMgr.achievementMap);
        } finally {
            SdkLaunch.close(controller);
        }
    }
}
