/*
 * Three-slot continuation: the constructor stores three Objects and a kind, and then() casts them
 * by kind and forwards them with the finished task to one of seven handlers in
 * NetworkObjectController, OfflineStore, ParseFileController and ParseObject. Slot types vary with
 * kind, so the caller must supply matching objects.
 */
package com.parse;

import android.net.Uri;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class StateContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public StateContinuation(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Example: kind 4 expects the file controller, a ParseFile.State and a Uri, while kind 3
        // puts a Capture first, the database second and String[] arguments third.
        switch (this.kind) {
            case 0:
                return NetworkObjectController.continueWithDecoder((NetworkObjectController) this.first, (ParseObject.State) this.second, (ParseDecoder) this.third, task);
            case 1:
                return OfflineStore.continueWithKeyCapture((String) this.first, (Capture) this.second, (ParseSQLiteDatabase) this.third, task);
            case 2:
                return OfflineStore.continueWithListInDatabase((OfflineStore) this.first, (List) this.second, (ParseSQLiteDatabase) this.third, task);
            case 3:
                return OfflineStore.continueWithCaptureArgs((Capture) this.first, (ParseSQLiteDatabase) this.second, (String[]) this.third, task);
            case 4:
                return ParseFileController.continueWithUri((ParseFileController) this.first, (ParseFile.State) this.second, (Uri) this.third, task);
            case 5:
                return ParseObject.continueWithOperationsAndKey((ParseObject) this.first, (ParseOperationSet) this.second, (String) this.third, task);
            // Any kind outside 0 to 5 reads first as a ParseObject, second as its State and third
            // as an operation set.
            default:
                return ParseObject.continueWithStateAndOperations((ParseObject) this.first, (ParseObject.State) this.second, (ParseOperationSet) this.third, task);
        }
    }
}
