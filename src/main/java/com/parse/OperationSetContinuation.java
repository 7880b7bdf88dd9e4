package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Captures one operation set and routes the finished task by kind.
 */
public final class OperationSetContinuation implements Continuation {
        public final byte kind;
        public final ParseOperationSet operationSet;

        public OperationSetContinuation(ParseOperationSet parseOperationSet, byte b) {
            this.kind = b;
            this.operationSet = parseOperationSet;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(Task task) {
            byte b = this.kind;
            ParseOperationSet parseOperationSet = this.operationSet;
            if (b == (byte) 0) {
                return ParseObject.continueWithOperations(parseOperationSet, task);
            }
            // Every nonzero kind reaches this handler, not only 1.
            return ParseObject.afterOperationsTask(parseOperationSet, task);
        }
    }
