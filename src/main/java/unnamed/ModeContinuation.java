/*
 * A task continuation bound to one ParseObject. then() dispatches on a mode byte: mode 0 calls
 * ParseObject.w, every other value calls ParseObject.O, and each call is given the object and the
 * completed task.
 */
package unnamed;

import com.parse.ParseObject;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ModeContinuation implements Continuation {
    public final byte mode;
    public final ParseObject object;

    public ModeContinuation(ParseObject parseObject, byte mode) {
        this.mode = mode;
        this.object = parseObject;
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return ParseObject.w(this.object, task);
            default:
                return ParseObject.O(this.object, task);
        }
    }
}
