/*
 * Two-slot continuation that dispatches a finished task to one of seven handlers across
 * OfflineStore, ParseObject, ParsePinningEventuallyQueue, ParseSQLiteDatabase and ParseUser. The
 * generic constructor stores its arguments in reverse order, while the typed constructor keeps
 * their order and fixes kind 5, and then() relies on that layout when casting.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.LinkedList;

public final class MultiDispatchContinuation implements Continuation {
        public final byte kind;
        public final Object first;
        public final Object second;

        /**
         * The first argument goes into second and the second into first, so a caller for kind 3
         * passes the ParseObject and then the ParseObject.State.
         */
        public MultiDispatchContinuation(Object obj, Object obj2, byte kind) {
            this.kind = kind;
            this.second = obj;
            this.first = obj2;
        }

        /**
         * Sets kind 5 with first as the database and second as the open helper, matching the casts
         * in the kind 5 branch.
         */
        public MultiDispatchContinuation(ParseSQLiteDatabase first, SQLiteOpenHelper second) {
            this.kind = 5;
            this.first = first;
            this.second = second;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(final Task task) {
            // Every byte outside 0 to 5 runs the ParseUser handler, with second read as the user
            // and first as its operation set.
            switch (this.kind) {
                case 0:
                    return OfflineStore.continueWithStoreDatabase((OfflineStore) this.second, (ParseSQLiteDatabase) this.first, task);
                case 1:
                    return OfflineStore.continueWithQueryState((ParseQuery.State) this.second, (ParseSQLiteDatabase) this.first, task);
                case 2:
                    return OfflineStore.continueWithLinkedList((OfflineStore) this.second, (LinkedList) this.first, task);
                case 3:
                    return ParseObject.continueWithState((ParseObject) this.second, (ParseObject.State) this.first, task);
                case 4:
                    return ParsePinningEventuallyQueue.continueWithPin((ParsePinningEventuallyQueue) this.second, (EventuallyPin) this.first, task);
                case 5:
                    return ParseSQLiteDatabase.continueWithOpenHelper((ParseSQLiteDatabase) this.first, (SQLiteOpenHelper) this.second, task);
                default:
                    return ParseUser.continueUserWithOperations((ParseUser) this.second, (ParseOperationSet) this.first, task);
            }
        }
    }
