/*
 * Holds a List for a task chain and hands it, with the finished task, to an EventuallyPin handler
 * for kind 0 or an OfflineStore handler for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ListContinuation implements Continuation {
    public final byte kind;
    public final List list;

    public ListContinuation(List list, byte kind) {
        this.kind = kind;
        this.list = list;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return EventuallyPin.continueWithList(this.list, task);
        }
        return OfflineStore.afterListTask(this.list, task);
    }
}
