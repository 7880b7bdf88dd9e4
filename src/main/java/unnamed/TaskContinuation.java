package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * The continuation after a sign-in (kind 1). The invoice request that was kind 0 is
 * InvoiceContinuation; the Parse SDK's own continuations that shared this class are gone.
 */
public final class TaskContinuation implements Continuation {

    public final byte kind; // 1 = after a sign-in

    public TaskContinuation(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) {
        // The sign-in's outcome passes on unchanged: a failure reaches the caller's continueWith.
        return task;
    }
}
