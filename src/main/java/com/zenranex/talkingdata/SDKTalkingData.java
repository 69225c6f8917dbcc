/*
 * Reports game analytics to TalkingData through one shared instance. Init starts the library with
 * the fixed app ID and channel and uses the device ID as the account. NewStepTracking maps a Lua
 * event type to an event name, sends the step as a parameter and answers the Lua callback with
 * "success". PayStart and PayFinish report a charge request and its success, both keyed by the
 * current order ID from GooglePayManager, so PayFinish matches the request only while that order
 * is unchanged. Init must run first because PayStart reads the package name from the stored
 * activity.
 */
package com.zenranex.talkingdata;

import android.app.Activity;
import android.util.Log;

import com.platformsdk.googlepay.GooglePayManager;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.LuaCallJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKTalkingData {
    private static SDKTalkingData instance = null;
    private Activity activity;
    //talkingdata appid
    private final String APP_ID = "YOUR_TALKINGDATA_APP_ID";
    //talkingdata 渠道名
    private final String APP_PLATFORM = "play.google.com";

    /**
     * Event-type codes sent from Lua in the "eventType" field; each one selects an event name in
     * NewStepTracking.
     */
    private final int event_newStep = 1003;
    private final int event_mapPoint = 1004;
    private final int event_diamondShop = 1005;

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static SDKTalkingData getInstance() {
        if (instance == null)
            instance = new SDKTalkingData();
        return instance;
    }

    public void Init(Activity activity) {
        this.activity = activity;
        TalkingDataGA.init(activity, APP_ID, APP_PLATFORM);
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
    }

    public void Login(String dataJson, int index) {

    }

    public void NewStepTracking(String dataJson, int index) throws JSONException {
        JSONObject jsonObject = new JSONObject(dataJson);
        String stepID = jsonObject.getString("stepIndex");
        int tendcloud_event_type = jsonObject.getInt("eventType");
        String cur_event_id = "";

        // Tutorial steps are shifted by 11 before they are reported, so stepIndex "3" is sent as
        // step "14"; stepIndex must then be an integer string or parseInt throws.
        if (tendcloud_event_type == event_newStep) {
            cur_event_id = "tutorial";
            int step = Integer.parseInt(stepID);
            step += 11;
            stepID = String.valueOf(step);
        } else if (tendcloud_event_type == event_mapPoint) {
            cur_event_id = "mapPoint";
        } else if (tendcloud_event_type == event_diamondShop) {
            cur_event_id = "diamondShop";
        }

        // An unknown event type leaves the event name empty, and the event is still sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("step", stepID);
        TalkingDataGA.onEvent(cur_event_id, map);
        Log.d("talkingdata统计=======", "talkingdata统计=======" + cur_event_id + "    step" + stepID);
        // Success is reported only when parsing and sending did not throw, since a JSONException
        // leaves the method before this call.
        LuaCallJavaBridge.RunGLThreadJavaCallLua("success", index);
    }

    public void PayStart(String dataJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(dataJson);
        String productID = jsonObject.getString("product_id");
        String cpOrderID = GooglePayManager.getInstance().GetOrder();
        String currencyType = "USD";
        String payment = "google支付";
        String iapID = "";
        double currencyAmount = 0;
        double virtualCurrencyAmount = 0;
        // Product IDs are the package name plus a suffix; for example, "<package>.buy30" is
        // reported as 4.99 USD for 300 virtual currency. An unmatched ID still reports a request,
        // with an empty name and zero amounts.
        if (productID.equals(activity.getPackageName() + ".buy6")) {
            iapID = "小包钻石";
            currencyAmount = 0.99;
            virtualCurrencyAmount = 60;
        } else if (productID.equals(activity.getPackageName() + ".buy30")) {
            iapID = "中包钻石";
            currencyAmount = 4.99;
            virtualCurrencyAmount = 300;
        } else if (productID.equals(activity.getPackageName() + ".buy68")) {
            iapID = "大包钻石";
            currencyAmount = 9.99;
            virtualCurrencyAmount = 782;
        } else if (productID.equals(activity.getPackageName() + ".buy128")) {
            iapID = "超大包钻石";
            currencyAmount = 19.99;
            virtualCurrencyAmount = 1500;
        } else if (productID.equals(activity.getPackageName() + ".beginnerbundle")) {
            iapID = "新手礼包";
            currencyAmount = 0.99;
            virtualCurrencyAmount = 80;
        }
        TDGAVirtualCurrency.onChargeRequest(cpOrderID, iapID, currencyAmount, currencyType, virtualCurrencyAmount, payment);
    }

    public void PayFinish() {
        String cpOrderID = GooglePayManager.getInstance().GetOrder();
        TDGAVirtualCurrency.onChargeSuccess(cpOrderID);
    }
}
