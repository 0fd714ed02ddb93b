// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, PBL 7 shape), whose
// client needs the Play Store service: see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
