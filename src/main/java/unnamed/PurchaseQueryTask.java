package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.talvenix.tabatatraining.R;

import java.util.List;
import java.util.Locale;

/**
 * Kind 1 asks the billing client of a BillingHelper which products of one type ("inapp" or
 * "subs") are owned and records the answer in AppTags.preferences under that type. Kind 2 tells
 * the user that speech has no voice for a locale.
 */
public final class PurchaseQueryTask implements Runnable, PurchasesResponseListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public PurchaseQueryTask(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            Activity activity = (Activity) target;
            String language = ((Locale) argument).getDisplayLanguage();
            Toast.makeText(activity, activity.getString(R.string.tts_language_missing, language), Toast.LENGTH_LONG).show();
            return;
        }
        BillingClient client = ((BillingHelper) target).billingClient;
        if (client != null) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType((String) argument).build(), this);
        }
    }

    /**
     * A product counts as owned once it is purchased; an unacknowledged purchase is acknowledged.
     * A failed query changes nothing.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        BillingHelper helper = (BillingHelper) target;
        boolean owned = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            owned = true;
            if (!purchase.isAcknowledged() && helper.billingClient != null) {
                helper.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledged -> {
                });
            }
        }
        AppTags.preferences.edit().putBoolean((String) argument, owned).apply();
        PurchaseCallbacks.Listener callbacks = helper.purchasesListener.callbacks;
        if (callbacks != null) {
            callbacks.onActivationChanged();
        }
    }
}
