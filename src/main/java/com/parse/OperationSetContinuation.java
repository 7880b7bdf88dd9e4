/*
 * Holds a ParseOperationSet for a task chain and, when the task completes, passes both to
 * ParseObject.continueWithOperations for kind 0 or ParseObject.afterOperationsTask for any other
 * kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OperationSetContinuation implements Continuation {
        public final byte kind;
        public final ParseOperationSet operationSet;

        public OperationSetContinuation(ParseOperationSet parseOperationSet, byte kind) {
            this.kind = kind;
            this.operationSet = parseOperationSet;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(Task task) {
            if (this.kind == 0) {
                return ParseObject.continueWithOperations(this.operationSet, task);
            }
            return ParseObject.afterOperationsTask(this.operationSet, task);
        }
    }
