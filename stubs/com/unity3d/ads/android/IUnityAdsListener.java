/*
 * Stand-in for the Unity Ads 1.x listener: the callbacks that SDKUnityAds implements.
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String rewardItemKey, boolean rewardSkipped);

    void onFetchCompleted();

    void onFetchFailed();
}
