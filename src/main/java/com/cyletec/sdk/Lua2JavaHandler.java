/*
 * Routes each JSON message from Lua to the SDK registered under the message's "id", and passes the
 * activity's lifecycle events to every registered SDK in registration order. SDKs enter one shared
 * map through registerLua2Java, keyed by their own name. The static handlerLuaMessage goes through
 * the singleton, so Lua calls and activity events reach the same SDKs.
 */
package com.cyletec.sdk;

import android.content.Intent;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Lua-->java 处理器 : 按 getSDKName() 保存已注册的SDK，
 *      把lua的消息 {"id":"<sdk名>","cmd":N,...} 交给该SDK的 handlerMessage，
 *      按注册顺序把activity事件交给所有已注册的SDK
 */
public class Lua2JavaHandler {
    private static Lua2JavaHandler instance = null;
    private final LinkedHashMap<String, SDKBase> sdkMap = new LinkedHashMap<String, SDKBase>();

    private Lua2JavaHandler() {
    }

    public static Lua2JavaHandler getInstance() {
        // Created on the first call; every later call returns that same instance and its map.
        if (instance == null)
            instance = new Lua2JavaHandler();
        return instance;
    }

    //注册SDK
    public void registerLua2Java(SDKBase sdk) {
        // A second SDK with the same name replaces the first one, but keeps the first one's place
        // in the iteration order, as LinkedHashMap does for an existing key.
        sdkMap.put(sdk.getSDKName(), sdk);
    }

    //lua调用入口 : 返回该SDK的回复，没有该id的SDK时返回""
    public static String handlerLuaMessage(String messageStr) throws JSONException {
        // Text that is not a JSON object throws JSONException to the caller before any SDK is
        // looked up.
        JSONObject message = new JSONObject(messageStr);
        SDKBase sdk = getInstance().sdkMap.get(message.optString("id"));
        if (sdk == null)
            return "";
        // The SDK is given the raw string, not the parsed object, and parses it again itself.
        return sdk.handlerMessage(messageStr);
    }

    public void onResume() {
        for (SDKBase sdk : sdkMap.values())
            sdk.onResume();
    }

    public void onDestroy() {
        for (SDKBase sdk : sdkMap.values())
            sdk.onDestroy();
    }

    public void onBackPressed() {
        for (SDKBase sdk : sdkMap.values())
            sdk.onBackPressed();
    }

    //返回是否有SDK处理了该回调
    public boolean onActivityResult(int reqId, int resultCode, Intent data) {
        for (SDKBase sdk : sdkMap.values()) {
            // Stops at the first SDK that claims the result, so SDKs registered after it never see
            // that result.
            if (sdk.onActivityResult(reqId, resultCode, data))
                return true;
        }
        return false;
    }
}
