package unnamed;

import java.util.Map;

/**
 * Told of the products of one type (one-time or subscription) and of their purchases, on the main
 * thread. A restore that finds nothing reports a null purchase.
 */
public interface PurchaseCallback {
    void onProductsLoaded(Map<String, ProductInfo> products);

    void onPurchaseRestored(PurchaseInfo purchase);

    void onPurchased(PurchaseInfo purchase);
}
