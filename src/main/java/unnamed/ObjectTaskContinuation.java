/*
 * Task continuation that passes its ParseObject, class name and finished task to one of two static
 * ParseObject methods, chosen by kind.
 */
package unnamed;

import com.parse.ParseObject;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectTaskContinuation implements Continuation {
    public final byte kind;
    public final ParseObject object;
    public final String className;

    public ObjectTaskContinuation(ParseObject object, String className, byte kind) {
        this.kind = kind;
        this.object = object;
        this.className = className;
    }

    @Override
    public final Object then(Task task) {
        // kind 0 goes to E; every other value falls through to H, so H is also the fallback for
        // unexpected kinds.
        switch (this.kind) {
            case 0:
                return ParseObject.E(this.object, this.className, task);
        }
        return ParseObject.H(this.object, this.className, task);
    }
}
