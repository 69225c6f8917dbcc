/*
 * Shows Unity Ads videos for Lua and reports a fully watched video back to a Lua callback. Init
 * registers a listener that mostly logs, and ShowUnityAds records the callback index that the
 * listener's completion handler later uses.
 */
package com.zenranex.unityads;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lua.LuaCallJavaBridge;

public class SDKUnityAds {
    private static SDKUnityAds instance = null;
    // unityads appid
    private final String APP_ID = "YOUR_UNITY_ADS_GAME_ID";
    /**
     * Callback index from the latest ShowUnityAds call; a newer call overwrites it, so only the
     * most recent request is answered.
     */
    private int _luaFunc = 0;

    public static SDKUnityAds getInstance() {
        if (instance == null)
            instance = new SDKUnityAds();
        return instance;
    }

    public void Init(Activity activity) {
        UnityAds.init(activity, APP_ID, new IUnityAdsListener() {
            @Override
            public void onVideoStarted() {
                LuaCallJavaBridge.Log("video start");
            }

            @Override
            public void onVideoCompleted(String rewardItemKey, boolean rewardSkipped) {
                LuaCallJavaBridge.Log("video complete");
                // "success" only for a video watched to the end: a skipped one earns no reward.
                if (!rewardSkipped)
                    LuaCallJavaBridge.RunGLThreadJavaCallLua("success", _luaFunc);
            }

            @Override
            public void onShow() {
                LuaCallJavaBridge.Log("show");
            }

            @Override
            public void onHide() {
                LuaCallJavaBridge.Log("hide");
            }

            @Override
            public void onFetchFailed() {
                LuaCallJavaBridge.Log("fetch fail");
            }

            @Override
            public void onFetchCompleted() {
                LuaCallJavaBridge.Log("fetch complete");
            }
        });
        UnityAds.setDebugMode(false);
        UnityAds.setTestMode(false);
    }

    public void ShowUnityAds(String data, int index) {
        // Stored before the canShow check, so when no video is ready the index is kept but no
        // callback is sent.
        _luaFunc = index;
        if (UnityAds.canShow()) {//UnityAds.canShow() == true, 有可播放
            UnityAds.show();
        }
    }
}
