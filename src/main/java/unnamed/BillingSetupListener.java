package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    public final Object action;
    public final Object owner;

    public BillingSetupListener(Object action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    public BillingSetupListener(BillingHelper owner, Runnable action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Only response code 0 marks the owner connected and runs the action. Any other code
        // leaves both untouched.
        if (result.getResponseCode() == 0) {
            ((BillingHelper) this.owner).connected = true;
            ((Runnable) this.action).run();
        }
    }

    /**
     * A disconnect clears connected but does not rerun the action.
     */
    @Override
    public void onBillingServiceDisconnected() {
        ((BillingHelper) this.owner).connected = false;
    }
}
