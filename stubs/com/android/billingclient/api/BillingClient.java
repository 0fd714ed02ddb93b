// Stand-in for com.android.billingclient.api.BillingClient of the Google Play Billing Library
// (com.android.billingclient:billing 7.1.1 has this shape), whose client needs the Play Store
// service, which isn't here. It connects at once, gives details for every product asked (see
// ProductDetails) and answers unpaid: no purchases, and a purchase flow ends with USER_CANCELED.
// Test switch: setTestPurchases(...) (a test's own call; nothing in the app calls it) sets the
// purchases that queries return and that a purchase flow for their product ends with.
// Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private static final List<Purchase> testPurchases = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /** Product id to product type, as asked for in product detail queries. */
    private final Map<String, String> productTypes = new ConcurrentHashMap<>();
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the purchases the account holds (none unless set; null or empty clears). */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        if (purchases != null) {
            testPurchases.addAll(purchases);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTED;
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productTypes.put(product.productId, product.productType);
            details.add(new ProductDetails(product.productId, product.productType));
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            List<String> products = purchase.getProducts();
            if (!products.isEmpty() && params.productType.equals(productTypes.get(products.get(0)))) {
                owned.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = isReady() ? new BillingResult(BillingResponseCode.OK) : disconnected();
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** A consumed purchase is no longer held. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                testPurchases.remove(purchase);
            }
        }
        post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    /**
     * Launches the flow (answers OK); the flow then ends through the PurchasesUpdatedListener:
     * with a test purchase of that product if one is set, otherwise USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase bought = null;
        for (Purchase purchase : testPurchases) {
            if (purchase.getProducts().contains(productId)) {
                bought = purchase;
            }
        }
        final Purchase result = bought;
        post(() -> {
            if (purchasesUpdatedListener == null) {
                return;
            }
            if (result != null) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(result));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
