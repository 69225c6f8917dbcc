/*
 * Checks that the launch intent for the app's own package resolves to AppActivity, and that
 * starting it initialises the wrappers, each leaving an entry under its log tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The launcher starts AppActivity, which initialises the four SDK wrappers. */
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String deviceId = UUID.randomUUID().toString();
        // The device id is set before launch because the analytics account is set from ANDROID_ID
        // during startup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.cyletec.hxzm");
        // The launcher entry in the manifest must name AppActivity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppActivity.class, launch).setup();

        assertTrue(Logs.of("TalkingDataGA").contains("setAccount(" + deviceId + ")"));
        // Ad tracking must be initialised with the configured app id and the store channel.
        assertTrue(Logs.of("TalkingDataAppCpa").contains("init(YOUR_TALKINGDATA_ADTRACKING_APP_ID, play.google.com)"));
        // The ads fetch completes during startup, which makes an ad ready for later calls.
        assertTrue(Logs.of("LuaCallJavaBridge").contains("fetch complete"));
    }
}
