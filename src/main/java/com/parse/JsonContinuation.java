package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Three untyped slots serve twelve handlers, and the cast on each slot depends entirely on kind. A
 * wrong type surfaces as ClassCastException only when the task completes.
 */
public final class JsonContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kinds 0 to 10 are matched explicitly; for example, kind 9 expects a database, an SQL string
     * and an argument array, in that order.
     */
    public JsonContinuation(Object first, Object second, Object third, byte b) {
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
                return NetworkObjectController.afterDecoderTask((NetworkObjectController) first, (ParseObject.State) second, (ParseDecoder) third, task);
            case 1:
                return OfflineQueryLogic$6.continueMatch((OfflineQueryLogic.ConstraintMatcher) first, (ParseObject) second, (ParseSQLiteDatabase) third, task);
            case 2:
                return OfflineStore.continueWithJson((ParseObject) first, (JSONObject) second, (HashMap) third, task);
            case 3:
                return OfflineStore.continueWithCaptureInDatabase((OfflineStore) first, (Capture) second, (ParseSQLiteDatabase) third, task);
            case 4:
                return OfflineStore.processObjectInDatabase((OfflineStore) first, (ParseObject) second, (ParseSQLiteDatabase) third, task);
            case 5:
                return ParseFileController.continueWithBytes((ParseFileController) first, (ParseFile.State) second, (byte[]) third, task);
            case 6:
                return ParsePinningEventuallyQueue.continueWithPinOperations((ParsePinningEventuallyQueue) first, (EventuallyPin) second, (ParseOperationSet) third, task);
            case 7:
                // Here the second slot is a String and the third a TaskCompletionSource, unlike
                // the neighbouring pin cases.
                return ParsePinningEventuallyQueue.continueWithCompletionSource((ParsePinningEventuallyQueue) first, (String) second, (TaskCompletionSource) third, task);
            case 8:
                return ParsePinningEventuallyQueue.continueWithPinAndString((ParsePinningEventuallyQueue) first, (EventuallyPin) second, (String) third, task);
            case 9:
                return ParseSQLiteDatabase.continueWithSqlArgs((ParseSQLiteDatabase) first, (String) second, (String[]) third, task);
            case 10:
                return ParseSQLiteDatabase.continueWithValues((ParseSQLiteDatabase) first, (String) second, (ContentValues) third, task);
            // Kind 11 and every unlisted value, including negatives, expect a user, an operation
            // set, then a key string.
            default:
                return ParseUser.continueUserWithOperationsAndKey((ParseUser) first, (ParseOperationSet) second, (String) third, task);
        }
    }
}
