/*
 * Stand-in for TalkingData ad tracking (no server): each report is one log line with the call's
 * name and its arguments. The device id is the device's Settings.Secure.ANDROID_ID.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init(" + appId + ", " + channel + ")");
    }

    public static void onRegister(String userId) {
        Log.d(TAG, "onRegister(" + userId + ")");
    }

    public static void onLogin(String userId) {
        Log.d(TAG, "onLogin(" + userId + ")");
    }

    public static void onPay(String userId, String orderId, int amount, String currencyType, String payType) {
        Log.d(TAG, "onPay(" + userId + ", " + orderId + ", " + amount + ", " + currencyType + ", " + payType + ")");
    }
}
