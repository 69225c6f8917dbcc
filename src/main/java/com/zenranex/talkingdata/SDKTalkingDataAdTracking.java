/*
 * Singleton that reports registration, login and payments to TalkingData's ad tracking SDK, using
 * the device id as the user id for each report. Init must run first, since it stores the activity
 * and reads that id before starting the SDK.
 */
package com.zenranex.talkingdata;

import android.app.Activity;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTalkingDataAdTracking {
    private static SDKTalkingDataAdTracking instance = null;

    //talkingdata appID
    private final String appID = "YOUR_TALKINGDATA_ADTRACKING_APP_ID";
    //talkingdata 渠道名
    private final String appPlatform = "play.google.com";

    private Activity _activity = null;
    /**
     * Stays empty until Init, so a registration or login reported earlier carries an empty user
     * id.
     */
    private String userId = "";

    private SDKTalkingDataAdTracking() {
    }

    public static SDKTalkingDataAdTracking getInstance() {
        if (instance == null)
            instance = new SDKTalkingDataAdTracking();
        return instance;
    }

    public void Init(Activity activity) {
        this._activity = activity;
        this.userId = TalkingDataAppCpa.getDeviceId(_activity);
        TalkingDataAppCpa.init(_activity, appID, appPlatform);
    }

    public void RegisterOrLogin(String action, int index) {
        JSONObject data = null;
        try {
            data = new JSONObject(action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON is logged and ignored; a missing type, or any type other than register or
        // login, sends no report.
        if (data == null)
            return;
        String type = data.optString("type");
        if (type.equals("register")) {
            Register();
        } else if (type.equals("login")) {
            Login();
        }
    }

    private void Register() {
        TalkingDataAppCpa.onRegister(userId);
    }

    private void Login() {
        TalkingDataAppCpa.onLogin(userId);
    }

    public void Pay(String productID) {
        // The order id is the device id followed by the current time in milliseconds, so two
        // payments in the same millisecond share it.
        String orderID = TalkingDataAppCpa.getDeviceId(_activity) + System.currentTimeMillis();
        int currencyAmount = 0;
        String currencyType = "USD";
        String payment = "google支付";
        if (productID.equals(_activity.getPackageName() + ".buy6")) {
            // Amounts are hundredths of USD: buy6 at 0.99 USD is sent as 99, and an unlisted
            // product is sent as 0.
            currencyAmount = 99;
        } else if (productID.equals(_activity.getPackageName() + ".buy30")) {
            currencyAmount = 499;
        } else if (productID.equals(_activity.getPackageName() + ".buy68")) {
            currencyAmount = 999;
        } else if (productID.equals(_activity.getPackageName() + ".buy128")) {
            currencyAmount = 1999;
        } else if (productID.equals(_activity.getPackageName() + ".beginnerbundle")) {
            currencyAmount = 99;
        }
        TalkingDataAppCpa.onPay(userId, orderID, currencyAmount, currencyType, payment);
    }
}
