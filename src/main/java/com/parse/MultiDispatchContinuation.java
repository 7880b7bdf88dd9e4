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
         * Arguments are stored crosswise: obj lands in second and obj2 in first. The cases cast
         * second to the owning type, such as OfflineStore or ParseObject.
         */
        public MultiDispatchContinuation(Object obj, Object obj2, byte b) {
            this.kind = b;
            this.second = obj;
            this.first = obj2;
        }

        /**
         * This constructor keeps its arguments in place and fixes kind 5, matching the cast order
         * of case 5.
         */
        public MultiDispatchContinuation(ParseSQLiteDatabase first, SQLiteOpenHelper second) {
            this.kind = 5;
            this.first = first;
            this.second = second;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(final Task task) {
            byte b = this.kind;
            final Object first = this.first;
            final Object second = this.second;
            switch (b) {
                case 0:
                    return OfflineStore.continueWithStoreDatabase((OfflineStore) second, (ParseSQLiteDatabase) first, task);
                case 1:
                    return OfflineStore.continueWithQueryState((ParseQuery.State) second, (ParseSQLiteDatabase) first, task);
                case 2:
                    return OfflineStore.continueWithLinkedList((OfflineStore) second, (LinkedList) first, task);
                case 3:
                    return ParseObject.continueWithState((ParseObject) second, (ParseObject.State) first, task);
                case 4:
                    return ParsePinningEventuallyQueue.continueWithPin((ParsePinningEventuallyQueue) second, (EventuallyPin) first, task);
                case 5:
                    return ParseSQLiteDatabase.continueWithOpenHelper((ParseSQLiteDatabase) first, (SQLiteOpenHelper) second, task);
                // Kind 6 and any unlisted value expect second to be a ParseUser and first an
                // operation set.
                default:
                    return ParseUser.continueUserWithOperations((ParseUser) second, (ParseOperationSet) first, task);
            }
        }
    }
