package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class b0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final ParseSQLiteDatabase c;
    public final Object e;
    public final Object d;
    public final String b;
    /**
     * Opcode 0 puts the store in e and a value of any type in d.
     */
    public b0(OfflineStore offlineStore, Object obj, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = 0;
        this.d = obj;
        this.e = offlineStore;
        this.c = parseSQLiteDatabase;
        this.b = name;
    }
    /**
     * Opcode 1 swaps the roles of d and e compared with the first constructor: the object goes in
     * d, the JSON object in e. The casts in then follow that swap.
     */
    public b0(ParseObject parseObject, JSONObject jsonObject, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = 1;
        this.d = parseObject;
        this.e = jsonObject;
        this.b = name;
        this.c = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Opcodes 1 and above reach OfflineStore.b0 with the casts for the second constructor.
        switch (this.a) {
            case 0: return OfflineQueryLogic.e((OfflineStore) this.e, this.d, this.b, this.c, task);
            default: return OfflineStore.b0((ParseObject) this.d, (JSONObject) this.e, this.b, this.c, task);
        }
    }

}
