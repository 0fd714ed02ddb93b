package unnamed;

/**
 * A product of the store as the app shows it.
 */
public class ProductInfo {
    public String productId;
    public String productType;
    public String title;
    public String name;
    public String description;
    public boolean consumable;
    public OneTimeOfferInfo offerInfo;

    public String getProductId() {
        return productId;
    }
}
