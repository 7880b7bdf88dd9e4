/*
 * Holds a helper, one product's parameters and an activity. run starts Play's purchase flow for
 * that single product on the helper's current client.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.Collections;

/**
 * Kind 1 opens Play's purchase flow for one product on the helper's client; the outcome reaches
 * the helper's purchases listener.
 */
public final class BillingTask implements Runnable {
    public final BillingHelper helper;
    public final BillingFlowParams.ProductDetailsParams params;
    public final Activity activity;
    public final byte kind;

    public BillingTask(BillingHelper helper, BillingFlowParams.ProductDetailsParams params, Activity activity, byte kind) {
        this.helper = helper;
        this.params = params;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        BillingClient client = helper.billingClient;
        // With no client the launch is skipped and no purchase result follows.
        if (client != null) {
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        }
    }
}
