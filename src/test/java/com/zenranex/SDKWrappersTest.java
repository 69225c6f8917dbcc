/*
 * Calls the wrapper singletons the way Lua does, after AppActivity has started them, and checks
 * what they report. Results are read back from Logs, which keeps entries by tag: bridge entries
 * show callbacks to Lua, and the analytics tags show tracked events. The device id is written to
 * the secure settings before each activity starts, so the wrappers pick up a value the test knows.
 * assertLuaCalled expects every successful call to end with a callback followed by a release of
 * the same Lua function.
 */
package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.platformsdk.googlepay.GooglePayManager;
import com.zenranex.talkingdata.SDKTalkingData;
import com.zenranex.talkingdata.SDKTalkingDataAdTracking;
import com.zenranex.utils.Utils;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Logs;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wrappers as Lua calls them, once AppActivity has started them. */
@RunWith(RobolectricTestRunner.class)
public class SDKWrappersTest {
    // product suffix, name, dollars, diamonds, cents
    private static final String[][] PRODUCTS = {
            {".buy6", "小包钻石", "0.99", "60.0", "99"},
            {".buy30", "中包钻石", "4.99", "300.0", "499"},
            {".buy68", "大包钻石", "9.99", "782.0", "999"},
            {".buy128", "超大包钻石", "19.99", "1500.0", "1999"},
            {".beginnerbundle", "新手礼包", "0.99", "80.0", "99"},
            {".unknown", "", "0.0", "0.0", "0"}};
    /**
     * One generator per test instance supplies the Lua function id, the step numbers and the fake
     * IMEI.
     */
    private final Random random = new Random();
    /**
     * nextInt(1000) + 1 gives an id from 1 to 1000, never 0.
     */
    private final int luaFunc = random.nextInt(1000) + 1;
    private final String deviceId = UUID.randomUUID().toString();
    private Activity activity;

    @Before
    public void start() {
        // This must run before the activity is built, because the wrappers read ANDROID_ID while
        // AppActivity starts them.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void assertLuaCalled(String value) {
        List<String> lua = Logs.of("Cocos2dxLuaJavaBridge");
        // The callback must be the second-to-last bridge entry and the release the last, in that
        // order.
        assertEquals("callLuaFunctionWithString(" + luaFunc + ", " + value + ")", lua.get(lua.size() - 2));
        assertEquals("releaseLuaFunction(" + luaFunc + ")", lua.get(lua.size() - 1));
    }

    private String lastReport(String tag) {
        List<String> logs = Logs.of(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void getDeviceIdAnswersLua() {
        // nextInt(Integer.MAX_VALUE) keeps the IMEI non-negative, so it has no minus sign.
        String imei = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        // Without READ_PHONE_STATE granted, the telephony device id cannot be read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE)).setDeviceId(imei);
        Utils.getInstance().GetDeviceID("{}", luaFunc);
        assertLuaCalled(imei);
    }

    @Test
    public void newStepTrackingReportsTheEvent() throws JSONException {
        int step = random.nextInt(100);
        // Each row holds an eventType code, the expected event name and the expected step. Type
        // 1003 reports the step plus 11 (step 5 gives 16), the other types report the step as is,
        // and the unknown type 7 reports an empty name.
        String[][] events = {{"1003", "tutorial", String.valueOf(step + 11)}, {"1004", "mapPoint", "" + step},
                {"1005", "diamondShop", "" + step}, {"7", "", "" + step}};
        for (String[] event : events) {
            SDKTalkingData.getInstance().NewStepTracking(
                    "{\"stepIndex\":\"" + step + "\",\"eventType\":" + event[0] + "}", luaFunc);
            assertEquals("onEvent(" + event[1] + ", {step=" + event[2] + "})", lastReport("TalkingDataGA"));
            assertLuaCalled("success");
        }
    }

    @Test
    public void newStepTrackingWithAMissingKeyCallsNothingBack() {
        int logged = Logs.of("Cocos2dxLuaJavaBridge").size();
        try {
            // A message with no eventType must throw JSONException, and the unchanged log count
            // afterwards shows Lua was never called back.
            SDKTalkingData.getInstance().NewStepTracking("{\"stepIndex\":\"1\"}", luaFunc);
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
        assertEquals(logged, Logs.of("Cocos2dxLuaJavaBridge").size());
    }

    @Test
    public void payStartAndFinishReportTheCurrentOrder() throws JSONException {
        String order = UUID.randomUUID().toString();
        // The order set here is the one both the charge request and the charge success report.
        GooglePayManager.getInstance().SetOrder(order);
        for (String[] product : PRODUCTS) {
            // Product ids are the app's package followed by the suffix; the unknown suffix is
            // reported with an empty name and zero amounts.
            SDKTalkingData.getInstance().PayStart("{\"product_id\":\"com.cyletec.hxzm" + product[0] + "\"}");
            assertEquals("onChargeRequest(" + order + ", " + product[1] + ", " + product[2] + ", USD, "
                    + product[3] + ", google支付)", lastReport("TalkingDataGA"));
        }
        SDKTalkingData.getInstance().PayFinish();
        assertEquals("onChargeSuccess(" + order + ")", lastReport("TalkingDataGA"));
    }

    @Test
    public void registerOrLoginReportsTheDeviceId() {
        SDKTalkingDataAdTracking.getInstance().RegisterOrLogin("{\"type\":\"register\"}", luaFunc);
        assertEquals("onRegister(" + deviceId + ")", lastReport("TalkingDataAppCpa"));
        SDKTalkingDataAdTracking.getInstance().RegisterOrLogin("{\"type\":\"login\"}", luaFunc);
        assertEquals("onLogin(" + deviceId + ")", lastReport("TalkingDataAppCpa"));

        // Neither an unrecognised type nor text that is not JSON throws or adds a report.
        int reported = Logs.of("TalkingDataAppCpa").size();
        SDKTalkingDataAdTracking.getInstance().RegisterOrLogin("{\"type\":\"logout\"}", luaFunc);
        SDKTalkingDataAdTracking.getInstance().RegisterOrLogin("register", luaFunc);
        assertEquals(reported, Logs.of("TalkingDataAppCpa").size());
    }

    @Test
    public void payReportsCentsAndATimedOrder() {
        for (String[] product : PRODUCTS) {
            long before = System.currentTimeMillis();
            SDKTalkingDataAdTracking.getInstance().Pay("com.cyletec.hxzm" + product[0]);
            // Splitting on ", " gives "onPay(" plus the device id, then the order id, then cents,
            // currency and channel with the closing parenthesis.
            String[] report = lastReport("TalkingDataAppCpa").split(", ");
            assertEquals("onPay(" + deviceId, report[0]);
            // The order id is the device id followed directly by the current time in milliseconds;
            // for device id "d" at 1000 ms it is "d1000".
            long time = Long.parseLong(report[1].substring(deviceId.length()));
            assertTrue(report[1].startsWith(deviceId) && time >= before && time <= System.currentTimeMillis());
            // Amounts are reported in cents, so 0.99 dollars becomes 99.
            assertEquals(product[4] + ", USD, google支付)", report[2] + ", " + report[3] + ", " + report[4]);
        }
    }
}
