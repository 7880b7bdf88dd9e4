/*
 * The constructor wraps the caller's listener in PurchaseCallbacks, builds a client with pending
 * one-time purchases enabled, and starts connecting right away, with a TaskDispatcher of kind 3
 * given to the setup listener. Product details come back through onProductDetailsResponse, which
 * turns each product into a ProductInfo or SubscriptionInfo and hands it to the listener one at a
 * time.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Connects to Play Billing, asks for the app's products and for what the user owns. The
 * entitlement is what the purchase queries recorded in AppTags.preferences.
 */
public class BillingHelper implements ProductDetailsResponseListener {

    public BillingClient billingClient;
    public boolean connected;
    /**
     * Also carries the caller's listener, which onProductDetailsResponse reads through callbacks.
     */
    public final PurchaseCallbacks purchasesListener;

    public BillingHelper(Context context, PurchaseCallbacks.Listener callbacks) {
        purchasesListener = new PurchaseCallbacks(this, callbacks);
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingSetupListener(this, new TaskDispatcher(this, (byte) 3)));
    }

    /**
     * True if either flag is stored as true; with neither key present the answer is false.
     */
    public static boolean isPurchased() {
        return AppTags.preferences.getBoolean("inapp", false) || AppTags.preferences.getBoolean("subs", false);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        PurchaseCallbacks.Listener callbacks = purchasesListener.callbacks;
        // A missing listener or a non-OK response drops the whole list, and nothing is retried
        // here.
        if (callbacks == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (ProductDetails details : productDetails) {
            ProductInfo info;
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            // A product with a one-time offer is treated as one-time; any other is handled as a
            // subscription.
            if (offer != null) {
                info = new ProductInfo();
                info.price = offer.getFormattedPrice();
                info.priceMicros = offer.getPriceAmountMicros();
                info.currencyCode = offer.getPriceCurrencyCode();
            } else {
                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                // A subscription with no offers is skipped, so the listener never hears of it.
                if (offers == null || offers.isEmpty()) {
                    continue;
                }
                SubscriptionInfo subscription = new SubscriptionInfo();
                // Only the first offer is used; any later offers are ignored.
                subscription.offerToken = offers.get(0).getOfferToken();
                // The last phase is the plan's recurring price; a free phase before it is the trial.
                for (ProductDetails.PricingPhase phase : offers.get(0).getPricingPhases().getPricingPhaseList()) {
                    if (phase.getPriceAmountMicros() == 0) {
                        subscription.trialPeriod = phase.getBillingPeriod();
                        continue;
                    }
                    // Example: phases [free P1W, 4990000 micros P1M] give trialPeriod P1W, then
                    // period P1M with that price; with several paid phases, the last one
                    // overwrites the earlier ones.
                    subscription.period = phase.getBillingPeriod();
                    subscription.price = phase.getFormattedPrice();
                    subscription.priceMicros = phase.getPriceAmountMicros();
                    subscription.currencyCode = phase.getPriceCurrencyCode();
                }
                info = subscription;
            }
            // These are set after the branch, so both kinds of info carry the id, type and
            // details.
            info.sku = details.getProductId();
            info.productType = details.getProductType();
            info.productDetails = details;
            callbacks.onProductDetailsLoaded(info);
        }
    }
}
