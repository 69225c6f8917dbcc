/*
 * Stand-in for TalkingData game analytics (no server): each report is one log line with the
 * call's name and its arguments. The device id is the device's Settings.Secure.ANDROID_ID.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init(" + appId + ", " + channel + ")");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.d(TAG, "onEvent(" + eventId + ", " + eventData + ")");
    }
}
