/*
 * Stand-in for Unity Ads 1.x (no ad server or video player): init keeps the listener and reports
 * the ads fetched; an ad can be shown only once init ran, and show() plays a stand-in video at once,
 * watched to the end unless a test's skipNextVideo() has the user skip it.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static final String TAG = "UnityAds";
    private static IUnityAdsListener listener = null;
    private static boolean skipVideo = false;

    public static boolean init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        Log.d(TAG, "init(" + gameId + ")");
        listener = adsListener;
        listener.onFetchCompleted();
        return true;
    }

    public static void setDebugMode(boolean debugMode) {
        Log.d(TAG, "setDebugMode(" + debugMode + ")");
    }

    public static void setTestMode(boolean testMode) {
        Log.d(TAG, "setTestMode(" + testMode + ")");
    }

    public static boolean canShow() {
        return listener != null;
    }

    public static void skipNextVideo() {
        skipVideo = true;
    }

    public static boolean show() {
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("", skipVideo);
        skipVideo = false;
        listener.onHide();
        return true;
    }
}
