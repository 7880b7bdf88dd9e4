/*
 * Three-slot continuation whose kind picks among six handlers, most of them OfflineStore steps
 * that work on a list or collection together with a ParseSQLiteDatabase. then() casts each Object
 * slot back to the handler's parameter types, so the values given to the constructor must match
 * the chosen kind.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ListCollectionContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListCollectionContinuation(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Slot meaning shifts with kind: for kinds 2, 4 and 5 first is the OfflineStore, while
        // kind 3 puts a Capture in first and the matcher in second.
        switch (this.kind) {
            case 0:
                return NetworkObjectController.handleDecoderTask((NetworkObjectController) this.first, (ParseObject.State) this.second, (ParseDecoder) this.third, task);
            case 1:
                return OfflineQueryLogic$9.continueMatch((OfflineQueryLogic.ConstraintMatcher) this.first, (ParseObject) this.second, (ParseSQLiteDatabase) this.third, task);
            case 2:
                return OfflineStore.afterListInDatabase((OfflineStore) this.first, (List) this.second, (ParseSQLiteDatabase) this.third, task);
            case 3:
                return OfflineStore.continueWithMatcher((Capture) this.first, (OfflineQueryLogic.ConstraintMatcher) this.second, (ParseSQLiteDatabase) this.third, task);
            case 4:
                return OfflineStore.continueWithLinkedListInDatabase((OfflineStore) this.first, (LinkedList) this.second, (ParseSQLiteDatabase) this.third, task);
            // Every kind outside 0 to 4 reaches continueWithArrayListInDatabase, so second must
            // then be an ArrayList and third a database.
            default:
                return OfflineStore.continueWithArrayListInDatabase((OfflineStore) this.first, (ArrayList) this.second, (ParseSQLiteDatabase) this.third, task);
        }
    }
}
