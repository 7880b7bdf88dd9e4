package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

public final class j0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public final Object second;
    public final Object third;
    public final Object first;
    /**
     * Argument goes in first, name in second and database in third, whatever the types. For
     * kind 3, argument must be a ParseHttpClient, name a ParseHttpRequest and database a
     * ProgressCallback.
     */
    public j0(Object target, Object argument, Object name, Object database, byte kind) {
        this.kind = kind;
        this.target = target;
        this.first = argument;
        this.second = name;
        this.third = database;
    }
    /**
     * Kind 4 is fixed here. Text goes in target and the string array in first.
     */
    public j0(ParseSQLiteDatabase parseSQLiteDatabase, String name, String text, String[] values) {
        this.kind = 4;
        this.third = parseSQLiteDatabase;
        this.second = name;
        this.target = text;
        this.first = values;
    }

    @Override
    public final Object then(Task task) {
        // Kinds 4 and above reach ParseSQLiteDatabase.e. If the first constructor is given such
        // a value, its arguments must be a String array, String, String and database.
        switch (this.kind) {
            case 0: return OfflineQueryLogic.a(
                (OfflineStore) this.target,
                this.first,
                (String) this.second,
                (ParseSQLiteDatabase) this.third,
                task
            );
            case 1: return OfflineStore.W(
                (OfflineStore) this.target,
                (ParseQuery.State) this.first,
                (ParseUser) this.second,
                (ParseSQLiteDatabase) this.third,
                task
            );
            case 2: return OfflineStore.g0(
                (OfflineStore) this.target,
                (ParseObject) this.first,
                (ParseQuery.State) this.second,
                (ParseSQLiteDatabase) this.third,
                task
            );
            case 3: return ParseRequest.c(
                (ParseRequest) this.target,
                (ParseHttpClient) this.first,
                (ParseHttpRequest) this.second,
                (ProgressCallback) this.third,
                task
            );
            default: return ParseSQLiteDatabase.e(
                (ParseSQLiteDatabase) this.third,
                (String) this.second,
                (String) this.target,
                (String[]) this.first,
                task
            );
        }
    }

}
