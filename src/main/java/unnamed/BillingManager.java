/*
 * Wraps the Google Play Billing client so the app can load product details, buy or replace
 * products, acknowledge and consume purchases, and restore owned ones. connect builds the client,
 * and a successful setup queries product details and owned purchases in parallel. The two
 * asynchronous replies meet under a lock and the purchasesQueried flag, so owned purchases are
 * processed only once details for their products are cached. processPurchases routes each purchase
 * through signature checking, acknowledgement and, for consumables, consumption before
 * postPurchase turns it into a PurchaseInfo. Every result is posted to the main thread: in-app
 * results go to the product callback, subscription results to the purchase callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对 Google Play 结算库的封装：查询商品信息、发起购买、确认和消费购买，
 * 并把结果投递到主线程回调。
 */
public class BillingManager {

    /**
     * Bound to the main looper, so every product, purchase and connection callback runs on the
     * main thread, whatever thread the billing listener ran on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards purchasesQueried and the handoff of stored purchases between the product-details
     * listener and the purchase-query listener, whose replies can arrive in either order.
     */
    private final Object lock = new Object();

    private BillingClient billingClient;  // googleplay库IPC
    /**
     * While false, the product-details listener takes over processing the stored purchases when
     * details arrive. destroy resets it to false.
     */
    private boolean purchasesQueried;  // 是否已处理过已购项目的查询结果

    /**
     * When null or empty, verifyPurchase accepts every purchase without a signature check.
     */
    private String publicKey;  // google内购公钥

    private ConnectionStateListener connectionStateListener;
    /**
     * Receives type 1 (in-app) product maps and purchases.
     */
    private PurchaseCallback productCallback;
    /**
     * Receives type 2 (subscription) product maps and purchases.
     */
    private PurchaseCallback purchaseCallback;


    /**
     * Registered by connect through startConnection. Its state codes reach the app only through
     * notifyConnectionState.
     */
    private final BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            logResult(result, "onBillingSetupFinished");
            int code = result.getResponseCode();
            if (billingClient != null && billingClient.isReady() && code == BillingClient.BillingResponseCode.OK) {
                notifyConnectionState(2);  // 连接成功
                // Details are requested before purchases, but both calls are asynchronous, so
                // either reply may come first. The purchasesQueried flag and the lock make both
                // orders end in the same processing.
                queryAllProductDetails();
                queryPurchases();
            } else {
                notifyConnectionState(3);  // 连接失败
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            notifyConnectionState(0);  // 意外断开
        }
    };

    /**
     * Receives results of flows started by launchPurchaseFlowWithUpdate. Only OK results are
     * processed, with restore false, so a cancelled or failed flow produces no callback.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            logResult(result, "onPurchasesUpdated");
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases, false);  // 购买回调
            }
        }
    };
    /**
     * queryAllProductDetails sends one INAPP request and one SUBS request, so this listener can
     * run twice per connection, once for each request.
     */
    private final ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
            logResult(result, "onSkuDetailsResponse");
            // An error code posts null to both types, so the in-app and the subscription callback
            // each learn that loading failed.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
				// 获取商品信息失败
                postProducts(null, 1);
                postProducts(null, 2);
            } else {
                if (isNullOrEmpty(productDetailsList)) {
					// 商品信息为空
                    postProducts(null, 1);
                    postProducts(null, 2);
                } else {
                    // 成功获取商品信息
                    Map<String, ProductInfo> listInApp = new ConcurrentHashMap<>();
                    // Every reply posts both maps. A reply that holds only subscriptions therefore
                    // delivers an empty in-app map, and the reverse also holds.
                    Map<String, ProductInfo> listSubs = new ConcurrentHashMap<>();
                    String productType, productId;
                    synchronized (lock) {
                        for (final ProductDetails productDetails : productDetailsList) {
                            productId = productDetails.getProductId();
                            productType = productDetails.getProductType();
                            // Cached by product id for processPurchases,
                            // launchPurchaseFlowWithUpdate and getProductOffer. A later reply for
                            // the same id overwrites the entry.
                            productDetailsMap.put(productId, productDetails);
                            // Details of any type other than INAPP or SUBS are cached but not
                            // posted.
                            if (BillingClient.ProductType.INAPP.equals(productType)) {
                                listInApp.put(productId, toProductInfo(productDetails));
                            } else if (BillingClient.ProductType.SUBS.equals(productType)) {
                                listSubs.put(productId, toProductInfo(productDetails));
                            }
                        }
                    }
					// 消息投递
                    postProducts(listInApp, 1);
                    postProducts(listSubs, 2);
                }
                // If the purchase-query reply has not been handled yet, this listener finishes the
                // restore. With no cached details or no stored purchases it posts the
                // restore-complete signal. Otherwise it processes, with restore true, the purchase
                // list that purchasesResponseListener stored earlier.
                synchronized (lock) {
                    if (!purchasesQueried) {
                        if (hasNoProducts() || hasNoPurchases()) {
                            notifyRestoreComplete();
                        } else {
                            processPurchases(purchases, true);  // 查询购买回调
                        }
                    }
                }
            }
        }
    };
	/**
	 * Handles the INAPP and SUBS queries that queryPurchases sends. Both replies arrive here.
	 */
	private final PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
            logResult(result, "onQueryPurchasesResponse");
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                synchronized (lock) {
                    // An empty result marks the query as handled and posts the restore-complete
                    // signal at once.
                    if (isNullOrEmpty(purchases)) {
                        purchasesQueried = true;
                        notifyRestoreComplete();
                    } else {
                        try {
                            // Each OK, non-empty reply replaces the whole stored list.
                            // findPurchase, hasNoPurchases and the product-details listener read
                            // this list.
                            BillingManager.this.purchases.clear();
                            BillingManager.this.purchases.addAll(purchases);
                        } catch (Throwable ignored) {
                        }
                        // If no details are cached yet, processing is deferred and the flag stays
                        // false, because processPurchases skips purchases whose details are
                        // unknown. The product-details listener then processes the stored list.
                        if (!hasNoProducts()) {
                            purchasesQueried = true;
                            processPurchases(purchases, true);
                        }
                    }
                }
            }
        }
    };


    /**
     * Finishes a consumable purchase. It reports the purchase as type 1 once Play confirms the
     * consumption.
     */
    private class ConsumeListener implements ConsumeResponseListener  {

        private final Purchase purchase;
        private final ProductDetails productDetails;

        /**
         * Receives the restore flag from consumePurchase and forwards it as postPurchase's restore
         * argument.
         */
        private final boolean autoRenew;

        private ConsumeListener(Purchase purchase, ProductDetails productDetails, boolean autoRenew) {
            this.purchase = purchase;
            this.productDetails = productDetails;
            this.autoRenew = autoRenew;
        }

        @Override
        public void onConsumeResponse(BillingResult result, String purchaseToken) {
            // The purchase is removed from the pending set before the result is checked, so a
            // failed consume can be requested again on a later processPurchases pass. A failed
            // consume posts nothing.
            pendingConsumes.remove(purchase);
            logResult(result, "onConsumeResponse, purchaseToken: " + purchaseToken);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                postPurchase(purchase, productDetails, 1, autoRenew);
            }
        }
    }

    /**
     * Continues processPurchases after acknowledgement with the same routing used for purchases
     * that were already acknowledged. Subscriptions post as type 2, consumable in-app products go
     * on to consumePurchase, and other in-app products post as type 1.
     */
    private class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

        private final String sku;
        private final Purchase purchase;
        private final String productType;
        private final ProductDetails productDetails;

        private final boolean restore;

        private AcknowledgeListener(String sku, Purchase purchase,  String productType,
				ProductDetails productDetails, boolean restore) {
            this.sku = sku;
            this.purchase = purchase;
            this.productType = productType;
            this.productDetails = productDetails;
            this.restore = restore;
        }

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            logResult(result, "onAcknowledgePurchaseResponse");
            // A failed acknowledgement posts nothing, so the purchase stays unacknowledged until
            // it is processed again.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (BillingClient.ProductType.SUBS.equals(productType)) {
                    postPurchase(purchase, productDetails, 2, restore);
                } else if (BillingClient.ProductType.INAPP.equals(productType)) {
                    if (consumableSkus.contains(sku)) {
                        consumePurchase(purchase, productDetails, restore);
                    } else {
                        postPurchase(purchase, productDetails, 1, restore);
                    }
                }
            }
        }
    }


    /**
     * Base for tasks posted to mainHandler. type chooses which callback runs, and restore chooses
     * between a restored notification and a new-purchase notification.
     */
    private static abstract class TaskBase implements Runnable {

        final int type;  // 1: 内购, 2: 订阅
        final boolean restore;

        private TaskBase(int type, boolean restore) {
            this.type = type;
            this.restore = restore;
        }
    }

    private class PurchaseCallbackTask extends TaskBase {
        private final PurchaseInfo purchaseInfo;

        private PurchaseCallbackTask(PurchaseInfo purchaseInfo, int type, boolean restore) {
            super(type, restore);
            this.purchaseInfo = purchaseInfo;
        }

        /**
         * Runs on the main thread and reads the SKU lists and the callback at that moment. A
         * callback set after posting still receives the task, and nothing is delivered once
         * destroy has cleared the lists. A restore task with null info is the restore-complete
         * signal. A non-restore task with null info is dropped.
         */
        @Override
        public synchronized void run() {
            if (type == 1) {
                if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
                    PurchaseCallback callback = productCallback;
                    if (callback != null) {
                        if (restore) {
                            callback.onPurchaseRestored(purchaseInfo);
                        } else if (purchaseInfo != null) {
                            callback.onPurchased(purchaseInfo);
                        }
                    }
                }
            } else if (type == 2) {
                if (!isNullOrEmpty(subscriptionSkus)) {
                    PurchaseCallback callback = purchaseCallback;
                    if (callback != null) {
                        if (restore) {
                            callback.onPurchaseRestored(purchaseInfo);
                        } else if (purchaseInfo != null) {
                            callback.onPurchased(purchaseInfo);
                        }
                    }
                }
            }
        }
    }
    private class ProductsCallbackTask extends TaskBase {
        private final Map<String, ProductInfo> products;

        private ProductsCallbackTask(Map<String, ProductInfo> products, int type, boolean restore) {
            super(type, restore);
            this.products = products;
        }

        /**
         * Delivers the map, which is null when loading failed and may be empty, under the same SKU
         * and callback checks as purchase tasks.
         */
        @Override
        public synchronized void run() {
            if (type == 1) {
                if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
                    PurchaseCallback callback = productCallback;
                    if (callback != null) {
                        callback.onProductsLoaded(products);
                    }
                }
            } else if (type == 2) {
                if (!isNullOrEmpty(subscriptionSkus)) {
                    PurchaseCallback callback = purchaseCallback;
                    if (callback != null) {
                        callback.onProductsLoaded(products);
                    }
                }
            }
        }
    }

    /**
     * Holds purchases with a consume request in flight. consumePurchase adds an entry and
     * ConsumeListener removes it, so a purchase seen twice before Play replies is consumed once.
     * Membership follows Purchase equality.
     */
    private final Set<Purchase> pendingConsumes = new HashSet<>();
    /**
     * Filled only by productDetailsListener. Its emptiness is what hasNoProducts reports.
     */
    private final Map<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();

    /**
     * These lists decide which queries run and which callback types fire. consumableSkus also
     * marks the INAPP products that are consumed after purchase.
     */
    private final List<String> inAppSkus = new ArrayList<>();
    private final List<String> consumableSkus = new ArrayList<>();
    private final List<String> subscriptionSkus = new ArrayList<>();

    /**
     * A synchronized list, because the purchase-query listener writes it while findPurchase and
     * hasNoPurchases can read it from the caller's thread.
     */
    private final List<Purchase> purchases = Collections.synchronizedList(new LinkedList<Purchase>());


    /**
     * Copies the given lists, so later changes by the caller don't reach this instance. A null or
     * empty argument leaves the matching list empty.
     */
    private BillingManager(List<String> inAppSkus, List<String> consumableSkus, List<String> subscriptionSkus) {
        if (!isNullOrEmpty(inAppSkus)) {
            this.inAppSkus.addAll(inAppSkus);
        }
        if (!isNullOrEmpty(consumableSkus)) {
            this.consumableSkus.addAll(consumableSkus);
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            this.subscriptionSkus.addAll(subscriptionSkus);
        }
    }

    /**
     * Does nothing without a ready client, which leaves the purchase unreported until it is
     * processed again.
     */
    private void consumePurchase(Purchase purchase, ProductDetails productDetails, boolean restore)  {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        if (!client.isReady()) {
            return;
        }
        if (pendingConsumes.contains(purchase)) {
            // 如果已经正在去消费了，不要重复请求消费
            return;
        }
        pendingConsumes.add(purchase);
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build(), new ConsumeListener(purchase, productDetails, restore));
    }

    /**
     * Builds the app-facing ProductInfo. consumable comes from consumableSkus, and offerInfo is
     * null when the details carry no usable offer.
     */
    private ProductInfo toProductInfo(ProductDetails productDetails) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.productId = productDetails.getProductId();
        productInfo.productType = productDetails.getProductType();
        productInfo.title = productDetails.getTitle();
        productInfo.name = productDetails.getName();
        productInfo.description = productDetails.getDescription();
        productInfo.consumable = consumableSkus.contains(productDetails.getProductId());
        productInfo.offerInfo = getOfferInfo(productDetails);
        return productInfo;
    }

    /**
     * Consumables are passed as null, so instances built here have an empty consumable list and
     * treat every in-app product as non-consumable.
     */
    public static BillingManager create(List<String> inAppSkus, List<String> subscriptionSkus) {
		// 两个SKU列表都不能为空
        checkSkus(inAppSkus);
        checkSkus(subscriptionSkus);
        return new BillingManager(inAppSkus, null, subscriptionSkus);
    }

    /**
     * Returns null when Play supplies no identifiers, so PurchaseInfo.accountIds may be null.
     */
    private AccountIds toAccountIds(AccountIdentifiers accountIdentifiers) {
        if (accountIdentifiers != null) {
            return new AccountIds(accountIdentifiers.getObfuscatedAccountId(), accountIdentifiers.getObfuscatedProfileId());
        }
        return null;
    }

    /**
     * Returns the first stored purchase whose product list contains sku, skipping null purchases
     * and blank ids. It returns null for an empty sku or an empty store.
     * launchPurchaseFlowWithUpdate uses it to find the token of the purchase being replaced.
     */
    private Purchase findPurchase(String sku) {
        if (TextUtils.isEmpty(sku) || isNullOrEmpty(purchases)) {
            return null;
        }
        for (final Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }
            List<String> list = purchase.getProducts();
            if (isNullOrEmpty(list)) {
                continue;
            }
            for (final String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.equals(sku)) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For INAPP it reports the one-time price. For SUBS it reads only the first offer and that
     * offer's first pricing phase. Prices are in micros, so 1990000 means 1.99 of the currency. It
     * returns null for other types or missing offer data.
     */
    private OneTimeOfferInfo getOfferInfo(ProductDetails productDetails) {
        String productType = productDetails.getProductType();
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            ProductDetails.OneTimePurchaseOfferDetails details = productDetails.getOneTimePurchaseOfferDetails();
            if (details != null) {
                OneTimeOfferInfo offerInfo = new OneTimeOfferInfo();
                offerInfo.priceAmountMicros = details.getPriceAmountMicros();
                offerInfo.formattedPrice = details.getFormattedPrice();
                offerInfo.currencyCode = details.getPriceCurrencyCode();
                return offerInfo;
            }
        } else if (BillingClient.ProductType.SUBS.equals(productType)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null && offerDetailsList.size() > 0) {
                ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
                if (offerDetails != null) {
                    List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                    if (pricingPhaseList.size() > 0) {
                        SubscriptionOfferInfo offerInfo = new SubscriptionOfferInfo();
                        offerInfo.basePlanId = offerDetails.getBasePlanId();
                        offerInfo.offerId = offerDetails.getOfferId();
                        offerInfo.offerTags = offerDetails.getOfferTags();
                        offerInfo.offerToken = offerDetails.getOfferToken();
                        ProductDetails.PricingPhase pricingPhase = pricingPhaseList.get(0);
                        offerInfo.formattedPrice = pricingPhase.getFormattedPrice();
                        offerInfo.priceAmountMicros = pricingPhase.getPriceAmountMicros();
                        offerInfo.currencyCode = pricingPhase.getPriceCurrencyCode();
                        offerInfo.billingCycleCount = pricingPhase.getBillingCycleCount();
                        offerInfo.billingPeriod = pricingPhase.getBillingPeriod();
                        offerInfo.recurrenceMode = pricingPhase.getRecurrenceMode();
                        return offerInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty sku or for details that have not been loaded yet.
     */
    private ProductDetails getProductDetails(String sku) {
        if (!TextUtils.isEmpty(sku) && productDetailsMap.containsKey(sku)) {
            return productDetailsMap.get(sku);
        }
        return null;
    }

    // 判断列表是否为 null 或为空
    private static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private void onPurchasesReceived(List<Purchase> purchases) {
    }

	// 输出结果日志（当前为空实现）
    private void logResult(BillingResult result, String key) {
    }

    // 打开订购管理
    public static void openSubscriptionManagement(Context context, String sku) {
        // Any failure to start the activity is swallowed, so the call does nothing when no app can
        // handle the intent.
        try {
            String url = "http://play.google.com/store/account/subscriptions?package=" + context.getPackageName() + "&sku=" + sku;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable ignored) {
        }
    }

    // 回调给客户调用
    private void notifyRestoreComplete() {
        // Posts one null-info restore task for each type that has SKUs. PurchaseCallbackTask turns
        // each into onPurchaseRestored(null), which tells the app that the restore finished.
        if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
            mainHandler.post(new PurchaseCallbackTask(null, 1, true));
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            mainHandler.post(new PurchaseCallbackTask(null, 2, true));
        }
    }

    /**
     * Product tasks are always posted with restore false.
     */
    private void postProducts(Map<String, ProductInfo> products, int type) {
		// 把回调投递到主线程执行
        mainHandler.post(new ProductsCallbackTask(products, type, false));
    }

    // 把购买消息投递到主线
    private void postPurchase(Purchase purchase, ProductDetails productDetails, int type, boolean restore) {
        // Copies the Purchase fields when the task is posted. productInfo is rebuilt from the
        // cached details, which processPurchases has already confirmed are present.
        final PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.purchaseState = purchase.getPurchaseState();
        purchaseInfo.quantity = purchase.getQuantity();
        purchaseInfo.purchaseTime = purchase.getPurchaseTime();
        purchaseInfo.developerPayload = purchase.getDeveloperPayload();
        purchaseInfo.accountIds = toAccountIds(purchase.getAccountIdentifiers());
        purchaseInfo.orderId = purchase.getOrderId();
        purchaseInfo.originalJson = purchase.getOriginalJson();
        purchaseInfo.packageName = purchase.getPackageName();
        purchaseInfo.purchaseToken = purchase.getPurchaseToken();
        purchaseInfo.signature = purchase.getSignature();
        purchaseInfo.productInfo = toProductInfo(productDetails);
        purchaseInfo.acknowledged = purchase.isAcknowledged();
        purchaseInfo.autoRenewing = purchase.isAutoRenewing();
        mainHandler.post(new PurchaseCallbackTask(purchaseInfo, type, restore));
    }

    /**
     * With restore false, only PURCHASED purchases produce results. Example: an acknowledged SUBS
     * purchase posts type 2 at once. An unacknowledged one is first acknowledged and then posted
     * by AcknowledgeListener. With restore true, pending purchases and other states are also
     * reported.
     */
    private void processPurchases(List<Purchase> purchases, boolean restore) {
        if (isNullOrEmpty(purchases)) {
            return;
        }
        onPurchasesReceived(purchases);
        int purchaseState;
        for (Purchase purchase : purchases) {
            purchaseState = purchase.getPurchaseState();
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {  // 已购买的状态
                // A purchase that fails verification is skipped and produces no callback.
                if (!verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    continue;
                }
                List<String> skus = purchase.getProducts();
                if (isNullOrEmpty(skus)) {
                    continue;
                }
                // Only the first product id decides which details are used and how the purchase is
                // routed.
                String sku = skus.get(0);
                ProductDetails productDetails = getProductDetails(sku);
                String productType = null;
                if (productDetails != null) {
                    productType = productDetails.getProductType();
                }
                // Without cached details the purchase is skipped. This is why the restore path
                // waits for product details before processing.
                if (productType == null || productType.length() == 0) {
                    continue;
                }
                if (!purchase.isAcknowledged()) {  // 未确认的情况
                    acknowledgePurchase(sku, purchase, productType, productDetails, restore);
                } else {
                    if (BillingClient.ProductType.SUBS.equals(productType)) {  // 已确认的订购
                        postPurchase(purchase, productDetails, 2, restore);
                    } else if (BillingClient.ProductType.INAPP.equals(productType)) {  // 已确认的内购
                        if (consumableSkus.contains(sku)) {
                            consumePurchase(purchase, productDetails, restore);
                        } else {
                            postPurchase(purchase, productDetails, 1, restore);
                        }
                    }
                }
            } else if (purchaseState == Purchase.PurchaseState.PENDING) {  // 等待付款的状态
                // Pending purchases are reported only while restoring, as restored callbacks whose
                // purchaseState is PENDING. In a purchase flow they produce no callback.
                if (restore) {
                    List<String> skus = purchase.getProducts();
                    if (isNullOrEmpty(skus)) {
                        continue;
                    }
                    ProductDetails productDetails = getProductDetails(skus.get(0));
                    String productType = null;
                    if (productDetails != null) {
                        productType = productDetails.getProductType();
                    }
                    if (TextUtils.isEmpty(productType)) {
                        continue;
                    }
                    if (BillingClient.ProductType.INAPP.equals(productType)) {
                        postPurchase(purchase, productDetails, 1, true);
                    } else if (BillingClient.ProductType.SUBS.equals(productType)) {
                        postPurchase(purchase, productDetails, 2, true);
                    }
                }
            } else {
                // Each purchase in any other state posts the restore-complete signal while
                // restoring, so the signal can be posted more than once.
                if (restore) {
                    notifyRestoreComplete(); // 总之要把结果返回给调用者
                }
            }
        }
    }

    // 把所有的商品信息查询一遍
    private void queryAllProductDetails() {
        // In-app and consumable ids share one INAPP request, and subscription ids get a separate
        // SUBS request. An id that appears in both the in-app and consumable lists is requested
        // twice.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        if (!isNullOrEmpty(inAppSkus)) {
			// 普通商品
            for (String sku : inAppSkus) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .setProductId(sku)
                                .build()
                );
            }
        }
        if (!isNullOrEmpty(consumableSkus)) {
            // 可消耗的商品
            for (String sku : consumableSkus) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .setProductId(sku)
                                .build()
                );
            }
        }
        // No INAPP request is sent when both in-app lists are empty.
        if (!isNullOrEmpty(products)) {
            requestProductDetails(products);
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            // 订阅的项目
            products = new ArrayList<>();
            for (String sku : subscriptionSkus) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .setProductId(sku)
                                .build()
                );
            }
            requestProductDetails(products);
        }
    }

    /**
     * Returns without a request when the client is missing or not ready. No listener then runs,
     * and the app receives no product result.
     */
    private void requestProductDetails(List<QueryProductDetailsParams.Product> products) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        if (!client.isReady()) {
            return;
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build(), productDetailsListener);
    }

    /**
     * Sends one query for each type that has configured SKUs. Both replies go to
     * purchasesResponseListener.
     */
    private void queryPurchases() {
        if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
            queryPurchasesByType(BillingClient.ProductType.INAPP);  // 一次性商品查询
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            queryPurchasesByType(BillingClient.ProductType.SUBS);
        }
    }

    /**
     * Like requestProductDetails, it sends nothing unless the client is ready.
     */
    private void queryPurchasesByType(String productType) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        if (!client.isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build(), purchasesResponseListener);
    }

    /**
     * A null list and an empty list both throw.
     */
    private static void checkSkus(List<String> skus) {
        if (isNullOrEmpty(skus)) {
            throw new NullPointerException("skus must be not null");
        }
    }

    /**
     * The listener is checked before posting and again on the main thread, because destroy can
     * clear it in between.
     */
    private void notifyConnectionState(final int state) {
        if (connectionStateListener == null){
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStateListener listener = connectionStateListener;
                if (listener != null) {
                    listener.onConnectionStateChanged(state);
                }
            }
        });
    }

    /**
     * Returns true when no public key is set. If SignatureVerifier throws, it returns false, so
     * the purchase is skipped.
     */
    private boolean verifyPurchase(String json, String signature) {
        if (TextUtils.isEmpty(publicKey)) {
            return true;
        }
        try {
            return SignatureVerifier.verify(publicKey, json, signature);
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Does nothing without a ready client. Otherwise AcknowledgeListener continues the routing
     * once Play replies.
     */
    private void acknowledgePurchase(String sku, Purchase purchase, String productType, ProductDetails productDetails, boolean restore) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        if (!client.isReady()) {
            return;
        }
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(),
                new AcknowledgeListener(sku, purchase, productType, productDetails, restore));
    }

    /**
     * Exceptions are swallowed, so destroy always goes on to close the connection.
     */
    private void clearCache() {
        try {
            inAppSkus.clear();
            consumableSkus.clear();
            subscriptionSkus.clear();
            productDetailsMap.clear();
            purchases.clear();
        } catch (Throwable ignored) {
        }
    }

    // 清理缓存并断开连接
    public void destroy() {
        // Product and purchase callbacks stay set. The client is nulled, so a later connect builds
        // a new one. Because the SKU lists are cleared as well, a later connect has no products to
        // query, and posted tasks deliver nothing.
        purchasesQueried = false;
        connectionStateListener = null;
        clearCache();
        BillingClient client = billingClient;
        if (client != null && client.isReady()) {
            try {
                client.endConnection();
            } catch (Throwable ignored) {
            }
        }
        billingClient = null;
    }

    // 获取商品的价格信息
    public OneTimeOfferInfo getProductOffer(String sku) {
        // Returns null until product details are loaded, and for ids that Play did not return.
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        ProductDetails productDetails = getProductDetails(sku);
        if (productDetails != null) {
            return getOfferInfo(productDetails);
        }
        return null;
    }

    /**
     * Stays true until an OK, non-empty purchase-query reply has been stored.
     */
    public boolean hasNoPurchases() {
        return purchases.isEmpty();
    }

    /**
     * Stays true until an OK, non-empty product-details reply has been cached.
     */
    public boolean hasNoProducts() {
        return productDetailsMap.isEmpty();
    }

    // 启动购买过程
    public int launchPurchaseFlow(Activity activity, String sku) {
        // Passing no old SKU means no replacement parameters are set.
        return launchPurchaseFlowWithUpdate(activity, sku, null);
    }

    // 更新商品
    public int launchPurchaseFlowWithUpdate(Activity activity, String sku, String lastSku) {
        // Throws for an empty sku. It returns SERVICE_UNAVAILABLE before connect or after destroy,
        // and -1 while the client isn't ready. It returns ITEM_UNAVAILABLE when the details aren't
        // cached or lastSku has no stored purchase token. Otherwise it returns launchBillingFlow's
        // code, and the purchase itself arrives later through purchasesUpdatedListener.
        if (TextUtils.isEmpty(sku)) {
            throw new NullPointerException("sku must be not null");
        }
        BillingClient client = billingClient;
        if (client == null) {
            return BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE;
        }
        if (!client.isReady()) {
            return -1;  // client还没有准备好，先不要发起去Google Pay的IPC调用
        }
        final ProductDetails productDetails = getProductDetails(sku);
        if (productDetails == null) {
            return BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
        }
        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        final BillingFlowParams.ProductDetailsParams.Builder detailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        detailsParamsBuilder.setProductDetails(productDetails);
        String offerToken;
        // Subscriptions buy their first offer, the same offer whose price getOfferInfo reports.
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 0) {
                ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionOfferDetailsList.get(0);
                if (offerDetails != null) {
                    offerToken = offerDetails.getOfferToken();
                    detailsParamsBuilder.setOfferToken(offerToken);
                }
            }
        }
        // With lastSku, the stored purchase for that id is replaced using CHARGE_FULL_PRICE. The
        // token comes from the last purchase-query reply, so replacement fails until purchases
        // have been queried.
        if (lastSku != null && lastSku.length() > 0) {
            Purchase purchase = findPurchase(lastSku);
            String purchaseToken = null;
            if (purchase != null) {
                purchaseToken = purchase.getPurchaseToken();
            }
            if (purchaseToken == null || purchaseToken.length() <= 0) {
                return BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
            }
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchaseToken)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                            .build());
        }
        final List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(detailsParamsBuilder.build());
        final BillingFlowParams flowParams = builder.setProductDetailsParamsList(productDetailsParamsList).build();
        final BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        logResult(result, "launchBillingFlow");
        return result.getResponseCode();
    }

    /**
     * An empty or null key turns off signature verification in verifyPurchase.
     */
    public void setPublicKey(String key) {
        publicKey = key;
    }

    public void setConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListener = listener;
    }

    /**
     * Callbacks are read when each main-thread task runs, not when it is posted.
     */
    public void setProductCallback(PurchaseCallback callback) {
        productCallback = callback;
    }

    public void setPurchaseCallback(PurchaseCallback callback) {
        purchaseCallback = callback;
    }

    // 初始化
    public void connect(Context context) {
        // The client is built once and reused across calls until destroy. Pending purchases are
        // enabled, and purchase updates go to purchasesUpdatedListener.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(purchasesUpdatedListener)
                    .build();
        }
        if (!billingClient.isReady()) {
            // Returns while a connection attempt is in progress, so startConnection isn't called
            // twice. billingStateListener reports the outcome of the attempt.
            if (billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTING) {
                return;  // 正在连接中
            }
            try {
                billingClient.startConnection(billingStateListener);
            } catch (Throwable ignored) {
            }
        } else {
            // When already connected it only reports state 2. Product details and purchases are
            // not queried again.
            notifyConnectionState(2);
        }
    }
}
