package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

public final class j0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object b;
    public final Object e;
    public final Object c;
    public final Object d;
    /**
     * Argument goes in d, name in e and database in c, whatever the types. For opcode 3, argument
     * must be a ParseHttpClient, name a ParseHttpRequest and database a ProgressCallback.
     */
    public j0(Object target, Object argument, Object name, Object database, byte opcode) {
        this.a = opcode;
        this.b = target;
        this.d = argument;
        this.e = name;
        this.c = database;
    }
    /**
     * Opcode 4 is fixed here. Text goes in b and the string array in d.
     */
    public j0(ParseSQLiteDatabase parseSQLiteDatabase, String name, String text, String[] values) {
        this.a = 4;
        this.c = parseSQLiteDatabase;
        this.e = name;
        this.b = text;
        this.d = values;
    }

    @Override
    public final Object then(Task task) {
        // Opcodes 4 and above reach ParseSQLiteDatabase.e. If the first constructor is given such
        // a value, its arguments must be a String array, String, String and database.
        switch (this.a) {
            case 0: return OfflineQueryLogic.a(
                (OfflineStore) this.b,
                this.d,
                (String) this.e,
                (ParseSQLiteDatabase) this.c,
                task
            );
            case 1: return OfflineStore.W(
                (OfflineStore) this.b,
                (ParseQuery.State) this.d,
                (ParseUser) this.e,
                (ParseSQLiteDatabase) this.c,
                task
            );
            case 2: return OfflineStore.g0(
                (OfflineStore) this.b,
                (ParseObject) this.d,
                (ParseQuery.State) this.e,
                (ParseSQLiteDatabase) this.c,
                task
            );
            case 3: return ParseRequest.c(
                (ParseRequest) this.b,
                (ParseHttpClient) this.d,
                (ParseHttpRequest) this.e,
                (ProgressCallback) this.c,
                task
            );
            default: return ParseSQLiteDatabase.e(
                (ParseSQLiteDatabase) this.c,
                (String) this.e,
                (String) this.b,
                (String[]) this.d,
                task
            );
        }
    }

}
