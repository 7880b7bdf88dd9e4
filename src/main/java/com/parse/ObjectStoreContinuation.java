/*
 * Pairs an OfflineStore with a ParseObject; kind 0 goes to OfflineStore.continueWithObject, kind 1
 * to ParseObject.continueWithStore, and any other kind to ParseObject.afterStoreTask.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStoreContinuation implements Continuation {
        public final byte kind;
        public final OfflineStore store;
        public final ParseObject object;

        /**
         * The two-argument form fixes kind 0; only the three-argument form, object first, can
         * reach the ParseObject handlers.
         */
        public ObjectStoreContinuation(OfflineStore store, ParseObject object) {
            this.kind = 0;
            this.store = store;
            this.object = object;
        }

        public ObjectStoreContinuation(ParseObject parseObject, OfflineStore store, byte kind) {
            this.kind = kind;
            this.object = parseObject;
            this.store = store;
        }

        // kind selects which continuation runs
        @Override
        public final Object then(final Task task) {
            if (this.kind == 0) {
                return OfflineStore.continueWithObject(this.store, this.object, task);
            }
            if (this.kind == 1) {
                return ParseObject.continueWithStore(this.store, this.object, task);
            }
            return ParseObject.afterStoreTask(this.store, this.object, task);
        }
}
