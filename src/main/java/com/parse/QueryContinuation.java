/*
 * Defers a query or an update on ParseSQLiteDatabase until a previous task finishes, keeping the
 * table, clause and arguments the call needs. The type of the constructor's third parameter
 * decides the kind and how the fields are reused.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class QueryContinuation implements Continuation {
    public final byte kind;
    public final ParseSQLiteDatabase database;
    public final String table;
    /**
     * Typed Object because it holds ContentValues for an update but the selection arguments as
     * String[] for a query.
     */
    public final Object values;
    public final String clause;
    /**
     * Holds the update's selection arguments for kind 1 but the column list for kind 0.
     */
    public final String[] whereArgs;

    public QueryContinuation(ParseSQLiteDatabase parseSQLiteDatabase, String table, ContentValues contentValues, String clause, String[] args) {
        this.kind = 1;
        this.database = parseSQLiteDatabase;
        this.table = table;
        this.values = contentValues;
        this.clause = clause;
        this.whereArgs = args;
    }

    /**
     * The column array goes into whereArgs and the selection args into values, and the kind 0
     * branch reads them back in that crossed order.
     */
    public QueryContinuation(ParseSQLiteDatabase parseSQLiteDatabase, String table, String[] columns, String clause, String[] args) {
        this.kind = 0;
        this.database = parseSQLiteDatabase;
        this.table = table;
        this.whereArgs = columns;
        this.clause = clause;
        this.values = args;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return ParseSQLiteDatabase.continueQuery(this.database, this.table, this.whereArgs, this.clause, (String[]) this.values, task);
        }
        return ParseSQLiteDatabase.continueUpdate(this.database, this.table, (ContentValues) this.values, this.clause, this.whereArgs, task);
    }
}
