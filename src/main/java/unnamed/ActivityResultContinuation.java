package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * Back from the payment (request 21814): the status decides, paid or not confirmed.
 */
public final class ActivityResultContinuation implements Continuation<Boolean, Object> {
    public final byte kind; // 0 = payment result
    public final PurchaseController owner;

    public ActivityResultContinuation(PurchaseController owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(Task<Boolean> task) {
        return new PaymentStatusContinuation(owner, (byte) 1).then(task);
    }
}
