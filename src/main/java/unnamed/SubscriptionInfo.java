package unnamed;

/**
 * A subscription product: its billing period and, when it starts free, the trial period (ISO 8601,
 * e.g. "P1M").
 */
public class SubscriptionInfo extends ProductInfo {
    public String period;
    public String trialPeriod;
}
