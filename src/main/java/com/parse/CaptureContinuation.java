/*
 * Routes a finished task, together with a stored Capture holder, to one of three static handlers
 * chosen by the kind byte, so the same Capture reaches whichever step runs.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureContinuation implements Continuation {
        public final byte kind;
        public final Capture capture;

        public CaptureContinuation(Capture capture, byte kind) {
            this.kind = kind;
            this.capture = capture;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(final Task task) {
            // Kinds 0 and 1 go to OfflineStore; any other value, including negative bytes, reaches
            // ParseCommandCache.handleCaptureTask.
            switch (this.kind) {
                case 0:
                    return OfflineStore.continueWithCapture(this.capture, task);
                case 1:
                    return OfflineStore.afterCaptureTask(this.capture, task);
                default:
                    return ParseCommandCache.handleCaptureTask(this.capture, task);
            }
        }
    }
