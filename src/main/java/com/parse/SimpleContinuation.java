/*
 * Carries no data beyond a kind byte that picks a static handler taking only the finished task:
 * one in CachedCurrentUserController and three in ParseSQLiteDatabase.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SimpleContinuation implements Continuation {
        public final byte kind;

        public SimpleContinuation(byte kind) {
            this.kind = kind;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(Task task) {
            // Kind 0 is the user handler and kinds 1 and 2 are ParseSQLiteDatabase steps; any
            // other byte runs finishTask.
            switch (this.kind) {
                case 0:
                    return CachedCurrentUserController.afterUserTask(task);
                case 1:
                    return ParseSQLiteDatabase.afterTask(task);
                case 2:
                    return ParseSQLiteDatabase.handleTask(task);
                default:
                    return ParseSQLiteDatabase.finishTask(task);
            }
        }
    }
