package com.parse;

import android.net.Uri;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

/**
 * Three untyped slots change type with kind, and each case casts them. A mismatched slot throws
 * ClassCastException when the task completes.
 */
public final class StateContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Slot order must match the chosen case; for example, kind 4 expects a controller, a file
     * state, then a Uri.
     */
    public StateContinuation(Object first, Object second, Object third, byte b) {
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
                return NetworkObjectController.continueWithDecoder((NetworkObjectController) first, (ParseObject.State) second, (ParseDecoder) third, task);
            case 1:
                return OfflineStore.continueWithKeyCapture((String) first, (Capture) second, (ParseSQLiteDatabase) third, task);
            case 2:
                return OfflineStore.continueWithListInDatabase((OfflineStore) first, (List) second, (ParseSQLiteDatabase) third, task);
            case 3:
                return OfflineStore.continueWithCaptureArgs((Capture) first, (ParseSQLiteDatabase) second, (String[]) third, task);
            case 4:
                return ParseFileController.continueWithUri((ParseFileController) first, (ParseFile.State) second, (Uri) third, task);
            case 5:
                return ParseObject.continueWithOperationsAndKey((ParseObject) first, (ParseOperationSet) second, (String) third, task);
            // Kind 6 and every unlisted value expect an object, a state, then an operation set.
            default:
                return ParseObject.continueWithStateAndOperations((ParseObject) first, (ParseObject.State) second, (ParseOperationSet) third, task);
        }
    }
}
