package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskContinuation implements Continuation {
    public final byte kind;
    public final Task task;

    public TaskContinuation(Task task, byte b) {
        this.kind = b;
        this.task = task;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        Task previous = this.task;
        if (b == (byte) 0) {
            return OfflineObjectStore.continueAfterTask(previous, task);
        }
        return ParsePinningEventuallyQueue.afterPreviousTask(previous, task);
    }
}
