package unnamed;

import android.os.Bundle;

/**
 * One purchase as the billing service reported it, with its product.
 */
public class PurchaseInfo {
    public int purchaseState;
    public int quantity;
    public long purchaseTime;
    public String developerPayload;
    public String orderId;
    public String originalJson;
    public String packageName;
    public String purchaseToken;
    public String signature;
    public AccountIds accountIds;
    public ProductInfo productInfo;
    public boolean acknowledged;
    public boolean autoRenewing;

    public int getPurchaseState() {
        return purchaseState;
    }

    public ProductInfo getProduct() {
        return productInfo;
    }

    /**
     * The purchase as analytics parameters: product, order and time.
     */
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productInfo != null ? productInfo.getProductId() : null);
        bundle.putString("order_id", orderId);
        bundle.putLong("purchase_time", purchaseTime);
        return bundle;
    }
}
