package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * The fields are untyped and reused per kind, and then casts them back. A mismatched field throws
 * ClassCastException when the task completes.
 */
public final class ContentValuesUpdateContinuation implements Continuation {
    public final byte kind;
    public final Object source;
    public final Object key;
    public final Object payload;
    public final int operand;

    /**
     * Kind 1 holds the database, the table name and the content values.
     */
    public ContentValuesUpdateContinuation(ParseSQLiteDatabase parseSQLiteDatabase, String table, ContentValues contentValues, int i) {
        this.kind = (byte) 1;
        this.source = parseSQLiteDatabase;
        this.key = table;
        this.payload = contentValues;
        this.operand = i;
    }

    /**
     * Kind 0 holds a task, an object and an operation set.
     */
    public ContentValuesUpdateContinuation(Task task, int i, ParseObject parseObject, ParseOperationSet parseOperationSet) {
        this.kind = (byte) 0;
        this.source = task;
        this.operand = i;
        this.key = parseObject;
        this.payload = parseOperationSet;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        // The operand passes through unchanged in both branches.
        int i = this.operand;
        Object payload = this.payload;
        Object key = this.key;
        Object source = this.source;
        if (b == (byte) 0) {
            return ParsePinningEventuallyQueue.continueWithOperationSet((Task) source, i, (ParseObject) key, (ParseOperationSet) payload, task);
        }
        return ParseSQLiteDatabase.continueInsertWithOnConflict((ParseSQLiteDatabase) source, (String) key, (ContentValues) payload, i, task);
    }
}
