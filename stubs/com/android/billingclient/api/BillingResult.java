// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, PBL 7 shape), whose
// client needs the Play Store service: see BillingClient.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
