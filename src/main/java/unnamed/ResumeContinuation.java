package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * On resume, the web payment's status: once it is paid the payment page closes and the screen
 * checks its activation; an unpaid status changes nothing.
 */
public final class ResumeContinuation implements Continuation<Boolean, Object> {
    public final byte kind; // 0 = resume
    public final BaseActivationActivity activity;

    public ResumeContinuation(BaseActivationActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object then(Task<Boolean> task) {
        if (Boolean.TRUE.equals(task.getResult())) {
            return new PaymentStatusContinuation(activity.purchaseController, (byte) 1).then(task);
        }
        return null;
    }
}
