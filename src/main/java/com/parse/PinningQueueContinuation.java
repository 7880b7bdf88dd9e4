package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Binds a pinning queue to a task callback, and kind picks between two static handlers.
 */
public final class PinningQueueContinuation implements Continuation {
    public final byte kind;
    public final ParsePinningEventuallyQueue queue;

    public PinningQueueContinuation(ParsePinningEventuallyQueue parsePinningEventuallyQueue, byte b) {
        this.kind = b;
        this.queue = parsePinningEventuallyQueue;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        ParsePinningEventuallyQueue parsePinningEventuallyQueue = this.queue;
        if (b == (byte) 0) {
            return ParsePinningEventuallyQueue.continueQueueTask(parsePinningEventuallyQueue, task);
        }
        // Every nonzero kind reaches this handler.
        return ParsePinningEventuallyQueue.afterQueueTask(parsePinningEventuallyQueue, task);
    }
}
