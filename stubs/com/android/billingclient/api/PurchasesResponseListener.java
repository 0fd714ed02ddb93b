// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, PBL 7 shape), whose
// client needs the Play Store service: see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
