/*
 * Stand-in for the Google Play billing module (no store): it answers unpaid, so no purchase is under
 * way and GetOrder gives "". Only a test's own call to SetOrder puts an order under way.
 */
package com.platformsdk.googlepay;

public class GooglePayManager {
    private static GooglePayManager instance = null;
    private String orderId = "";

    public static GooglePayManager getInstance() {
        if (instance == null)
            instance = new GooglePayManager();
        return instance;
    }

    public String GetOrder() {
        return orderId;
    }

    public void SetOrder(String orderId) {
        this.orderId = orderId;
    }
}
