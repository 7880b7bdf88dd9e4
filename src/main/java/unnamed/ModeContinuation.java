package unnamed;

import com.parse.ParseObject;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ModeContinuation implements Continuation {
    public final byte mode;
    public final ParseObject object;

    public ModeContinuation(ParseObject parseObject, byte b) {
        this.mode = b;
        this.object = parseObject;
    }

    @Override
    public final Object then(Task task) {
        byte b = this.mode;
        ParseObject parseObject = this.object;
        switch (b) {
            case 0:
                return ParseObject.w(parseObject, task);
            default:
                return ParseObject.O(parseObject, task);
        }
    }
}
