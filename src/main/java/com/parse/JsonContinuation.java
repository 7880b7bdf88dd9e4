/*
 * Generic three-argument continuation shared by many task chains: the caller packs up to three
 * values into first, second and third, and then() casts them back to the types the selected
 * handler expects and forwards them with the finished task. The kind byte alone decides the
 * handler and therefore how the three slots are read, so a caller must pair each kind with objects
 * of the matching types. Handlers live in NetworkObjectController, OfflineQueryLogic$6,
 * OfflineStore, ParseFileController, ParsePinningEventuallyQueue, ParseSQLiteDatabase and
 * ParseUser.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * No type checking happens here; a mismatch between kind and arguments only shows up as a
     * ClassCastException when the task completes.
     */
    public JsonContinuation(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Example: kind 9 reads first as the database, second as a SQL string and third as its
        // String[] arguments for continueWithSqlArgs.
        switch (this.kind) {
            case 0:
                return NetworkObjectController.afterDecoderTask((NetworkObjectController) this.first, (ParseObject.State) this.second, (ParseDecoder) this.third, task);
            case 1:
                return OfflineQueryLogic$6.continueMatch((OfflineQueryLogic.ConstraintMatcher) this.first, (ParseObject) this.second, (ParseSQLiteDatabase) this.third, task);
            case 2:
                return OfflineStore.continueWithJson((ParseObject) this.first, (JSONObject) this.second, (HashMap) this.third, task);
            case 3:
                return OfflineStore.continueWithCaptureInDatabase((OfflineStore) this.first, (Capture) this.second, (ParseSQLiteDatabase) this.third, task);
            case 4:
                return OfflineStore.processObjectInDatabase((OfflineStore) this.first, (ParseObject) this.second, (ParseSQLiteDatabase) this.third, task);
            case 5:
                return ParseFileController.continueWithBytes((ParseFileController) this.first, (ParseFile.State) this.second, (byte[]) this.third, task);
            case 6:
                return ParsePinningEventuallyQueue.continueWithPinOperations((ParsePinningEventuallyQueue) this.first, (EventuallyPin) this.second, (ParseOperationSet) this.third, task);
            case 7:
                return ParsePinningEventuallyQueue.continueWithCompletionSource((ParsePinningEventuallyQueue) this.first, (String) this.second, (TaskCompletionSource) this.third, task);
            case 8:
                return ParsePinningEventuallyQueue.continueWithPinAndString((ParsePinningEventuallyQueue) this.first, (EventuallyPin) this.second, (String) this.third, task);
            case 9:
                return ParseSQLiteDatabase.continueWithSqlArgs((ParseSQLiteDatabase) this.first, (String) this.second, (String[]) this.third, task);
            case 10:
                return ParseSQLiteDatabase.continueWithValues((ParseSQLiteDatabase) this.first, (String) this.second, (ContentValues) this.third, task);
            // Any kind above 10, or a negative byte, ends up in the ParseUser handler, so third
            // must then be a String key.
            default:
                return ParseUser.continueUserWithOperationsAndKey((ParseUser) this.first, (ParseOperationSet) this.second, (String) this.third, task);
        }
    }
}
