package unnamed;

import android.util.Pair;

import java.util.Map;

import bolts.Continuation;
import bolts.Task;

/**
 * The getInvoice reply ({url, body}) as the pair of the payment page and the form posted to it;
 * no reply, null.
 */
public final class ResultContinuation implements Continuation<Object, Task<Pair<String, String>>> {
    public final byte kind; // 1 = invoice reply

    public ResultContinuation(byte kind) {
        this.kind = kind;
    }

    @Override
    public Task<Pair<String, String>> then(Task<Object> task) {
        Map reply = (Map) task.getResult();
        return Task.forResult(reply == null ? null : new Pair<>((String) reply.get("url"), (String) reply.get("body")));
    }
}
