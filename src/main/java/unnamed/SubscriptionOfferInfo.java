package unnamed;

import java.util.List;

/**
 * The first offer of a subscription, with the price of its first pricing phase.
 */
public class SubscriptionOfferInfo extends OneTimeOfferInfo {
    public String basePlanId;
    public String offerId;
    public String offerToken;
    public String billingPeriod;
    public List<String> offerTags;
    public int billingCycleCount;
    public int recurrenceMode;
}
