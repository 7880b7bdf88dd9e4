package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class b0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final ParseSQLiteDatabase database;
    public final Object second;
    public final Object first;
    public final String name;
    /**
     * Kind 0 puts the store in second and a value of any type in first.
     */
    public b0(OfflineStore offlineStore, Object obj, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 0;
        this.first = obj;
        this.second = offlineStore;
        this.database = parseSQLiteDatabase;
        this.name = name;
    }
    /**
     * Kind 1 swaps the roles of first and second compared with the first constructor: the
     * object goes in first, the JSON object in second. The casts in then follow that swap.
     */
    public b0(ParseObject parseObject, JSONObject jsonObject, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 1;
        this.first = parseObject;
        this.second = jsonObject;
        this.name = name;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Kinds 1 and above reach OfflineStore.b0 with the casts for the second constructor.
        switch (this.kind) {
            case 0: return OfflineQueryLogic.e((OfflineStore) this.second, this.first, this.name, this.database, task);
            default: return OfflineStore.b0((ParseObject) this.first, (JSONObject) this.second, this.name, this.database, task);
        }
    }

}
