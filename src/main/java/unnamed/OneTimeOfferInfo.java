package unnamed;

/**
 * The price of a one-time product.
 */
public class OneTimeOfferInfo {
    public long priceAmountMicros;
    public String formattedPrice;
    public String currencyCode;

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
