/*
 * Keeps a reference to an earlier Task so a later step sees both it and the task that just
 * completed; kind 0 uses OfflineObjectStore and any other kind ParsePinningEventuallyQueue.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskContinuation implements Continuation {
    public final byte kind;
    public final Task task;

    public TaskContinuation(Task task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // The parameter shadows the field, so the stored task is read into previous and passed as
        // each handler's first argument.
        Task previous = this.task;
        if (this.kind == 0) {
            return OfflineObjectStore.continueAfterTask(previous, task);
        }
        return ParsePinningEventuallyQueue.afterPreviousTask(previous, task);
    }
}
