/*
 * Checks the SDKBase helpers through a small subclass that records every callback it gets. Each
 * test builds a resumed AppActivity, initialises one or more TestSDK instances under a random
 * name, and then drives them from the outside: Lua messages go through Lua2JavaHandler, lifecycle
 * calls through the activity controller, and broadcasts through the main looper. The tests then
 * compare each SDK's recorded events, return values and log output with the expected ones.
 */
package com.cyletec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** An SDK subclass, registered by init, reached from Lua and from AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class SDKBaseTest {
    /**
     * A random UUID gives each test instance its own SDK name, and cmdOf derives the command
     * number from it.
     */
    private final String name = UUID.randomUUID().toString();
    /**
     * setup() runs create, start and resume, so every test starts with a running AppActivity
     * before any SDK is registered.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final Activity activity = controller.get();

    /**
     * Appends one entry per callback to events, so tests can check both the order of the callbacks
     * and which SDKs received them.
     */
    static class TestSDK extends SDKBase {
        final List<String> events = new ArrayList<String>();
        /**
         * This is returned from onActivityResult. In the activity-events test, an SDK initialised
         * after one that returns true never sees the result.
         */
        boolean handlesResults;

        @Override
        public String handlerMessage(String messageStr) throws JSONException {
            // Echoes the SDK name and the cmd read from the message JSON, which shows the message
            // reached this instance.
            return getSDKName() + " got " + getParamObj(messageStr).getInt("cmd");
        }

        @Override
        public void onResume() { events.add("resume"); }

        @Override
        public void onDestroy() { events.add("destroy"); }

        @Override
        public void onBackPressed() { events.add("back"); }

        @Override
        public boolean onActivityResult(int reqId, int resultCode, Intent data) {
            events.add("result " + reqId + " " + resultCode);
            return handlesResults;
        }

        @Override
        public void onBroadcastReceive(Intent intent) { events.add(intent.getAction()); }
    }

    private static int cmdOf(String text) {
        // Adding two chars gives the sum of their code units, not a string. For a name starting
        // "ab", that is 97 + 98 = 195. Hex UUID characters keep the value between 96 and 204.
        return text.charAt(0) + text.charAt(1);
    }

    private TestSDK initSDK(String sdkName) {
        TestSDK sdk = new TestSDK();
        sdk.init(activity, sdkName, new HashMap<String, Object>());
        return sdk;
    }

    @Test
    public void luaMessageReachesTheSDKWithItsId() throws JSONException {
        TestSDK sdk = initSDK(name);
        // generateParam stamps the SDK's own name as id, and the handler routes by that id. A
        // message whose id matches no SDK returns an empty string.
        assertEquals(name + " got " + cmdOf(name), Lua2JavaHandler.handlerLuaMessage(sdk.generateParam(cmdOf(name), "x")));
        assertEquals("", Lua2JavaHandler.handlerLuaMessage("{\"id\":\"no " + name + "\",\"cmd\":1}"));
    }

    @Test
    public void activityEventsReachTheSDKs() {
        TestSDK passes = initSDK(name), handles = initSDK(name + "2"), after = initSDK(name + "3");
        handles.handlesResults = true;
        // These SDKs were initialised after setup had already resumed the activity, so a
        // pause/resume cycle is needed for onResume to reach them.
        controller.pause().resume();
        activity.onBackPressed();
        // RESULT_OK equals -1, which is why the expected entry ends in " -1".
        shadowOf(activity).callOnActivityResult(cmdOf(name), Activity.RESULT_OK, null);
        controller.destroy();
        List<String> events = Arrays.asList("resume", "back", "result " + cmdOf(name) + " -1", "destroy");
        assertEquals(events, passes.events);
        assertEquals(events, handles.events);
        // No result entry here, because the earlier SDK returned true and the result went no
        // further.
        assertEquals(Arrays.asList("resume", "back", "destroy"), after.events);
    }

    @Test
    public void broadcastsReachTheSDKUntilUnregistered() {
        TestSDK sdk = initSDK(name);
        sdk.registerBroadcastReceiver(name);
        activity.sendBroadcast(new Intent(name));
        // Broadcast delivery is queued on the main looper, so it must be idled before
        // unregistering or the first intent would never arrive.
        shadowOf(Looper.getMainLooper()).idle();
        sdk.unRegisterBroadcastReceiver();
        activity.sendBroadcast(new Intent(name));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first broadcast's action is recorded; the one sent after unregistering is not
        // delivered.
        assertEquals(Arrays.asList(name), sdk.events);

        // Registering with an empty action only has to return without throwing.
        sdk.registerBroadcastReceiver("");
        assertNull(new TestSDK().curBroadcastReceiver);
    }

    @Test
    public void messageHelpers() throws JSONException {
        TestSDK sdk = initSDK(name);
        // The param key is left out when the parameter is empty and is appended after id and cmd
        // otherwise.
        assertEquals("{\"id\":\"" + name + "\",\"cmd\":7}", sdk.generateParam(7, ""));
        assertEquals("{\"id\":\"" + name + "\",\"cmd\":7,\"param\":\"p\"}", sdk.generateParam(7, "p"));
        assertEquals(sdk.generateParam(7, ""), sdk.generateParamJsonObj(7).toString());
        // Empty or malformed text gives null instead of throwing.
        assertNull(sdk.getParamObj(""));
        assertNull(sdk.getParamObj("{bad"));

        // Nested objects become HashMaps, arrays stay as JSONArray, and whole numbers come back as
        // Integer.
        HashMap<String, Object> map = sdk.json2HashMap(new JSONObject("{\"a\":{\"b\":[1]},\"c\":2}"));
        assertEquals(2, map.get("c"));
        assertTrue(((HashMap<?, ?>) map.get("a")).get("b") instanceof JSONArray);
    }

    @Test
    public void deviceHelpers() {
        // Before init there is no activity: alert shows nothing, asset lookups return null and
        // getPackage returns a fixed fallback string.
        TestSDK sdk = new TestSDK();
        sdk.alert("before");
        assertNull(sdk.getImageFromAssetsFile("dot.png"));
        assertEquals("non-package", sdk.getPackage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A null parameter map is accepted by init.
        sdk.init(activity, name, null);
        sdk.alert(name);
        assertEquals(name, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(sdk.isAppInstalled(activity, "com.cyletec.hxzm"));
        assertFalse(sdk.isAppInstalled(activity, name));
        assertNotNull(sdk.getImageFromAssetsFile("dot.png"));
        assertNull(sdk.getImageFromAssetsFile(name + ".png"));
        assertEquals("com.cyletec.hxzm", sdk.getPackage());

        // showManuals logs only when debug is on, so two calls produce exactly one entry under
        // that tag.
        sdk.showManuals();
        sdk.setDebug(true);
        sdk.showManuals();
        assertEquals(1, ShadowLog.getLogsForTag("【==使用手册==】").size());
    }
}
