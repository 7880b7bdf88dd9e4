package unnamed;

import android.text.TextUtils;

import com.parse.ParseCloud;

import java.util.HashMap;

import bolts.Continuation;
import bolts.Task;

/**
 * Kind 0 is the web payment's invoice request: first is the PurchaseController, second the
 * purchase id, third the price. It resolves to the payment page and the form posted to it, or to
 * null. Kind 1 follows a sign-in and passes its outcome on unchanged, so a failure reaches the
 * caller's continueWith.
 */
public final class TaskContinuation implements Continuation {

    public final byte kind; // 0 = invoice request | 1 = after a sign-in
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskContinuation(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskContinuation(byte kind) {
        this(null, null, null, kind);
    }

    @Override
    public final Object then(Task task) {

        switch (kind) {
            case 1:
                return task;
            default: {
                PurchaseController service = (PurchaseController) first;
                String id = (String) second;
                Integer price = (Integer) third;

                // Cloud sync counts as on when the preference is unset; disabled sync or an
                // unregistered user fails the task with a user-facing message.
                if (!AppSettings.getBoolean2("pref_sync_cloud", true)) {
                    return Task.forError(new Exception("Включите синхронизацию данных в настройках приложения"));
                }

                if (!AppTags.isRegistered()) {
                    return Task.forError(new Exception("Пользователь не зарегистрирован на сервере приложения"));
                }

                // With an empty appId or purchase id no cloud call is made and the task completes
                // with null.
                if (!TextUtils.isEmpty(service.productId) && !TextUtils.isEmpty(id)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("appId", service.productId);
                    params.put("purchaseId", id);
                    params.put("price", price);
                    // ResultContinuation runs only if getInvoice succeeds; a failure passes
                    // through as the task's error.
                    return ParseCloud.callFunctionInBackground("getInvoice", params).onSuccessTask(new ResultContinuation((byte) 1));
                }

                return Task.forResult(null);
            }
        }
    }
}
