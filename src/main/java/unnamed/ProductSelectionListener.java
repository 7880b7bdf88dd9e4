package unnamed;

import android.view.View;

/**
 * Shows the notes that fit the chosen product: the renewal after a trial for a subscription that
 * starts free, "not a subscription" for the one-time purchase.
 */
public final class ProductSelectionListener {
    public final BaseActivationActivity activity;

    public ProductSelectionListener(BaseActivationActivity activity) {
        this.activity = activity;
    }

    public void onSlotSelected(int index) {
        ProductInfo details = activity.productAdapter.slots[index].details;
        boolean trial = details instanceof SubscriptionInfo && ((SubscriptionInfo) details).trialPeriod != null;
        activity.afterTrialPeriodView.setVisibility(trial ? View.VISIBLE : View.GONE);
        activity.notSubscriptionView.setVisibility(index == BaseActivationActivity.ProductAdapter.SLOT_LIFETIME ? View.VISIBLE : View.GONE);
    }
}
