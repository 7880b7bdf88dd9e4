/*
 * Carries the arguments for one of two deferred calls through a task chain: a pinned-operation
 * step in ParsePinningEventuallyQueue or an insert-with-conflict step in ParseSQLiteDatabase. The
 * constructor used fixes kind, and the generic Object fields are later cast back to the types that
 * constructor accepted.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ContentValuesUpdateContinuation implements Continuation {
    public final byte kind;
    /**
     * Holds the ParseSQLiteDatabase for kind 1 or the preceding Task for kind 0.
     */
    public final Object source;
    public final Object key;
    public final Object payload;
    public final int operand;

    /**
     * Sets kind 1; key holds the table name, payload the ContentValues, and operand the int passed
     * through unchanged to the insert step.
     */
    public ContentValuesUpdateContinuation(ParseSQLiteDatabase parseSQLiteDatabase, String table, ContentValues contentValues, int i) {
        this.kind = 1;
        this.source = parseSQLiteDatabase;
        this.key = table;
        this.payload = contentValues;
        this.operand = i;
    }

    /**
     * Sets kind 0; key holds the ParseObject and payload the operation set, with operand forwarded
     * as the int argument.
     */
    public ContentValuesUpdateContinuation(Task task, int i, ParseObject parseObject, ParseOperationSet parseOperationSet) {
        this.kind = 0;
        this.source = task;
        this.operand = i;
        this.key = parseObject;
        this.payload = parseOperationSet;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // The casts below hold because each constructor pairs its kind with matching field types,
        // and no other code path sets kind.
        if (this.kind == 0) {
            return ParsePinningEventuallyQueue.continueWithOperationSet((Task) this.source, this.operand, (ParseObject) this.key, (ParseOperationSet) this.payload, task);
        }
        return ParseSQLiteDatabase.continueInsertWithOnConflict((ParseSQLiteDatabase) this.source, (String) this.key, (ContentValues) this.payload, this.operand, task);
    }
}
