package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * The end of the web payment's request: a failure on the way is shown to the user.
 */
public final class PaymentCompletionContinuation implements Continuation<Object, Object> {
    public final byte kind; // 0 = invoice request done
    public final PurchaseController owner;

    public PaymentCompletionContinuation(PurchaseController owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.isFaulted()) {
            owner.activity.showError(task.getError().getMessage());
        }
        return null;
    }
}
