package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * No invoice was issued, so the payment may be made already: the status decides, paid or not
 * confirmed.
 */
public final class RetryContinuation implements Continuation<Boolean, Object> {
    public final byte kind; // 0 = no invoice
    public final PurchaseController owner;

    public RetryContinuation(PurchaseController owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(Task<Boolean> task) {
        return new PaymentStatusContinuation(owner, (byte) 1).then(task);
    }
}
