package unnamed;

import bolts.TaskCompletionSource;

/**
 * Completes source on a thread of its own, so that the payment request chained to it runs off the
 * UI thread.
 */
public final class PaymentSetupThread extends Thread {
    public final TaskCompletionSource source;

    public PaymentSetupThread(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(null);
    }
}
