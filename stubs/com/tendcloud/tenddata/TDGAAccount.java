/*
 * Stand-in for TalkingData game analytics' account (no server): logs the account it is given.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public static void setAccount(String accountId) {
        Log.d(TalkingDataGA.TAG, "setAccount(" + accountId + ")");
    }
}
