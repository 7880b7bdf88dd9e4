/*
 * Binds a ParsePinningEventuallyQueue to a continuation so a finished task is handed back to that
 * queue's static step: continueQueueTask for kind 0 and afterQueueTask for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueueContinuation implements Continuation {
    public final byte kind;
    public final ParsePinningEventuallyQueue queue;

    public PinningQueueContinuation(ParsePinningEventuallyQueue parsePinningEventuallyQueue, byte kind) {
        this.kind = kind;
        this.queue = parsePinningEventuallyQueue;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return ParsePinningEventuallyQueue.continueQueueTask(this.queue, task);
        }
        return ParsePinningEventuallyQueue.afterQueueTask(this.queue, task);
    }
}
