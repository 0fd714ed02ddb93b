package unnamed;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Price labels of the premium screen.
 */
public class PriceFormatter {

    public static String formatPrice(OneTimeOfferInfo offer) {
        return offer.getFormattedPrice();
    }

    /**
     * The price before a discount: the offer's price divided by the share that is paid (0.5F shows
     * twice the price), in the offer's currency.
     */
    public static String formatScaledPrice(OneTimeOfferInfo offer, float paidShare) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(offer.currencyCode));
        } catch (Throwable ignored) {
        }
        return format.format(offer.priceAmountMicros / 1000000.0 / paidShare);
    }
}
