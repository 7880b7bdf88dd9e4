package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Receives the billing client's purchase updates for a BillingHelper and passes billing events on
 * to the screen's callbacks. A new purchase makes the helper query what is owned again.
 */
public final class PurchaseCallbacks implements PurchasesUpdatedListener {

    public interface Listener {
        void onProductDetailsLoaded(ProductInfo info);

        void showError(String message);

        void onActivationChanged();
    }

    public final BillingHelper helper;
    public Listener callbacks;

    public PurchaseCallbacks(BillingHelper helper, Listener callbacks) {
        this.helper = helper;
        this.callbacks = callbacks;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            new PurchaseQueryTask(helper, "inapp", (byte) 1).run();
            new PurchaseQueryTask(helper, "subs", (byte) 1).run();
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED && callbacks != null) {
            callbacks.showError(result.getDebugMessage());
        }
    }
}
