/*
 * Stand-in for TalkingData game analytics' charge reports (no server): each is one log line with
 * the call's name and its arguments.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.d(TalkingDataGA.TAG, "onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", "
                + currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
    }

    public static void onChargeSuccess(String orderId) {
        Log.d(TalkingDataGA.TAG, "onChargeSuccess(" + orderId + ")");
    }
}
