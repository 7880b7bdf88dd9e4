package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Six handlers share three untyped slots and cast them differently. The slot types must match the
 * kind, or then throws ClassCastException.
 */
public final class ListCollectionContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ListCollectionContinuation(Object first, Object second, Object third, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (b) {
            case 0:
                return NetworkObjectController.handleDecoderTask((NetworkObjectController) first, (ParseObject.State) second, (ParseDecoder) third, task);
            case 1:
                return OfflineQueryLogic$9.continueMatch((OfflineQueryLogic.ConstraintMatcher) first, (ParseObject) second, (ParseSQLiteDatabase) third, task);
            case 2:
                return OfflineStore.afterListInDatabase((OfflineStore) first, (List) second, (ParseSQLiteDatabase) third, task);
            case 3:
                // Unlike the neighbouring store cases, the first slot here is a Capture and the
                // second a matcher.
                return OfflineStore.continueWithMatcher((Capture) first, (OfflineQueryLogic.ConstraintMatcher) second, (ParseSQLiteDatabase) third, task);
            case 4:
                return OfflineStore.continueWithLinkedListInDatabase((OfflineStore) first, (LinkedList) second, (ParseSQLiteDatabase) third, task);
            // Kind 5 and every unlisted value expect the second slot to be an ArrayList.
            default:
                return OfflineStore.continueWithArrayListInDatabase((OfflineStore) first, (ArrayList) second, (ParseSQLiteDatabase) third, task);
        }
    }
}
