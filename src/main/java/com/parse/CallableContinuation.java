/*
 * Adapts a database callable into a task continuation that OfflineStore can chain, passing the
 * callable and the finished task to one of two OfflineStore handlers chosen by the kind byte.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CallableContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore.SQLiteDatabaseCallable callable;

    public CallableContinuation(OfflineStore.SQLiteDatabaseCallable sQLiteDatabaseCallable, byte kind) {
        this.kind = kind;
        this.callable = sQLiteDatabaseCallable;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Only kind 0 takes the continueWithCallable path; every other byte value, not just 1,
        // falls through to afterCallableTask.
        if (this.kind == 0) {
            return OfflineStore.continueWithCallable(this.callable, task);
        }
        return OfflineStore.afterCallableTask(this.callable, task);
    }
}
