/*
 * A Runnable whose byte code picks its job. Code 3 starts billing queries for a BillingHelper,
 * code 7 hands text to SpeechHelper.speak, and any other code does nothing. For code 3 it sends
 * asynchronous product-detail queries for four one-time product ids and for two subscription ids,
 * with the helper receiving both sets of results. It then runs a purchase query for each product
 * type. Each purchase query runs at once when the helper is already connected. Otherwise it goes
 * to a BillingSetupListener, which runs it only after connection setup succeeds.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TaskDispatcher implements Runnable {
    /**
     * Chooses the branch in run. The type of target must match it, or the cast there throws
     * ClassCastException.
     */
    public final byte kind;
    /**
     * Must be a BillingHelper when kind is 3 and a String when kind is 7.
     */
    public final Object target;

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object obj = this.target;
        // Kind 3 queries the billing products and purchases of a BillingHelper; kind 7 speaks text.
        switch (kind) {
            case 3:
                BillingHelper billingHelper = (BillingHelper) obj;
                List<String> productIds = Arrays.asList("com.talvenix.tabatatraining.activation", "com.talvenix.tabatatraining.activation.2", "com.talvenix.tabatatraining.activation.5", "com.talvenix.tabatatraining.activation.10");
                if (!productIds.isEmpty()) {
                    ArrayList products = new ArrayList();
                    for (String productId : productIds) {
                        // Each id becomes a Product of type "inapp", so one request covers all
                        // four one-time products.
                        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
                    }
                    QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                    paramsBuilder.setProductList(products);
                    BillingClient client = billingHelper.billingClient;
                    // The helper is passed as the listener, so the product-detail results come
                    // back to it.
                    client.queryProductDetailsAsync(paramsBuilder.build(), billingHelper);
                }
                List<String> subscriptionIds = Arrays.asList("com.talvenix.tabatatraining.subscription.1", "com.talvenix.tabatatraining.subscription.2");
                if (!subscriptionIds.isEmpty()) {
                    ArrayList subscriptions = new ArrayList();
                    for (String subscriptionId : subscriptionIds) {
                        subscriptions.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subscriptionId).setProductType("subs").build());
                    }
                    QueryProductDetailsParams.Builder paramsBuilder2 = QueryProductDetailsParams.newBuilder();
                    paramsBuilder2.setProductList(subscriptions);
                    BillingClient client2 = billingHelper.billingClient;
                    client2.queryProductDetailsAsync(paramsBuilder2.build(), billingHelper);
                }
                PurchaseQueryTask purchaseQueryTask = new PurchaseQueryTask(billingHelper, "inapp", (byte) 1);
                BillingClient client3 = billingHelper.billingClient;
                // When the helper has no client, this purchase query is skipped silently, and no
                // connection is attempted.
                if (client3 != null) {
                    if (billingHelper.connected) {
                        purchaseQueryTask.run();
                    } else {
                        client3.startConnection(new BillingSetupListener(billingHelper, purchaseQueryTask));
                    }
                }
                PurchaseQueryTask purchaseQueryTask2 = new PurchaseQueryTask(billingHelper, "subs", (byte) 1);
                BillingClient client4 = billingHelper.billingClient;
                if (client4 != null) {
                    if (billingHelper.connected) {
                        purchaseQueryTask2.run();
                    } else {
                        client4.startConnection(new BillingSetupListener(billingHelper, purchaseQueryTask2));
                    }
                }
                return;
            case 7:
                // The target is cast to String and spoken as it is.
                SpeechHelper.speak((String) obj);
                return;
            default:
                return;
        }
    }
}
