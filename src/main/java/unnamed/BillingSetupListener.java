package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class BillingSetupListener implements BillingStateListener {
    public final Object action;
    public final Object owner;

    public BillingSetupListener() {
        this.action = new AtomicReference(null);
        this.owner = new LookupMap<>();
    }

    public BillingSetupListener(Object action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    public BillingSetupListener(BillingManager owner, Runnable action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.d result) {
        // Only response code 0 marks the owner ready and runs the action. Any other code leaves
        // both untouched.
        if (result.a == 0) {
            ((BillingManager) this.owner).ready = true;
            ((Runnable) this.action).run();
        }
    }

    /**
     * A disconnect clears ready but does not rerun the action.
     */
    @Override
    public void onBillingServiceDisconnected() {
        ((BillingManager) this.owner).ready = false;
    }
}
