/*
 * Shows that ShowUnityAds does nothing before the activity starts. Once the activity is running, a
 * full ad plays and the latest Lua function is called back with success, and a skipped video calls
 * nothing back.
 */
package com.zenranex.unityads;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;

import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Logs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unity Ads, in a JVM of its own: before AppActivity starts no ad is ready. */
@RunWith(RobolectricTestRunner.class)
public class SDKUnityAdsTest {

    @Test
    public void adPlaysOnceReadyAndRewardsTheLatestLuaFunctionUnlessSkipped() {
        // The ids luaFunc, luaFunc + 1 and luaFunc + 2 are distinct, so each call can be traced to
        // its own callback.
        int luaFunc = new Random().nextInt(1000) + 1;
        // No activity exists yet, so no ad is ready and nothing is logged on either bridge.
        SDKUnityAds.getInstance().ShowUnityAds("", luaFunc);
        assertEquals(0, Logs.of("Cocos2dxLuaJavaBridge").size());
        assertEquals(0, Logs.of("LuaCallJavaBridge").size());

        // Starting the activity initialises the ads wrapper, which logs a completed fetch.
        Robolectric.buildActivity(AppActivity.class).setup();
        SDKUnityAds.getInstance().ShowUnityAds("", luaFunc + 1);
        assertEquals(Arrays.asList("fetch complete", "show", "video start", "video complete", "hide"),
                Logs.of("LuaCallJavaBridge"));
        assertEquals(Arrays.asList("callLuaFunctionWithString(" + (luaFunc + 1) + ", success)",
                "releaseLuaFunction(" + (luaFunc + 1) + ")"), Logs.of("Cocos2dxLuaJavaBridge"));

        // After a skipped video the bridge count stays at 2, so luaFunc + 2 is neither called nor
        // released.
        UnityAds.skipNextVideo();
        SDKUnityAds.getInstance().ShowUnityAds("", luaFunc + 2);
        assertEquals(2, Logs.of("Cocos2dxLuaJavaBridge").size());
    }
}
